/*
 * Checks the vehicle documents feature end to end against the shared backend. It covers the
 * per-tracker document list and its refresh, the detail screen, adding and editing through
 * DocumentEditActivity, and deletion by long press. It also covers the reminders screen grouped by
 * due month, the editor's per-type rules and validation, and refreshes when a screen is left or
 * the server fails. Each test signs in and lets MainActivity load trackers into Realm. It then
 * opens screens the way the UI would, following started activities with DriverTest's helpers, and
 * compares what is shown with the backend's data() and with Realm.
 */
package com.nordalor.wetrackgps.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.DocumentBody;
import com.nordalor.wetrackgps.core.DocumentHeader;
import com.nordalor.wetrackgps.core.ListItem;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.models.RDocument;
import com.nordalor.wetrackgps.models.RTracker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

import static com.nordalor.wetrackgps.ui.DriverTest.leaveWhileRefreshing;
import static com.nordalor.wetrackgps.ui.DriverTest.next;
import static com.nordalor.wetrackgps.ui.DriverTest.open;
import static com.nordalor.wetrackgps.ui.DriverTest.refreshing;
import static com.nordalor.wetrackgps.ui.DriverTest.row;
import static com.nordalor.wetrackgps.ui.DriverTest.text;
import static com.nordalor.wetrackgps.ui.DriverTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Some tests add documents to backend.data() and delete them again, so expected lists are computed
 * from the backend's current data rather than fixed.
 */
public class DocumentTest extends AppTestBase {
    /**
     * Opened after AppTestBase has emptied the store; the waitFor conditions query it on the main
     * thread.
     */
    private Realm realm;

    @Before
    public void openRealm() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * Looks up a document in the backend's live data by id; null means the backend no longer holds
     * it, which the delete tests wait for.
     */
    private JsonObject serverDocument(int id) {
        for (JsonElement e : backend.data().getAsJsonArray("documents")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The type names the backend holds for one asset, sorted alphabetically; comparing them with
     * the list's order expects the screen to show types sorted by name.
     */
    private List<String> serverTypes(int assetId) {
        List<String> types = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("documents")) {
            if (e.getAsJsonObject().get("AssetId").getAsInt() == assetId) types.add(e.getAsJsonObject().get("dname").getAsString());
        }
        Collections.sort(types);
        return types;
    }

    /**
     * Reads the adapter's items rather than views, so rows that are not laid out count too.
     */
    private List<String> shownTypes(RecyclerView list) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(((RDocument) ((DocumentListAdapter) list.getAdapter()).getItem(i)).getDname());
        return types;
    }

