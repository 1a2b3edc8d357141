/*
 * Shows one stored document, chosen by the int extra "id", and offers to edit it. onCreate reads
 * the id. Each onResume calls updateUI, which opens a Realm, copies the row's fields into the
 * views, records its asset id and closes the Realm. The edit menu item starts DocumentEditActivity
 * with that id and the asset id that updateUI last read.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.models.RDocument;

import io.realm.Realm;

import java.text.SimpleDateFormat;

public class DocumentDetailActivity extends BootstrapActivity{
    @BindView(R.id.document_dname)
    protected TextView dname;
    @BindView(R.id.document_dueDate)
    protected TextView dueDate;
    @BindView(R.id.document_notifyDays)
    protected TextView notifyDays;
    @BindView(R.id.document_interval)
    protected TextView interval;
    @BindView(R.id.document_terms_header)
    protected TextView termsHeader;
    @BindView(R.id.document_terms)
    protected TextView terms;
    @BindView(R.id.document_cName)
    protected TextView cName;
    @BindView(R.id.document_amount)
    protected TextView amount;
    @BindView(R.id.document_note)
    protected TextView note;
    /**
     * Set by updateUI from the loaded row. It stays 0 until a row has been loaded.
     */
    private int assetId = 0;
    protected int id;
    /**
     * Used only from updateUI, which runs from onResume on the main thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.document_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id is the menu item id, which is why the document id below is read as
        // this.id.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_edit_document) {
            startActivity(new Intent(this, DocumentEditActivity.class).putExtra("id", this.id).putExtra("AssetId", assetId));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_view);
        if (getIntent() != null && getIntent().getExtras() != null)
            id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so changes made in DocumentEditActivity show. id stays 0
        // when the extra is absent. No row is loaded then, and the views keep their layout text.
        if (id > 0) {
            updateUI();
        }
    }

    private void updateUI() {
        Realm realm = Realm.getDefaultInstance();
        // Takes the first row whose id equals this.id.
        RDocument document = realm.where(RDocument.class).equalTo("id", this.id).findFirst();
        assetId = document.getAssetId();
        setTitle(document.getAssetName());
        dname.setText(document.getDname());
    	dueDate.setText(dateFormat.format(document.getDueDate().getTime()));
        // %d needs integer values: notifyDays 7 gives "notify before 7 days", and interval 12
        // gives "12 months".
        notifyDays.setText(String.format("notify before %d days", document.getNotifyDays()));
        interval.setText(String.format("%d months", document.getInterval()));
        // Terms are shown only for a document whose dname is "Finance Due" in any letter case.
        // Every other document sets the header and value to GONE, so they take no space.
        if (document.getDname().equalsIgnoreCase("Finance Due")) {
            termsHeader.setVisibility(View.VISIBLE);
            terms.setVisibility(View.VISIBLE);
            terms.setText(String.format("%d", document.getTerms()));
        } else {
            termsHeader.setVisibility(View.GONE);
            terms.setVisibility(View.GONE);
        }
        cName.setText(document.getcName());
        // The amount follows the rupee sign, so 500 becomes "₹ 500".
        amount.setText(String.format("₹ %d", document.getAmount()));
        note.setText(document.getNote());
        // Closed only after every field has been read, since objects from a Realm cannot be read
        // once it is closed.
        realm.close();
    }
}
