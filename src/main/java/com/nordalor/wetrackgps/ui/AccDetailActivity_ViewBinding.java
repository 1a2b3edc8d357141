/*
 * Binds AccDetailActivity's list and swipe-refresh views from a root view, and clears both fields
 * again on unbind.
 */
package com.nordalor.wetrackgps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class AccDetailActivity_ViewBinding implements Unbinder {
  private AccDetailActivity target;

  @UiThread
  public AccDetailActivity_ViewBinding(AccDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type, so a layout mismatch
    // shows up at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.acc_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.acc_detail_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccDetailActivity target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