    /**
     * After signIn the main screen syncs trackers into Realm; waiting for at least one lets later
     * screens find their tracker.
     */
    private MainActivity main() throws Exception {
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> realm.where(RTracker.class).findAll().size() > 0);
        return main;
    }

    /** Opens the tracker screen as the list's open button does, then its Documents item, and waits for the list. */
    private ActivityController<DocumentActivity> openDocuments(int trackerId) throws Exception {
        main();
        TrackerActivity tracker = Robolectric.buildActivity(TrackerActivity.class,
                new Intent(app, TrackerActivity.class).putExtra("id", trackerId)).setup().get();
        shadowOf(tracker).clickMenuItem(R.id.action_document);
        // Follows the intent the Documents menu item started into a controller, so tests can pause
        // and resume the list.
        ActivityController<DocumentActivity> c = open(tracker, DocumentActivity.class);
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.document_list);
        // The list fetches from the backend on open; it is ready once it equals the backend's
        // sorted types for the tracker.
        waitFor(() -> shownTypes(list).equals(serverTypes(trackerId)));
        return c;
    }

    private static void select(Spinner spinner, String item) {
        // Selects by label and idles, so the selection listener's updates (interval, visible
        // fields) are applied before the assertions.
        spinner.setSelection(items(spinner).indexOf(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        Adapter a = spinner.getAdapter();
        // Compares by the toString of each adapter item, which for string items is the label
        // shown.
        for (int i = 0; i < a.getCount(); i++) items.add(a.getItem(i).toString());
        return items;
    }

    private static String error(DocumentEditActivity edit, int layout) {
        // Null when the field has no error, which the tests assert for fields that passed.
        CharSequence e = ((TextInputLayout) edit.findViewById(layout)).getError();
        return e == null ? null : e.toString();
    }

    private void save(DocumentEditActivity edit) {
        // Blocks until the editor finishes itself, so a save that never finishes fails with a
        // timeout.
        shadowOf(edit).clickMenuItem(R.id.action_save_document);
        waitFor(edit::isFinishing);
    }

    private void confirmDelete(android.app.Activity screen, View row) {
        // The long press registers the row for the context menu; the delete item is then fed to
        // the screen directly, and the dialog's positive button starts the delete.
        row.performLongClick();
        screen.onContextItemSelected(new RoboMenuItem(R.id.action_delete_document));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete document from document list?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void trackerMenuListsItsDocumentsRefreshReconcilesAndTheDetailShowsOne() throws Exception {
        // In the example data, tracker 1 is TN01AB1234, owned by Demo Logistics, with an Insurance
        // document.
        DocumentActivity screen = openDocuments(1).get();
        assertEquals("TN01AB1234 Document", screen.getTitle().toString());
        assertEquals("Demo Logistics", screen.ownerName.getText().toString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.document_list);
        View insurance = row(list, R.id.document_dname, "Insurance");
        assertEquals("National Insurance", text(insurance, R.id.document_cName));
        // Dates show as dd/MM/yyyy, and amounts show with the rupee sign and no grouping.
        assertEquals("15/01/2027", text(insurance, R.id.document_dueDate));
        assertEquals("\u20b9 18500", text(insurance, R.id.document_amount));

        // A document the server lacks (id 9001) is put in the cache; the refresh must remove it,
        // so a refresh replaces the cache instead of merging into it.
        realm.beginTransaction();
        RDocument stale = realm.createObject(RDocument.class, 9001);
        stale.setAssetId(1);
        stale.setDname("AAA");
        realm.commitTransaction();
        shadowOf(screen).clickMenuItem(R.id.action_refresh_document);
        waitFor(() -> realm.where(RDocument.class).equalTo("id", 9001).findFirst() == null);
        assertEquals(serverTypes(1), shownTypes(list));

        row(list, R.id.document_dname, "Insurance").performClick();
        DocumentDetailActivity detail = next(screen, DocumentDetailActivity.class);
        assertEquals("TN01AB1234", detail.getTitle().toString());
        assertEquals("Insurance", detail.dname.getText().toString());
        assertEquals("15/01/2027", detail.dueDate.getText().toString());
        assertEquals("notify before 15 days", detail.notifyDays.getText().toString());
        assertEquals("12 months", detail.interval.getText().toString());
        // Terms stay hidden for Insurance; the Finance Due edit in the next test shows them.
        assertEquals(View.GONE, detail.terms.getVisibility());
        assertEquals("National Insurance", detail.cName.getText().toString());
        assertEquals("\u20b9 18500", detail.amount.getText().toString());
        assertEquals("Renew early", detail.note.getText().toString());
        shadowOf(detail).clickMenuItem(R.id.action_edit_document);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(DocumentEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries both the document id and the asset id, 1 and 1 here.
        assertEquals(1, edit.getIntExtra("id", 0));
        assertEquals(1, edit.getIntExtra("AssetId", 0));
    }

    @Test
    public void addAndEditReachTheServerAndTheList() throws Exception {
        // Later lookups take the first Realm document with AssetId 3 as the one added here.
        ActivityController<DocumentActivity> c = openDocuments(3);
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.document_list);
        shadowOf(c.get()).clickMenuItem(R.id.action_add_document);
        DocumentEditActivity add = next(c.get(), DocumentEditActivity.class);
        assertEquals("Add New", add.getTitle().toString());
        select(add.document_dname, "Insurance");
        select(add.cIName, "HDFC ERGO");
        type(add, R.id.document_dueDate, "20/02/2027");
        type(add, R.id.document_notifyDays, "10");
        type(add, R.id.document_amount, "45000");
        save(add);
        RDocument stored = realm.where(RDocument.class).equalTo("AssetId", 3).findFirst();
        JsonObject sent = serverDocument(stored.getId());
        // The type is sent as a code in name ("2" for Insurance), and Insurance's default interval
        // is 12.
        assertEquals("2", sent.get("name").getAsString());
        assertEquals("HDFC ERGO", sent.get("cIName").getAsString());
        assertEquals(12, sent.get("interval").getAsInt());
        assertEquals("TN09EF9012", stored.getAssetName());
        // Pause and resume so the list shows the added row before it is clicked.
        c.pause().resume();

        row(list, R.id.document_dname, "Insurance").performClick();
        ActivityController<DocumentDetailActivity> dc = open(c.get(), DocumentDetailActivity.class);
        DocumentDetailActivity detail = dc.get();
        assertEquals("20/02/2027", detail.dueDate.getText().toString());
        shadowOf(detail).clickMenuItem(R.id.action_edit_document);
        DocumentEditActivity edit = next(detail, DocumentEditActivity.class);
        assertEquals("20/02/2027", edit.dueDate.getText().toString());
        assertEquals("Insurance", edit.document_dname.getSelectedItem());
        // Switching to Finance Due sets the interval to 1 and reveals the terms field, which is
        // filled with 24.
        select(edit.document_dname, "Finance Due");
        type(edit, R.id.document_terms, "24");
        save(edit);
        // The id is the same after the edit, so editing updates the document rather than adding
        // another.
        assertEquals(stored.getId(), realm.where(RDocument.class).equalTo("AssetId", 3).findFirst().getId());
        assertEquals(1, serverDocument(stored.getId()).get("interval").getAsInt());
        // Resuming the detail screen must re-read the edited document, including the now visible
        // terms.
        dc.pause().resume();
        assertEquals("Finance Due", detail.dname.getText().toString());
        assertEquals(View.VISIBLE, detail.terms.getVisibility());
        assertEquals("24", detail.terms.getText().toString());
        // The list also has to show the new type after it resumes, and its detail shows the terms.
        c.pause().resume();
        row(list, R.id.document_dname, "Finance Due").performClick();
        detail = next(c.get(), DocumentDetailActivity.class);
        assertEquals(View.VISIBLE, detail.terms.getVisibility());
        assertEquals("24", detail.terms.getText().toString());
    }

    @Test
    public void longPressDeleteAsksThenDeletesOnTheServerAndReloads() throws Exception {
        // Adds FC document 7001 for tracker 2 directly to the backend data, so the list fetch
        // includes it; JsonParser accepts the unquoted keys and single quotes.
        backend.data().getAsJsonArray("documents").add(new JsonParser().parse(
                "{id:7001,AssetId:2,AssetName:'KA05CD5678',name:'1',dname:'FC',dueDate:'2027-05-01T00:00:00Z',amount:1}"));
        DocumentActivity screen = openDocuments(2).get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.document_list);
        confirmDelete(screen, row(list, R.id.document_dname, "FC"));
        // Done once the backend has dropped 7001 and the reloaded list no longer shows FC.
        waitFor(() -> serverDocument(7001) == null && !shownTypes(list).contains("FC"));
        assertEquals(serverTypes(2), shownTypes(list));
    }

    @Test
    public void drawerRemindersGroupEveryDocumentByMonthOpenAndDelete() throws Exception {
        JsonArray documents = backend.data().getAsJsonArray("documents");
        // Document 7002 is due in January 2027; the assertion below expects that to be the
        // earliest month, so its header comes first.
        documents.add(new JsonParser().parse(
                "{id:7002,AssetId:2,AssetName:'KA05CD5678',name:'8',dname:'Other',dueDate:'2027-01-20T00:00:00Z',amount:1}"));
        MainActivity main = main();
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Item 4 of the navigation drawer opens the reminders screen.
        shadowOf(drawer).performItemClick(4);
        DocumentRemainderActivity screen = next(main, DocumentRemainderActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.document_list_list);
        DocumentRemainderListAdapter adapter = (DocumentRemainderListAdapter) list.getAdapter();
        int count = documents.size();
        // More items than documents means month headers are present as well; the reminders cover
        // every document of the account across trackers.
        waitFor(() -> adapter.getItemCount() > count);

        // Header format, for example 2027/01 ( January ); the default locale and zone decide the
        // month name and the month.
        SimpleDateFormat month = new SimpleDateFormat("yyyy/MM ( MMMM )");
        String header = "";
        int shown = 0;
        // Walks the flat list: each header must sort after the previous one (yyyy/MM text sorts
        // like the dates), and each body's due month must match the header above it.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ListItem item = (ListItem) adapter.getItem(i);
            if (item instanceof DocumentHeader) {
                assertTrue(((DocumentHeader) item).getName().compareTo(header) > 0);
                header = ((DocumentHeader) item).getName();
            } else {
                assertEquals(header, month.format(((DocumentBody) item).getDocument().getDueDate()));
                shown++;
            }
        }
        // The number of bodies equals the number of backend documents.
        assertEquals(count, shown);
        assertEquals("2027/01 ( January )", ((DocumentHeader) adapter.getItem(0)).getName());

        // A tap after a refresh changed the data, before the list is laid out again, is ignored.
        adapter.notifyDataSetChanged();
        list.getChildAt(1).performClick();
        // Nothing is started for the stale tap.
        assertNull(shadowOf(screen).getNextStartedActivity());
        View other = row(list, R.id.document_dname, "Other");
        assertEquals("KA05CD5678", text(other, R.id.document_assetname));
        other.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7002, detail.getIntExtra("id", 0));

        // Deleting from the reminders removes the document both on the backend and from the Realm
        // cache.
        confirmDelete(screen, other);
        waitFor(() -> serverDocument(7002) == null && realm.where(RDocument.class).equalTo("id", 7002).findFirst() == null);
    }

    @Test
    public void editorOffersMissingTypesSetsTheIntervalPerTypeAndChecksTheFields() throws Exception {
        // Two cached documents of tracker 3 with interval 4 and company Bharti Axa, so the editor
        // has types to exclude and a document to load.
        realm.beginTransaction();
        for (String[] d : new String[][]{{"501", "Insurance"}, {"502", "Q Tax"}}) {
            RDocument doc = realm.createObject(RDocument.class, Integer.parseInt(d[0]));
            doc.setAssetId(3);
            doc.setDname(d[1]);
            doc.setcName("Bharti Axa");
            doc.setInterval(4);
            doc.setDueDate(new java.util.Date(0));
        }
        realm.commitTransaction();
        DocumentEditActivity add = editor(0);
        // Id 0 opens the add form; Insurance and Q Tax are missing because tracker 3 already has
        // them, and Select comes first as the empty choice.
        assertEquals(Arrays.asList("Select", "FC", "NP Tax", "Permit Renewal", "Finance Due", "Pollution Control", "Other"), items(add.document_dname));
        DocumentEditActivity qTax = editor(502);
        assertEquals("Q Tax", qTax.document_dname.getSelectedItem());
        // Editing still offers the document's own type but drops the asset's other existing types.
        assertFalse(items(qTax.document_dname).contains("Insurance"));
        // The stored interval 4 is shown as is, not replaced by the type's default.
        assertEquals("4", qTax.interval.getText().toString());

        DocumentEditActivity edit = editor(501);
        // Insurance shows the company spinner (cIName) instead of the free-text company field.
        assertEquals(View.GONE, edit.cName_layout.getVisibility());
        assertEquals(View.VISIBLE, edit.cIName_layout.getVisibility());
        assertEquals("Bharti Axa", edit.cIName.getSelectedItem());
        // Each type sets its own interval: Finance Due 1 with terms shown, Permit Renewal 60 with
        // terms hidden, and FC 12 with the company text field.
        select(edit.document_dname, "Finance Due");
        assertEquals("1", edit.interval.getText().toString());
        assertEquals(View.VISIBLE, edit.terms_layout.getVisibility());
        select(edit.document_dname, "Permit Renewal");
        assertEquals("60", edit.interval.getText().toString());
        assertEquals(View.GONE, edit.terms_layout.getVisibility());
        select(edit.document_dname, "FC");
        assertEquals("12", edit.interval.getText().toString());
        assertEquals(View.VISIBLE, edit.cName_layout.getVisibility());

        // With every field empty and the interval cleared too, one save shows an error on each
        // required field; the due date error comes from the date format check.
        type(add, R.id.document_interval, "");
        shadowOf(add).clickMenuItem(R.id.action_save_document);
        assertEquals("Not valid data format.", error(add, R.id.document_dueDate_layout));
        assertEquals("Notify Days is required", error(add, R.id.document_notifyDays_layout));
        assertEquals("Interval is required", error(add, R.id.document_interval_layout));
        assertEquals("Amount is required", error(add, R.id.document_amount_layout));
        // yyyy-MM-dd is rejected and only dd/MM/yyyy passes, while an amount of 100 clears its
        // error.
        type(add, R.id.document_dueDate, "2027-02-20");
        type(add, R.id.document_notifyDays, "5");
        type(add, R.id.document_interval, "12");
        type(add, R.id.document_amount, "100");
        shadowOf(add).clickMenuItem(R.id.action_save_document);
        assertEquals("Not valid data format.", error(add, R.id.document_dueDate_layout));
        assertNull(error(add, R.id.document_amount_layout));
        type(add, R.id.document_dueDate, "20/02/2027");
        shadowOf(add).clickMenuItem(R.id.action_save_document);
        assertNull(error(add, R.id.document_dueDate_layout));
        // Valid fields still don't submit while the type is Select, so submitTask stays null.
        assertNull("no save while the type is Select", ReflectionHelpers.getField(add, "submitTask"));
        signIn("demo", "demo123");
        // With the server answering 500 the save runs but fails; the test then waits until the
        // task field is cleared.
        serverAnswers(500);
        select(add.document_dname, "Finance Due");
        type(add, R.id.document_terms, "");
        shadowOf(add).clickMenuItem(R.id.action_save_document);
        // Finance Due with empty terms is accepted and starts a submit task.
        assertNotNull("terms may be left empty", ReflectionHelpers.getField(add, "submitTask"));
        waitFor(() -> ReflectionHelpers.getField(add, "submitTask") == null);
    }

    @Test
    public void aLeftScreenIgnoresItsLateRefreshAndAFailedRefreshKeepsTheCache() throws Exception {
        // A cached tracker 1 and one Insurance document let both screens open without fetching.
        signIn("demo", "demo123");
        realm.beginTransaction();
        realm.createObject(RTracker.class, 1).setAssetId(1);
        RDocument cached = realm.createObject(RDocument.class, 1);
        cached.setAssetId(1);
        cached.setDname("Insurance");
        cached.setDueDate(new Date(0));
        realm.commitTransaction();
        // Both screens must give an empty answer from DriverTest.leaveWhileRefreshing.
        assertEquals("", leaveWhileRefreshing(realm, R.id.action_refresh_document, cachedScreens()));

        // Reopened, so the checks below run on an open instance.
        realm = Realm.getDefaultInstance();
        // With every request answered by 500, a refresh on each screen must end and leave cached
        // document 1 in Realm.
        serverAnswers(500);
        for (ActivityController<?> c : cachedScreens()) {
            shadowOf(c.get()).clickMenuItem(R.id.action_refresh_document);
            waitFor(() -> !refreshing(c));
        }
        assertNotNull(realm.where(RDocument.class).equalTo("id", 1).findFirst());
    }

    /** The tracker's documents and the reminders, both over the cache (so neither fetches on open). */
    private ActivityController<?>[] cachedScreens() {
        // DocumentActivity takes a Tracker object under the tracker extra; only its id is set.
        Tracker tracker = new Tracker();
        tracker.setId(1);
        return new ActivityController<?>[]{Robolectric.buildActivity(DocumentActivity.class,
                new Intent(app, DocumentActivity.class).putExtra("tracker", tracker)).setup(),
                Robolectric.buildActivity(DocumentRemainderActivity.class).setup()};
    }

    /**
     * Id 0 opens the editor for a new document; the asset is always 3.
     */
    private DocumentEditActivity editor(int id) {
        return Robolectric.buildActivity(DocumentEditActivity.class, new Intent(app, DocumentEditActivity.class)
                .putExtra("id", id).putExtra("AssetId", 3)).setup().get();
    }
}
