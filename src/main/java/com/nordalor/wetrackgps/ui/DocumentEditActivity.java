/*
 * Lets the user add or change one document record of an asset, such as its type, due date,
 * reminder days, interval and amount. onCreate reads the id and AssetId extras and fills the type
 * spinner with the fixed types the asset has no record of yet. When id is non-zero, it also
 * prefills every field from the stored Realm record. Choosing a type changes the default interval
 * and swaps the company text field for the insurance spinner. Saving validates the form, then
 * submitForm posts it through the service and, on success, writes the returned record into Realm
 * and closes the screen; the spinner listeners keep the selected fields current for submitForm.
 */
package com.nordalor.wetrackgps.ui;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Document;
import com.nordalor.wetrackgps.core.DocumentWrapper;
import com.nordalor.wetrackgps.models.RDocument;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import retrofit2.Response;

public class DocumentEditActivity extends BootstrapActivity {

    @BindView(R.id.document_dname)
    Spinner document_dname;
    @BindView(R.id.document_dueDate_layout)
    TextInputLayout dueDate_layout;
    @BindView(R.id.document_dueDate) EditText dueDate;
    @BindView(R.id.document_notifyDays_layout) TextInputLayout notifyDays_layout;
    @BindView(R.id.document_notifyDays) EditText notifyDays;
    @BindView(R.id.document_interval_layout) TextInputLayout interval_layout;
    @BindView(R.id.document_interval) EditText interval;
    @BindView(R.id.document_terms_layout) TextInputLayout terms_layout;
    @BindView(R.id.document_terms) EditText terms;
    @BindView(R.id.document_cName_layout) TextInputLayout cName_layout;
    @BindView(R.id.document_cName) EditText cName;
    @BindView(R.id.document_cIName_layout) LinearLayout cIName_layout;
    @BindView(R.id.document_cIName) Spinner cIName;
    @BindView(R.id.document_amount_layout) TextInputLayout amount_layout;
    @BindView(R.id.document_amount) EditText amount;
    @BindView(R.id.document_note)
    EditText note;

    /**
     * Holds this activity so the anonymous listener and task classes can pass it as a Context.
     */
    private DocumentEditActivity documentEditActivity;
    /**
     * Non-null while a save is running; submitForm starts nothing while it is set, and onFinally
     * clears it.
     */
    private SafeAsyncTask<Boolean> submitTask;
    /**
     * Record id from the intent; 0 means a new record, and it also decides between create and
     * update when the server's response is stored.
     */
    private int id = 0;

    /**
     * Order matters: onCreate selects index 9 by default and falls back to index 10 when a stored
     * company name matches no entry.
     */
    List<String> insuranceCompany = Arrays.asList(
            "Bajaj Allianz",
            "Bharti Axa",
            "Cholamandalam",
            "Future Generali",
            "HDFC ERGO",
            "ICICI Lombard",
            "Iffco Tokio",
            "L&T",
            "Liberty Videocon",
            "National Insurance",
            "New India Assurance",
            "Oriental",
            "Reliance",
            "Royal Sundaram",
            "SBI",
            "Shriram General Insurance",
            "Tata AIG",
            "United Insurance",
            "Universal Sompo",
            "MAGMA"
            );

    private String selectedInsuranceName;
    private String selectedDocumentName;
    /**
     * The index of a type here is what submitForm sends as the name, so reordering changes the
     * values sent; "Select" at index 0 is a placeholder that blocks saving.
     */
    private String[] docTypeListString = new String[]{"Select", "FC", "Insurance", "Q Tax", "NP Tax", "Permit Renewal", "Finance Due", "Pollution Control", "Other"};
    @Inject
    protected BootstrapServiceProvider serviceProvider;

    /**
     * Index into docTypeListString of the chosen type, not its position in the filtered spinner.
     */
    private int selectedDocumentId = 0;
    /**
     * Asset the record belongs to; it filters the type list and is sent with the record.
     */
    private int assetId = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before any save, because submitForm uses serviceProvider.
        BootstrapApplication.component().inject(this);
        setContentView(R.layout.document_edit);

