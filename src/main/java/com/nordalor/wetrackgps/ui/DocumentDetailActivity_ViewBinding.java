/*
 * Binds the nine TextViews of a DocumentDetailActivity by id from the given root view and sets
 * them to null in unbind. Each lookup throws at once if its id is absent or names a view that is
 * not a TextView, and the quoted field name appears in that error. The binding holds the activity
 * until unbind. unbind clears target before the views, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.nordalor.wetrackgps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DocumentDetailActivity_ViewBinding implements Unbinder {
  private DocumentDetailActivity target;

  @UiThread
  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target, View source) {
    this.target = target;

    target.dname = Utils.findRequiredViewAsType(source, R.id.document_dname, "field 'dname'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.document_dueDate, "field 'dueDate'", TextView.class);
    target.notifyDays = Utils.findRequiredViewAsType(source, R.id.document_notifyDays, "field 'notifyDays'", TextView.class);
    target.interval = Utils.findRequiredViewAsType(source, R.id.document_interval, "field 'interval'", TextView.class);
    // termsHeader and terms are required here even though DocumentDetailActivity may set them to
    // GONE, because a view with GONE is still found by id.
    target.termsHeader = Utils.findRequiredViewAsType(source, R.id.document_terms_header, "field 'termsHeader'", TextView.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.document_terms, "field 'terms'", TextView.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.document_cName, "field 'cName'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.document_amount, "field 'amount'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.document_note, "field 'note'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailActivity target = this.target;
    // Once target is null, every later unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dname = null;
    target.dueDate = null;
    target.notifyDays = null;
    target.interval = null;
    target.termsHeader = null;
    target.terms = null;
    target.cName = null;
    target.amount = null;
    target.note = null;
  }
}
