/*
 * Sets the five TextViews of a document row holder (assetname, dname, cName, dueDate and amount)
 * from their ids in the row layout, and clears the same five on unbind.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DocumentRemainderListAdapter$DocumentItemView_ViewBinding implements Unbinder {
  private DocumentRemainderListAdapter.DocumentItemView target;

  public DocumentRemainderListAdapter$DocumentItemView_ViewBinding(DocumentRemainderListAdapter.DocumentItemView target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view found there is
    // not a TextView.
    target.assetname = Utils.findRequiredViewAsType(source, R.id.document_assetname, "field 'assetname'", TextView.class);
    target.dname = Utils.findRequiredViewAsType(source, R.id.document_dname, "field 'dname'", TextView.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.document_cName, "field 'cName'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.document_dueDate, "field 'dueDate'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.document_amount, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentRemainderListAdapter.DocumentItemView target = this.target;
    // The target is dropped before the fields are cleared, so a repeat unbind throws rather than
    // clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assetname = null;
    target.dname = null;
    target.cName = null;
    target.dueDate = null;
    target.amount = null;
  }
}