        documentEditActivity = this;

        if (getIntent() != null && getIntent().getExtras() != null)
        {
            this.id = getIntent().getIntExtra("id", 0);
            this.assetId = getIntent().getIntExtra("AssetId", 0);
        }

        // This Realm is closed before onCreate returns, so its results are read only here and the
        // spinner gets plain strings copied out of them.
        Realm realm = Realm.getDefaultInstance();

        // Other records of the same asset; the record being edited is left out so its own type
        // stays selectable.
        RealmResults<RDocument> documents = realm.where(RDocument.class)
                .equalTo("AssetId", assetId)
                .notEqualTo("id", this.id).findAll();

        // Example: for an asset with FC and Insurance records, editing the FC record leaves
        // Select, FC, Q Tax, NP Tax, Permit Renewal, Finance Due, Pollution Control and Other,
        // since names are compared ignoring case.
        List<String> avaliabel = new ArrayList<>();

        // offer only the document types this asset doesn't have yet
        for (String doc : docTypeListString)
        {

            boolean found = false;

            for (int i = documents.size() - 1; i >= 0; i--) {
                if (documents.get(i).getDname().equalsIgnoreCase(doc)) {
                    found = true;
                    break;
                }
            }

            if (!found)
                avaliabel.add(doc);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(documentEditActivity, android.R.layout.simple_spinner_item, avaliabel);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        /** set spinner's listener ad fetch selected item from position*/
        document_dname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // After onCreate the spinner reports the type set there once more. That report
                // keeps the interval shown (the stored one when editing) instead of the default.
                String keptInterval = arg0.getItemAtPosition(position).toString().equalsIgnoreCase(selectedDocumentName) ? interval.getText().toString() : null;
                selectedDocumentName  = arg0.getItemAtPosition(position).toString();

                // Maps the label back to its index in the full list; with FC already used, "Q Tax"
                // sits at spinner position 2 but gets id 3.
                for (int i = 0; i < docTypeListString.length; i++)
                {
                    if (docTypeListString[i].equalsIgnoreCase(selectedDocumentName)) {
                        selectedDocumentId = i;
                        break;
                    }
                }

                // Each selection first resets to the defaults of interval 12, no terms field and
                // the company text field, then applies the type's overrides below, so switching
                // types keeps nothing from the previous one.
                interval.setText(String.format("%d", 12));
                terms_layout.setVisibility(View.GONE);
                cName_layout.setVisibility(View.VISIBLE);
                cIName_layout.setVisibility(View.GONE);

                if (selectedDocumentName.equalsIgnoreCase("Finance Due"))
                {
                    terms_layout.setVisibility(View.VISIBLE);
                    interval.setText(String.format("%d", 1));
                }
                else if (selectedDocumentName.equalsIgnoreCase("Q Tax"))
                    interval.setText(String.format("%d", 3));
                else if (selectedDocumentName.equalsIgnoreCase("Permit Renewal"))
                    interval.setText(String.format("%d", 60));
                else if (selectedDocumentName.equalsIgnoreCase("Insurance"))
                {
                    // Insurance takes the company from the insurance spinner instead of the
                    // free-text field.
                    cName_layout.setVisibility(View.GONE);
                    cIName_layout.setVisibility(View.VISIBLE);

                }

                if (keptInterval != null)
                    interval.setText(keptInterval);

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        document_dname.setAdapter(dataAdapter);
        document_dname.setSelection(0);

        // A new record starts with Select, which blocks saving until a real type is chosen; the
        // edit branch below replaces this.
        selectedDocumentName = "Select";
        selectedDocumentId = 0;

        dataAdapter = new ArrayAdapter<String>(documentEditActivity, android.R.layout.simple_spinner_item, insuranceCompany);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        /** set spinner's listener ad fetch selected item from position*/
        cIName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // Kept in a field because submitForm reads the stored selection, not the spinner.
                selectedInsuranceName = arg0.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        cIName.setAdapter(dataAdapter);
        cIName.setSelection(9);

        // Matches index 9 of insuranceCompany, selected just above.
        selectedInsuranceName = "National Insurance";
        terms_layout.setVisibility(View.GONE);
        interval.setText(String.format("%d", 12));


        // Editing: prefill from the stored record. The type and interval set here are what the
        // type spinner's first callback keeps.
        if (this.id != 0)
        {
            RDocument document = realm.where(RDocument.class).equalTo("id", this.id).findFirst();

            setTitle(document.getAssetName());

            int position  = 0;

            // If the stored type is not in the list, position stays 0 and selectedDocumentName
            // keeps its earlier value.
            for (int i = 0; i < avaliabel.size(); i++)
            {
                if (avaliabel.get(i).equalsIgnoreCase(document.getDname()))
                {
                    position = i;
                    selectedDocumentName = avaliabel.get(i);
                    break;
                }
            }

            document_dname.setSelection(position);

            int pos  = 10;

            // The stored company name fills both the insurance spinner and the company text field
            // below; the match ignores case, so "hdfc ergo" selects HDFC ERGO.
            for (int i = 0; i < insuranceCompany.size(); i++)
            {
                if (insuranceCompany.get(i).equalsIgnoreCase(document.getcName()))
                {
                    pos = i;
                    selectedInsuranceName = insuranceCompany.get(i);
                    break;
                }
            }

            cIName.setSelection(pos);

            if (pos == 6)
                terms_layout.setVisibility(View.VISIBLE);

            // Save parses the same dd/MM/yyyy pattern in GMT, so text parsed on save formats back
            // to the same day here whatever the device time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            dueDate.setText(formatter.format(document.getDueDate()));
            notifyDays.setText(String.format("%d", document.getNotifyDays()));
            interval.setText(String.format("%d", document.getInterval()));
            terms.setText(String.format("%d", document.getTerms()));
            cName.setText(document.getcName());
            amount.setText(String.format("%d", document.getAmount()));
            note.setText(document.getNote());
        }
        else
            setTitle("Add New");

        realm.close();
    }

