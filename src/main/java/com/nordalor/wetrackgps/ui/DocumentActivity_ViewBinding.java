/*
 * Binds a DocumentActivity's owner name text, document list and swipe-refresh container by id from
 * the given root view, and clears all three in unbind. Each lookup fails at once if the id is
 * missing or the view is of another type.
 */
package com.nordalor.wetrackgps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DocumentActivity_ViewBinding implements Unbinder {
  private DocumentActivity target;

  @UiThread
  public DocumentActivity_ViewBinding(DocumentActivity target, View source) {
    this.target = target;

    target.ownerName = Utils.findRequiredViewAsType(source, R.id.tracker_ownerName, "field 'ownerName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.document_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentActivity target = this.target;
    // Clearing target first makes a repeat unbind throw. The views are then dropped so the
    // activity stops holding them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ownerName = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
