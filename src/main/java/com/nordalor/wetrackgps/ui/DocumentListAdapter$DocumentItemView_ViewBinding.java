/*
 * Binds the four TextViews of one document list row to its holder's fields and clears them again.
 * Lookups run under the row's root view; a missing or mistyped view fails with a message naming
 * the field, and unbind may run once.
 */
package com.nordalor.wetrackgps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DocumentListAdapter$DocumentItemView_ViewBinding implements Unbinder {
  private DocumentListAdapter.DocumentItemView target;

  @UiThread
  public DocumentListAdapter$DocumentItemView_ViewBinding(DocumentListAdapter.DocumentItemView target,
      View source) {
    this.target = target;

    // The same id is a Spinner on the edit screen; in the row layout it must be a TextView.
    target.dname = Utils.findRequiredViewAsType(source, R.id.document_dname, "field 'dname'", TextView.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.document_cName, "field 'cName'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.document_dueDate, "field 'dueDate'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.document_amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentListAdapter.DocumentItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dname = null;
    target.cName = null;
    target.dueDate = null;
    target.amount = null;
  }
}