    @Override
    public void setContentView(final int layoutResId) {
        super.setContentView(layoutResId);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.document_edit, menu);
        return true;
    }

    /**
     * Any character, spaces included, counts as filled.
     */
    private boolean populated(final EditText editText) {
        return editText.length() > 0;
    }

    /**
     * True when the text begins with a date in dd/MM/yyyy form. The formatter is lenient by
     * default, so a day past the month's end rolls into the next month rather than failing, and
     * text after a parsed date is ignored.
     */
    private boolean isValidDatePopulated(final EditText editText) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            formatter.parse(String.valueOf(editText.getText()));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_document:
                // Each check sets or clears its own error, so a corrected field loses its message
                // on the next save.
                if (!populated(dueDate)) {
                    dueDate_layout.setError("Due Date is required");
                } else
                    dueDate_layout.setError(null);

                if (!populated(notifyDays)) {
                    notifyDays_layout.setError("Notify Days is required");
                } else
                    notifyDays_layout.setError(null);
                if (!populated(interval)) {
                    interval_layout.setError("Interval is required");
                } else
                    interval_layout.setError(null);

                if (!populated(amount)) {
                    amount_layout.setError("Amount is required");
                } else
                    amount_layout.setError(null);

                // Runs after the required check and overwrites its message, so an empty due date
                // shows the format error.
                if (!isValidDatePopulated(dueDate)) {
                    dueDate_layout.setError("Not valid data format.");
                } else
                    dueDate_layout.setError(null);

                // Nothing is sent unless every required field is filled, the date parses and a
                // type other than Select is chosen.
                if (!populated(dueDate) || !populated(notifyDays) || !populated(interval) || !populated(amount) || selectedDocumentName.equalsIgnoreCase("Select") || !isValidDatePopulated(dueDate)) {

                }
                else
                    submitForm();
                return true;
            // The toolbar's up arrow closes the screen without saving.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the record from the form and the spinner selections, then sends it in the background
     * task; a call while a save is pending does nothing.
     */
    public void submitForm() {
        if (submitTask == null) {

            final Document document = new Document();
            document.setId(this.id);
            document.setAssetId(this.assetId);
            // Name carries the type index as text, such as "3" for Q Tax, while dname carries the
            // label.
            document.setName(String.valueOf(this.selectedDocumentId));
            document.setDname(this.selectedDocumentName);
            // Both the insurance selection and the company text are sent whatever the type.
            document.setcIName(selectedInsuranceName);

            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                // Validation has already parsed this same text, so the catch only logs.
                Date d = formatter.parse(String.valueOf(dueDate.getText()));
                document.setDueDate(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // These run on the UI thread before the task starts. Integer.parseInt throws on empty
            // or non-numeric text, so each checked field must hold plain integer text. Terms are
            // not checked: left empty, they are sent as 0.
            document.setNotifyDays(Integer.parseInt(notifyDays.getText().toString()));
            document.setInterval(Integer.parseInt(interval.getText().toString()));
            document.setTerms(populated(terms) ? Integer.parseInt(terms.getText().toString()) : 0);
            document.setcName(cName.getText().toString());
            document.setAmount(Integer.parseInt(amount.getText().toString()));
            document.setNote(note.getText().toString());

            submitTask = new SafeAsyncTask<Boolean>() {

                @Override
                public Boolean call() throws Exception {

                    // Synchronous Retrofit call inside the task; an exception thrown here reaches
                    // onException.
                    Response<DocumentWrapper> response = serviceProvider.getService(documentEditActivity)
                            .setDocument(document).execute();
                    // False is returned both on a non-2xx HTTP status and when the body's success
                    // flag is false; onSuccess then leaves the screen open.
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess()) {

                            // The server's copy is stored rather than the local one, so fields the
                            // form lacks, such as the asset name and file URL, come from the
                            // response.
                            Document document = response.body().getDocument();

                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            RDocument rdocument = null;
                            // A new record's row is created with the response's id as its primary
                            // key; an edited one is looked up by that id and updated in place.
                            if (id == 0)
                                rdocument = realm.createObject(RDocument.class, document.getId());
                            else
                                rdocument = realm.where(RDocument.class).equalTo("id", document.getId()).findFirst();
                            rdocument.setAssetId(document.getAssetId());
                            rdocument.setAssetName(document.getAssetName());
                            rdocument.setName(document.getName());
                            rdocument.setDname(document.getDname());
                            rdocument.setNote(document.getNote());
                            rdocument.setDueDate(document.getDueDate());
                            rdocument.setInterval(document.getInterval());
                            rdocument.setTerms(document.getTerms());
                            rdocument.setNotifyDays(document.getNotifyDays());
                            rdocument.setcName(document.getcName());
                            rdocument.setAmount(document.getAmount());
                            rdocument.setFileURL(document.getFileURL());
                            realm.commitTransaction();
                            realm.close();
                            return true;
                        }
                        else
                            return false;
                    }
                    else
                        return  false;
                }

                @Override
                protected void onException(final Exception e) throws RuntimeException {
                    e.printStackTrace();
                    // Shows the exception message as a long toast, and the screen stays open for
                    // another try.
                    Toaster.showLong(documentEditActivity, e.getMessage());
                }

                @Override
                public void onSuccess(final Boolean result) {
                    if (result) {
                        if (id == 0)
                            documentEditActivity.finish();

                        else
                            documentEditActivity.finish();
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    // Cleared after success or failure so the next save can start.
                    submitTask = null;
                }
            };
            submitTask.execute();
        }
    }
}
