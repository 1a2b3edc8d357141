/*
 * Sets the activity's RecyclerView and SwipeRefreshLayout fields from the views with ids
 * document_list_list and swipeRefreshLayout in a given view tree, and clears them again on unbind.
 */
package com.nordalor.wetrackgps.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DocumentRemainderActivity_ViewBinding implements Unbinder {
  private DocumentRemainderActivity target;

  public DocumentRemainderActivity_ViewBinding(DocumentRemainderActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is absent or is of another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.document_list_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DocumentRemainderActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
