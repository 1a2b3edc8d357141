/*
 * Connects the three views that TrackerListFragment uses to the view tree it inflates and later
 * clears them. The constructor looks up each view by id and stores it in the fragment's field;
 * unbind nulls those fields and may be called only once per binding.
 */
package com.nordalor.wetrackgps.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

import lib.kingja.switchbutton.SwitchMultiButton;

public class TrackerListFragment_ViewBinding implements Unbinder {
  private TrackerListFragment target;

  public TrackerListFragment_ViewBinding(TrackerListFragment target, View source) {
    this.target = target;

    // The lookup throws when a view with this id is missing or has another type, and the field
    // name in the message points to the failing binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tracker_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.switchMultitabs = Utils.findRequiredViewAsType(source, R.id.switchmultibutton, "field 'switchMultitabs'", SwitchMultiButton.class);
  }

  @Override
  public void unbind() {
    TrackerListFragment target = this.target;
    // A second unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.switchMultitabs = null;
  }
}
