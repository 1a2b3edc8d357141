/*
 * Binds a notification row holder's title, body and type TextViews to their ids in the inflated
 * row; unbind sets all three back to null.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class NotificationListAdapter$NotificationItemView_ViewBinding implements Unbinder {
  private NotificationListAdapter.NotificationItemView target;

  /**
   * This runs when the holder's constructor calls ButterKnife.bind, so the row layout must contain
   * all three ids before bind() can set any text.
   */
  public NotificationListAdapter$NotificationItemView_ViewBinding(NotificationListAdapter.NotificationItemView target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.notification_body, "field 'body'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.notification_type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationListAdapter.NotificationItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.body = null;
    target.type = null;
  }
}
