/*
 * Drives the driver screens against the test server and the Realm cache: the list reached from the
 * drawer, refreshes that reconcile the cache, a screen left mid-refresh, the detail screen's calls
 * and texts, and adding, editing, deleting and the editor's checks. Server data is read through
 * the "drivers" array of backend.data(), and screen data through the list adapter or the views.
 * Most checks wait with waitFor because loads and saves finish asynchronously. Started intents are
 * popped from the launching activity's shadow in the order they were started, and open builds the
 * next screen from that same intent so its extras arrive.
 */
package com.nordalor.wetrackgps.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.models.RDriver;
import com.nordalor.wetrackgps.models.RTracker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DriverTest extends AppTestBase {
    /**
     * The test's own Realm, opened before each test; leaveWhileRefreshing closes it, so a test
     * that goes on afterwards must open a new one.
     */
    private Realm realm;

    @Before
    public void openRealm() {
        realm = Realm.getDefaultInstance();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private List<String> serverNames() {
        List<String> names = new ArrayList<>();
        // Keeps only drivers of account 42, then sorts them in String order, so the equality
        // checks against shownNames hold only if the list shows that account's drivers in the same
        // order.
        for (JsonElement e : backend.data().getAsJsonArray("drivers")) {
            if (e.getAsJsonObject().get("AccountId").getAsInt() == 42) names.add(e.getAsJsonObject().get("name").getAsString());
        }
        Collections.sort(names);
        return names;
    }

    private List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items rather than the laid-out children, so rows scrolled out of
        // view are counted too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(((RDriver) ((DriverListAdapter) list.getAdapter()).getItem(i)).getName());
        return names;
    }

    static View row(RecyclerView list, int id, String text) {
        // A one-slot array lets the lambda hand back the row, since a captured local must stay
        // effectively final.
        View[] found = new View[1];
        waitFor(() -> {
            // Only children the RecyclerView has laid out are searched, and when several match,
            // the last one wins; waitFor repeats the scan until layout produces a match.
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(id);
                if (v != null && ((TextView) v).getText().toString().equals(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private View row(RecyclerView list, String name) {
        return row(list, R.id.driver_name, name);
    }

    /**
     * Searches every account and returns the first driver with exactly that name, or null when
     * none is left, which the delete test relies on.
     */
    private JsonObject serverDriver(String name) {
        for (JsonElement e : backend.data().getAsJsonArray("drivers")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Signs in, lets the main screen cache the trackers, opens the drawer's Driver entry and waits for the list. */
    private ActivityController<DriverActivity> openDrivers() throws Exception {
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> realm.where(RTracker.class).findAll().size() > 0);
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Drawer row 3 is the Driver entry, and open on the next line picks up the intent it
        // started.
        shadowOf(drawer).performItemClick(3);
        ActivityController<DriverActivity> c = open(main, DriverActivity.class);
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.driver_list);
        // Waits for both the full server list in the adapter and at least one laid-out child,
        // since row() searches children only.
        waitFor(() -> shownNames(list).equals(serverNames()) && list.getChildCount() > 0);
        return c;
    }

    static <T extends android.app.Activity> ActivityController<T> open(android.app.Activity from, Class<T> type) {
        // Pops the oldest intent the activity started and fails if it targets another class; the
        // target is then built with that intent so extras such as the driver id are delivered.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        return open(from, type).get();
    }

    static boolean refreshing(ActivityController<?> screen) {
        return ((SwipeRefreshLayout) screen.get().findViewById(R.id.swipeRefreshLayout)).isRefreshing();
    }

    /** Refreshes the screens and leaves them at once (the test's Realm closed first, so that theirs close for good),
     * then returns what the refreshes printed when they answered. */
    static String leaveWhileRefreshing(Realm realm, int refresh, ActivityController<?>... screens) {
        // System.err is swapped for an autoflushing capture stream, and the finally block restores
        // it even when waitFor fails.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            // The order matters: every refresh is sent first, then the test's Realm is closed, and
            // only then are the screens destroyed while their requests are still out.
            for (ActivityController<?> c : screens) shadowOf(c.get()).clickMenuItem(refresh);
            realm.close();
            for (ActivityController<?> c : screens) c.destroy();
            // This wait stays inside the try until no screen shows its refresh indicator, so the
            // output of the late answers lands in the capture.
            waitFor(() -> Arrays.stream(screens).noneMatch(DriverTest::refreshing));
        } finally {
            System.setErr(err);
        }
        return printed.toString();
    }

    private void save(DriverEditActivity edit) {
        shadowOf(edit).clickMenuItem(R.id.action_save_driver);
        // Saving finishes asynchronously; isFinishing turning true marks that the editor has
        // closed itself after the save.
        waitFor(edit::isFinishing);
    }

    @Test
    public void drawerFetchesTheListAndRefreshReconcilesTheCacheWithTheServer() throws Exception {
        DriverActivity screen = openDrivers().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.driver_list);
        View ravi = row(list, "Ravi Kumar");
        assertEquals("TN01AB1234", text(ravi, R.id.driver_asset_name));
        assertEquals("9840012345", text(ravi, R.id.driver_detail_phone1));

        // Plants a driver 9001 that only the cache holds and renames driver 1 locally. The refresh
        // must drop 9001 and bring back the server's names.
        realm.beginTransaction();
        realm.createObject(RDriver.class, 9001).setName("Aaron Gone");
        realm.where(RDriver.class).equalTo("id", 1).findFirst().setName("Old name");
        realm.commitTransaction();
        shadowOf(screen).clickMenuItem(R.id.action_refresh_driver);
        waitFor(() -> realm.where(RDriver.class).equalTo("id", 9001).findFirst() == null);
        assertEquals(serverNames(), shownNames(list));

        realm.beginTransaction();
        realm.createObject(RDriver.class, 9002).setName("Aaron Gone");
        realm.commitTransaction();
        // Calls the swipe-to-refresh listener through its private field, so the swipe path is
        // checked too, with a second cache-only driver, 9002.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.findViewById(R.id.swipeRefreshLayout), "mListener").onRefresh();
        waitFor(() -> realm.where(RDriver.class).equalTo("id", 9002).findFirst() == null);
    }

    @Test
    public void aLeftScreenIgnoresItsLateRefreshAndAFailedRefreshKeepsTheCache() throws Exception {
        signIn("demo", "demo123");
        realm.beginTransaction();
        realm.createObject(RDriver.class, 1).setName("Ravi Kumar");
        realm.commitTransaction();
        // An empty capture means the destroyed screen printed nothing when its late answer
        // arrived.
        assertEquals("", leaveWhileRefreshing(realm, R.id.action_refresh_driver,
                Robolectric.buildActivity(DriverActivity.class).setup()));

        // leaveWhileRefreshing closed the test's Realm, so the checks below need a fresh instance.
        realm = Realm.getDefaultInstance();
        // While the server answers 500, the refresh must end without clearing the cached driver 1.
        serverAnswers(500);
        ActivityController<DriverActivity> c = Robolectric.buildActivity(DriverActivity.class).setup();
        shadowOf(c.get()).clickMenuItem(R.id.action_refresh_driver);
        waitFor(() -> !refreshing(c));
        assertEquals("Ravi Kumar", realm.where(RDriver.class).equalTo("id", 1).findFirst().getName());
    }

    @Test
    public void detailShowsTheDriverDialsTextsAndOpensTheEditor() throws Exception {
        DriverActivity screen = openDrivers().get();
        row((RecyclerView) screen.findViewById(R.id.driver_list), "Suresh Gowda").performClick();
        DriverDetailActivity detail = next(screen, DriverDetailActivity.class);
        assertEquals("Suresh Gowda", text(detail.getWindow().getDecorView(), R.id.driver_detail_name));
        assertEquals("KA05CD5678", detail.assetName.getText().toString());
        assertEquals("KA0520170067890", detail.driver_detail_dl_no.getText().toString());
        assertEquals("15/08/2027", detail.driver_detail_dl_dt.getText().toString());
        assertEquals("Bengaluru", detail.address.getText().toString());
        // This driver has a second phone but no third, so only the second phone row is shown.
        assertEquals(View.VISIBLE, detail.view_phone2.getVisibility());
        assertEquals(View.GONE, detail.view_phone3.getVisibility());

        // Tapping the first phone opens the dialer with a tel: URI, and the second SMS button
        // opens ACTION_SENDTO with an smsto: URI.
        detail.phone1.performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9845067890", dial.getDataString());
        detail.sms2.performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9845011111", sms.getDataString());

        shadowOf(detail).clickMenuItem(R.id.action_edit_driver);
        DriverEditActivity edit = next(detail, DriverEditActivity.class);
        assertEquals("Suresh Gowda", edit.driver_edit_name.getText().toString());
    }

    @Test
    public void addAndEditReachTheServerAndTheList() throws Exception {
        ActivityController<DriverActivity> c = openDrivers();
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.driver_list);
        shadowOf(c.get()).clickMenuItem(R.id.action_add_driver);
        DriverEditActivity add = next(c.get(), DriverEditActivity.class);
        assertEquals("Add New", add.getTitle().toString());
        // Spinner position 3 holds that plate, and the server record gets AssetId 3, so here the
        // selected position becomes the asset id.
        add.driver_edit_vehicle.setSelection(3);
        assertEquals("TN09EF9012", add.driver_edit_vehicle.getSelectedItem());
        type(add, R.id.driver_edit_name, "Zara Added");
        type(add, R.id.driver_edit_phone1, "9000000001");
        save(add);
        JsonObject added = serverDriver("Zara Added");
        assertEquals(3, added.get("AssetId").getAsInt());
        // The new driver is filed under account 42, the account that serverNames filters on.
        assertEquals(42, added.get("AccountId").getAsInt());
        // The list is checked after a pause and resume, and by then it must show the new row with
        // the chosen plate.
        c.pause().resume();
        assertEquals("TN09EF9012", text(row(list, "Zara Added"), R.id.driver_asset_name));

        row(list, "Zara Added").performClick();
        ActivityController<DriverDetailActivity> dc = open(c.get(), DriverDetailActivity.class);
        DriverDetailActivity detail = dc.get();
        shadowOf(detail).clickMenuItem(R.id.action_edit_driver);
        DriverEditActivity edit = next(detail, DriverEditActivity.class);
        // The editor reopened on the saved driver preselects spinner position 3 again.
        assertEquals(3, edit.driver_edit_vehicle.getSelectedItemPosition());
        type(edit, R.id.driver_edit_phone1, "9000000002");
        save(edit);
        assertEquals("9000000002", serverDriver("Zara Added").get("phone1").getAsString());
        // The edit keeps the server id, so it updated the record rather than adding another.
        assertEquals(added.get("id"), serverDriver("Zara Added").get("id"));
        // The detail screen is checked for the new number after its own pause and resume.
        dc.pause().resume();
        assertEquals("9000000002", detail.phone1.getText().toString());
    }

    @Test
    public void longPressDeleteAsksThenDeletesOnTheServerAndReloads() throws Exception {
        JsonArray drivers = backend.data().getAsJsonArray("drivers");
        // The extra driver goes straight into the server data. Its name sorts first, so its row is
        // among the laid-out children that row() searches. JsonParser parses leniently, which is
        // why unquoted keys and single quotes are accepted.
        drivers.add(new JsonParser().parse("{id:7001,AccountId:42,AssetId:0,name:'Aaa Delete Me',phone1:'1'}"));
        DriverActivity screen = openDrivers().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.driver_list);
        row(list, "Aaa Delete Me").performLongClick();
        // After the long press, the context menu's delete item is delivered straight to
        // onContextItemSelected.
        screen.onContextItemSelected(new RoboMenuItem(R.id.action_delete_driver));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete driver from driver list?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the record is gone from the server and the list has reloaded without it.
        waitFor(() -> serverDriver("Aaa Delete Me") == null && !shownNames(list).contains("Aaa Delete Me"));
        assertEquals(serverNames(), shownNames(list));
    }

    @Test
    public void editorRequiresNameAndPhoneAndPreselectsTheVehicleByPlate() {
        realm.beginTransaction();
        realm.createObject(RTracker.class, 1).setLplate("TN01AB1234");
        realm.createObject(RTracker.class, 2).setLplate("KA05CD5678");
        // Driver 50's asset name matches tracker 2's plate only when case is ignored, and driver
        // 51's matches no plate.
        realm.createObject(RDriver.class, 50).setAssetName("ka05cd5678");
        realm.createObject(RDriver.class, 51).setAssetName("XX00");
        realm.commitTransaction();
        DriverEditActivity edit = Robolectric.buildActivity(DriverEditActivity.class,
                new Intent(app, DriverEditActivity.class).putExtra("id", 50)).setup().get();
        // The lowercase asset name still selects position 2, so the plate match ignores case.
        assertEquals(2, edit.driver_edit_vehicle.getSelectedItemPosition());
        int before = backend.data().getAsJsonArray("drivers").size();
        shadowOf(edit).clickMenuItem(R.id.action_save_driver);
        // With both fields empty, a save attempt sets an error on each layout.
        assertEquals("Name is required", ((TextInputLayout) edit.findViewById(R.id.driver_edit_name_layout)).getError());
        assertEquals("Phone is required", ((TextInputLayout) edit.findViewById(R.id.driver_edit_phone1_layout)).getError());
        type(edit, R.id.driver_edit_name, "N");
        shadowOf(edit).clickMenuItem(R.id.action_save_driver);
        // Filling in the name clears only its own error, and the phone error remains.
        assertNull(((TextInputLayout) edit.findViewById(R.id.driver_edit_name_layout)).getError());
        assertEquals("Phone is required", ((TextInputLayout) edit.findViewById(R.id.driver_edit_phone1_layout)).getError());
        // Neither failed save added a driver on the server.
        assertEquals(before, backend.data().getAsJsonArray("drivers").size());

        DriverEditActivity other = Robolectric.buildActivity(DriverEditActivity.class,
                new Intent(app, DriverEditActivity.class).putExtra("id", 51)).setup().get();
        // With no matching plate, the spinner stays at position 0.
        assertEquals(0, other.driver_edit_vehicle.getSelectedItemPosition());
    }
}
