/*
 * Binds DocumentEditActivity's sixteen view fields to the views of its layout and clears them
 * again. The constructor looks each view up by id under the given root view and casts it to the
 * field's type. A missing view or a wrong type makes that lookup fail with a message naming the
 * field. unbind nulls every field and may run only once per binding, since clearing target marks
 * it done.
 */
package com.nordalor.wetrackgps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DocumentEditActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks for this.
   */
  private DocumentEditActivity target;

  /**
   * Must run after the layout is in place, since each lookup searches under source.
   */
  @UiThread
  public DocumentEditActivity_ViewBinding(DocumentEditActivity target, View source) {
    this.target = target;

    target.document_dname = Utils.findRequiredViewAsType(source, R.id.document_dname, "field 'document_dname'", Spinner.class);
    target.dueDate_layout = Utils.findRequiredViewAsType(source, R.id.document_dueDate_layout, "field 'dueDate_layout'", TextInputLayout.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.document_dueDate, "field 'dueDate'", EditText.class);
    target.notifyDays_layout = Utils.findRequiredViewAsType(source, R.id.document_notifyDays_layout, "field 'notifyDays_layout'", TextInputLayout.class);
    target.notifyDays = Utils.findRequiredViewAsType(source, R.id.document_notifyDays, "field 'notifyDays'", EditText.class);
    target.interval_layout = Utils.findRequiredViewAsType(source, R.id.document_interval_layout, "field 'interval_layout'", TextInputLayout.class);
    target.interval = Utils.findRequiredViewAsType(source, R.id.document_interval, "field 'interval'", EditText.class);
    target.terms_layout = Utils.findRequiredViewAsType(source, R.id.document_terms_layout, "field 'terms_layout'", TextInputLayout.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.document_terms, "field 'terms'", EditText.class);
    target.cName_layout = Utils.findRequiredViewAsType(source, R.id.document_cName_layout, "field 'cName_layout'", TextInputLayout.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.document_cName, "field 'cName'", EditText.class);
    // Looked up as a LinearLayout, so the layout must use that type here, unlike the
    // TextInputLayout containers around the text fields.
    target.cIName_layout = Utils.findRequiredViewAsType(source, R.id.document_cIName_layout, "field 'cIName_layout'", LinearLayout.class);
    target.cIName = Utils.findRequiredViewAsType(source, R.id.document_cIName, "field 'cIName'", Spinner.class);
    target.amount_layout = Utils.findRequiredViewAsType(source, R.id.document_amount_layout, "field 'amount_layout'", TextInputLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.document_amount, "field 'amount'", EditText.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.document_note, "field 'note'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentEditActivity target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.document_dname = null;
    target.dueDate_layout = null;
    target.dueDate = null;
    target.notifyDays_layout = null;
    target.notifyDays = null;
    target.interval_layout = null;
    target.interval = null;
    target.terms_layout = null;
    target.terms = null;
    target.cName_layout = null;
    target.cName = null;
    target.cIName_layout = null;
    target.cIName = null;
    target.amount_layout = null;
    target.amount = null;
    target.note = null;
  }
}
