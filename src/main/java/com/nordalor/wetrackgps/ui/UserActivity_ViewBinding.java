/*
 * Wires the avatar image and name text of a UserActivity to the views with those ids and clears
 * them on unbind. Both lookups happen in the constructor, and unbind works only once per binding.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the view tree or the view has the wrong type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // Calling unbind again throws, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
