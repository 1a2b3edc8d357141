/*
 * Finds the notification RecyclerView and SwipeRefreshLayout in the source view and stores them in
 * the activity fields that NotificationActivity.onCreate dereferences; unbind clears both.
 */
package com.nordalor.wetrackgps.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredViewAsType fails when an id is missing or the view has another class. A layout
    // change therefore shows up here and not later as a null field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notification_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
