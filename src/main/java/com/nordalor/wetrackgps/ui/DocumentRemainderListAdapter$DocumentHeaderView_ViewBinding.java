/*
 * Sets a header row holder's group TextView from the document_group view in its item layout and
 * clears it again on unbind.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DocumentRemainderListAdapter$DocumentHeaderView_ViewBinding implements Unbinder {
  private DocumentRemainderListAdapter.DocumentHeaderView target;

  public DocumentRemainderListAdapter$DocumentHeaderView_ViewBinding(DocumentRemainderListAdapter.DocumentHeaderView target,
      View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.document_group, "field 'group'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentRemainderListAdapter.DocumentHeaderView target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
  }
}
