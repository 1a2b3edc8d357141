/*
 * Robolectric tests of TrackerActivity and the screens it opens: route playback, engine hours,
 * fuel refills, speed chart, and the date, speed, idle and odometer dialogs. There are two ways
 * in. detail() signs in, taps TN01AB1234 in the main list as a user does, then moves the start
 * back so the example logs of 16/12/2026 fall in the range. open() writes an RTracker into Realm
 * and starts TrackerActivity by id. Helpers read texts, lay lists out by hand, and press the
 * latest dialog's positive button, idling the main looper so its callbacks run before the next
 * assertion. The preferences file "TrackerPref" carries the "Speed" and "Idle" choices that the
 * statistics and playback read.
 */
package com.nordalor.wetrackgps.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.core.TrackerLog;
import com.nordalor.wetrackgps.models.RDriver;
import com.nordalor.wetrackgps.models.RTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackerTest extends AppTestBase {
    /**
     * The two colours playback uses for bars and polylines, compared by value against what the
     * chart and map hold.
     */
    private static final int BLUE = Color.parseColor("#3288bd"), RED = Color.parseColor("#d53e4f");

    /**
     * Takes an Activity or a View; any other object fails the cast to View.
     */
    private static String text(Object parent, int id) {
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static List<String> texts(Object parent, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(parent, id));
        return out;
    }

    /** The rows of a list, laid out by hand (the host draws no frames). */
    private static List<View> rows(View list) {
        // Measuring at exactly 480 × 4000 and laying out makes the list create its child rows;
        // 4000 pixels of height leaves room for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) rows.add(((ViewGroup) list).getChildAt(i));
        return rows;
    }

    /** The texts of a list's rows once its count of rows shows and every address is resolved. */
    private static List<String> resolved(View list, int count, int... ids) {
        // The list is cleared on each poll, so it holds only the last snapshot; two rows read with
        // four ids must give 8 texts, none of them "Loading...".
        List<String> out = new ArrayList<>();
        waitFor(() -> {
            out.clear();
            for (View row : rows(list)) out.addAll(texts(row, ids));
            return out.size() == count * ids.length && !out.contains("Loading...");
        });
        return out;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, such as the next picker or a relabel, before the
        // caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a date label, then a date and an hour on its two pickers. */
    private static void pick(Activity a, int label, int day, int month, int year, int hour) {
        a.findViewById(label).performClick();
        ((DatePickerDialog) dialog()).updateDate(year, month - 1, day);
        ok();
        ((TimePickerDialog) dialog()).updateTime(hour, 0);
        ok();
    }

    /** Once the default range is shown, picks a start before the example logs (16/12/2026). */
    private static void pickStartBeforeTheLogs(TrackerActivity t) {
        // First waits for the default range's distance so the later change is not confused with
        // the first load; 46.5 KM appears only once the range covers the logs.
        waitFor(() -> text(t, R.id.tracker_no_km).endsWith(" KM"));
        pick(t, R.id.sdate, 15, 12, 2026, 12);
        waitFor(() -> text(t, R.id.tracker_no_km).equals("46.5 KM"));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks the intent targets the expected class before building it, so a wrong target fails
        // on the class name.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in, opens TN01AB1234 from the tracker list as a user does, and picks a range that holds its logs. */
    private TrackerActivity detail() throws Exception {
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-slot array lets the polling lambda hand back the row's button.
        View[] open = new View[1];
        waitFor(() -> {
            View list = main.findViewById(R.id.tracker_list);  // the carousel shows once the session is checked
            for (View row : list == null ? Collections.<View>emptyList() : rows(list))
                if (text(row, R.id.tracker_name).equals("TN01AB1234")) open[0] = row.findViewById(R.id.openTrackerFromList);
            return open[0] != null;
        });
        open[0].performClick();
        TrackerActivity t = start(TrackerActivity.class, shadowOf(main).getNextStartedActivity());
        pickStartBeforeTheLogs(t);
        return t;
    }

    private <T extends Activity> T fromButton(TrackerActivity t, int button, Class<T> type) {
        t.findViewById(button).performClick();
        return start(type, shadowOf(t).getNextStartedActivity());
    }

    /** Opens TrackerActivity on a tracker cached as the list caches it. */
    private TrackerActivity open(int id, double odo, long engineHrs, long engineHrsT, int sensor, double dtemp) throws Exception {
        RTracker r = new RTracker();
        r.setId(id);
        r.setAssetId(id);
        r.setLplate("T" + id);
        r.setOdo(odo);
        r.setEngineHrs(engineHrs);
        r.setEngineHrsT(engineHrsT);
        r.setSensor(sensor);
        r.setFuel(50);
        r.setDtemp(dtemp);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(Collections.singletonList(r));
        realm.commitTransaction();
        return start(TrackerActivity.class, new Intent(app, TrackerActivity.class).putExtra("id", id));
    }

    /**
     * Start and end are ISO UTC texts carried in the Tracker extra, so each call draws exactly
     * that range.
     */
    private RoutePlayback playback(String st, String et) {
        Tracker tracker = new Tracker();
        tracker.setId(1);
        tracker.setLplate("TN01AB1234");
        tracker.setStartDate(st);
        tracker.setEndDate(et);
        return start(RoutePlayback.class, new Intent(app, RoutePlayback.class).putExtra("tracker", tracker));
    }

    private static GoogleMap map(RoutePlayback p) {
        // Waits until the map is ready, the chart has data and at least one marker is placed, then
        // drains the looper so drawing is complete.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) p.getSupportFragmentManager().findFragmentById(R.id.route_playback_map)).getMapAsync(m -> map[0] = m);
        CombinedChart chart = (CombinedChart) p.findViewById(R.id.combined_chart);
        waitFor(() -> map[0] != null && chart.getData() != null && !map[0].getMarkers().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static List<Integer> colours(GoogleMap map) {
        List<Integer> out = new ArrayList<>();
        for (Polyline line : map.getPolylines()) out.add(line.getColor());
        return out;
    }

    @Test
    public void trackerDetailShowsReadingsDriversAndStatisticsAndOpensItsScreens() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Driver 901 belongs to asset 1, so it is listed first on the detail screen and its id
        // goes to DriverDetailActivity on tap.
        RDriver driver = realm.createObject(RDriver.class, 901);
        driver.setAssetId(1);
        driver.setName("Ravi Kumar");
        realm.commitTransaction();
        TrackerActivity t = detail();

        assertEquals("TN01AB1234", t.getTitle());
        assertEquals(Arrays.asList("142.5 Litres / 31.5 °C", "80.0 Litres / 30.0 °C", "4.5 °C", "Ravi Kumar"),
                texts(t, R.id.tracker_fuel, R.id.tracker_fuel2, R.id.tracker_dtemp, R.id.tracker_driver1));
        // With one driver the second driver row is hidden.
        assertEquals(View.GONE, t.findViewById(R.id.tracker_view_driver2).getVisibility());
        assertEquals(Arrays.asList("3", "9.2 KM", "2", "00:40:00", "02:40:00 hr", "00:40:00 hr", "9.8 L", "60.0 L"),
                texts(t, R.id.tracker_no_overspeed, R.id.tracker_overspeed_km, R.id.tracker_no_stop, R.id.tracker_total_stop_time,
                        R.id.tracker_total_acc_on_time, R.id.tracker_total_idle_on_time, R.id.tracker_fConsumptionTotal, R.id.tracker_fRefillTotal));
        DataSet<?> bars = ((BarChart) t.findViewById(R.id.histogram_chart)).getData().getDataSetByIndex(0);
        assertEquals(6, bars.getEntryCount());
        // The fifth histogram bar sits at 60 and carries its own colour, unlike the others.
        assertEquals(60f, bars.getEntryForIndex(4).getX(), 0);
        assertEquals(Color.parseColor("#c62828"), bars.getColor(4));

        t.findViewById(R.id.tracker_driver1).performClick();
        assertEquals(901, start(DriverDetailActivity.class, shadowOf(t).getNextStartedActivity()).getIntent().getIntExtra("id", 0));
        t.findViewById(R.id.openGoogleDirection).performClick();
        Intent directions = shadowOf(t).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions and the shared text both end with the tracker's latitude and longitude,
        // 13.0112,79.6987.
        assertTrue(directions.getDataString().endsWith("origin=13.0112,79.6987"));
        t.findViewById(R.id.openShareLocation).performClick();
        String shared = shadowOf(t).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("TN01AB1234 is in location dated ") && shared.endsWith("?q=13.0112,79.6987"));
        shadowOf(t).clickMenuItem(R.id.action_document);
        Intent documents = shadowOf(t).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), documents.getComponent().getClassName());
        // The documents screen gets the whole Tracker, and its id is 1.
        assertEquals(1, ((Tracker) documents.getSerializableExtra("tracker")).getId());
    }

    @Test
    public void routePlaybackDrawsTheLogsOfTheRangeAndFollowsTheSelectedBar() throws Exception {
        RoutePlayback p = fromButton(detail(), R.id.openRoutePlayback, RoutePlayback.class);
        GoogleMap map = map(p);
        assertEquals("TN01AB1234 Route Playback", p.getTitle());
        CombinedChart chart = (CombinedChart) p.findViewById(R.id.combined_chart);
        DataSet<?> bars = chart.getData().getBarData().getDataSetByIndex(0);
        assertEquals(11, bars.getEntryCount());
        // At the default limit of 55 the logs above it are 61, 66 and 58, which gives the blue,
        // red, blue, red, blue runs of polylines.
        assertEquals(Arrays.asList(BLUE, RED, RED), Arrays.asList(bars.getColor(2), bars.getColor(3), bars.getColor(9)));
        assertEquals(1, chart.getData().getLineData().getDataSetCount());
        assertEquals(Arrays.asList(BLUE, RED, BLUE, RED, BLUE), colours(map));
        assertEquals(12, map.getMarkers().size());

        // Selecting bar 5 moves marker 0, the vehicle, to that log's position and titles it with
        // the trip odometer there.
        chart.highlightValue(5, 0);
        Marker vehicle = map.getMarkers().get(0);
        assertEquals(13.0502, vehicle.getPosition().latitude, 1e-4);
        assertEquals(80.0107, vehicle.getPosition().longitude, 1e-4);
        assertEquals("Trip Odometer: 28.43 KM", vehicle.getTitle());
    }

    @Test
    public void engineHoursListAccSessionsAndResolveTheirAddresses() throws Exception {
        AccDetailActivity a = fromButton(detail(), R.id.openAccDetailReport, AccDetailActivity.class);
        assertEquals("TN01AB1234 Engine Hrs", a.getTitle());
        List<String> rows = resolved(a.findViewById(R.id.acc_detail_list), 2, R.id.acc_total_hours, R.id.acc_total_km,
                R.id.acc_detail_sloc, R.id.acc_detail_eloc);
        assertEquals(Arrays.asList("1:20:00 hr", "23.6 km", "Chennai Central, Chennai, Tamil Nadu", "Poonamallee, Chennai, Tamil Nadu",
                "1:20:00 hr", "22.9 km", "Sriperumbudur, Tamil Nadu", "Kanchipuram, Tamil Nadu"), rows);
    }

    @Test
    public void engineHoursReloadedWhileAddressesResolveShowTheNewSessions() throws Exception {
        signIn("demo", "demo123");
        Tracker tracker = new Tracker();
        tracker.setId(1);
        tracker.setLplate("TN01AB1234");
        tracker.setStartDate("2026-12-16T00:00:00.000Z");
        tracker.setEndDate("2026-12-16T23:59:00.000Z");
        JsonArray sessions = backend.data().getAsJsonArray("accSessions");
        JsonElement second = sessions.get(1);
        AccDetailActivity a;
        // While this test holds the backend's lock, the backend's answers wait, so the screen's
        // requests queue behind it.
        synchronized (backend) {  // the stand-in answers under this lock
            a = start(AccDetailActivity.class, new Intent(app, AccDetailActivity.class).putExtra("tracker", tracker));
        }
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);  // the two sessions are in
        try {
            synchronized (backend) {
                // The second session is removed before the refresh is answered, while both old
                // rows still wait on their address lookups.
                sessions.remove(second);
                shadowOf(Looper.getMainLooper()).idle();  // two rows, whose address lookups wait
                shadowOf(a).clickMenuItem(R.id.action_refresh_notification);
                Thread.sleep(300);
            }
            // After the lock is released, stale lookups for the old rows may land; only one row
            // with the first session's addresses must remain.
            Thread.sleep(300);
            assertEquals(Arrays.asList("Chennai Central, Chennai, Tamil Nadu", "Poonamallee, Chennai, Tamil Nadu"),
                    resolved(a.findViewById(R.id.acc_detail_list), 1, R.id.acc_detail_sloc, R.id.acc_detail_eloc));
        } finally {
            // Restores the shared sessions so later tests see both again.
            sessions.add(second);
        }
    }

    @Test
    public void fuelRefillsListRefillsAndDrainsWithTheirPlaces() throws Exception {
        FuelRefillDetailActivity f = fromButton(detail(), R.id.openFuelDetailReport, FuelRefillDetailActivity.class);
        assertEquals("TN01AB1234 Fuel Refill", f.getTitle());
        View list = f.findViewById(R.id.fuel_refill_detail_list);
        assertEquals(Arrays.asList("60.0 L", "Poonamallee, Chennai, Tamil Nadu", "-12.5 L", "Kanchipuram, Tamil Nadu"),
                resolved(list, 2, R.id.fuel_refill, R.id.fuel_detail_sloc));
        // A positive amount (60.0 L) shows the fill layout; a negative one (-12.5 L) shows the
        // drain layout.
        assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.fuel_fill_layout).getVisibility());
        assertEquals(View.VISIBLE, rows(list).get(1).findViewById(R.id.fuel_drain_layout).getVisibility());
    }

    @Test
    public void speedChartFromRoutePlaybackShowsTheSpeedsOfTheRangeOrItsNoDataText() throws Exception {
        RoutePlayback p = fromButton(detail(), R.id.openRoutePlayback, RoutePlayback.class);
        map(p);
        shadowOf(p).clickMenuItem(R.id.speedchart);
        SpeedChartActivity s = start(SpeedChartActivity.class, shadowOf(p).getNextStartedActivity());
        LineChart chart = (LineChart) s.findViewById(R.id.line_chart);
        waitFor(() -> chart.getData() != null);
        assertEquals("TN01AB1234 Speed Chart", s.getTitle());
        List<Float> speeds = new ArrayList<>();
        for (int i = 0; i < chart.getData().getEntryCount(); i++) speeds.add(chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getY());
        assertEquals(Arrays.asList(0f, 38f, 52f, 61f, 44f, 0f, 0f, 47f, 66f, 58f, 35f, 0f), speeds);

        // A range on 17/12/2026 has no logs, so the speed chart sets its no-data text and holds no
        // data.
        p = playback("2026-12-17T00:00:00.000Z", "2026-12-17T23:59:00.000Z");
        map(p);
        shadowOf(p).clickMenuItem(R.id.speedchart);
        LineChart empty = (LineChart) start(SpeedChartActivity.class, shadowOf(p).getNextStartedActivity()).findViewById(R.id.line_chart);
        waitFor(() -> empty.getNoDataText().equals("No chart data available."));
        assertNull(empty.getData());
    }

    @Test
    public void datePickersRefuseAReversedRange() throws Exception {
        signIn("demo", "demo123");
        TrackerActivity t = open(1, 120450, 9000, 125, 2, 4.5);
        SimpleDateFormat label = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        String start = text(t, R.id.sdate), end = text(t, R.id.edate);
        // The default range spans six hours, 21600000 ms between the two labels.
        assertEquals(6 * 3600000, label.parse(end).getTime() - label.parse(start).getTime());

        // A start after the end and an end before the start are both refused with a toast, and
        // both labels keep their old values.
        pick(t, R.id.sdate, 31, 12, 2099, 0);
        assertEquals("Invalid start date", ShadowToast.getTextOfLatestToast());
        pick(t, R.id.edate, 1, 12, 2026, 0);
        assertEquals("Invalid end date", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(start, end), texts(t, R.id.sdate, R.id.edate));

        pickStartBeforeTheLogs(t);
        assertEquals("15/12/2026 12:00 PM", text(t, R.id.sdate));
        // An end equal to the start (15/12 12:00) is refused as well; 16/12 10:00 is later and is
        // kept.
        pick(t, R.id.edate, 15, 12, 2026, 12);
        assertEquals("Invalid end date", ShadowToast.getTextOfLatestToast());
        pick(t, R.id.edate, 16, 12, 2026, 10);
        assertEquals("16/12/2026 10:00 AM", text(t, R.id.edate));
    }

    @Test
    public void speedAndIdlePickersStoreTheirChoiceAndRerunTheStatisticsWithIt() throws Exception {
        signIn("demo", "demo123");
        TrackerActivity t = open(1, 120450, 9000, 125, 2, 4.5);
        pickStartBeforeTheLogs(t);
        SharedPreferences prefs = t.getSharedPreferences("TrackerPref", 0);
        assertEquals(Arrays.asList("3", "2"), texts(t, R.id.tracker_no_overspeed, R.id.tracker_no_stop));

        t.findViewById(R.id.tracker_max_default_speed).performClick();
        NumberPicker speed = (NumberPicker) shadowOf(dialog()).getView();
        // The picker opens at 55; choosing 60 stores the int 60 under "Speed" and drops the
        // overspeed count from 3 to 2, as 58 is no longer above the limit.
        assertEquals(55, speed.getValue());
        speed.setValue(60);
        ok();
        assertEquals("60 km", text(t, R.id.tracker_max_default_speed));
        assertEquals(60, prefs.getInt("Speed", 0));
        waitFor(() -> text(t, R.id.tracker_no_overspeed).equals("2"));

        // The idle picker first opens at index 16; index 1 is ".1 min", stored as 0.1, giving 3
        // stops. Reopened at index 1, index 31 is "30 min", giving 1 stop.
        int[][] idle = {{16, 1, 3}, {1, 31, 1}};  // shown index, chosen index, stops of the logs
        String[] labels = {".1 min", "30 min"};
        float[] stored = {.1f, 30f};
        for (int i = 0; i < 2; i++) {
            t.findViewById(R.id.tracker_max_default_idle).performClick();
            NumberPicker picker = (NumberPicker) shadowOf(dialog()).getView();
            assertEquals(idle[i][0], picker.getValue());
            picker.setValue(idle[i][1]);
            ok();
            assertEquals(labels[i], text(t, R.id.tracker_max_default_idle));
            assertEquals(stored[i], prefs.getFloat("Idle", 0), 0);
            String stops = String.valueOf(idle[i][2]);
            waitFor(() -> text(t, R.id.tracker_no_stop).equals(stops));
        }
    }

    @Test
    public void odometerAndEngineHoursTextsAndANewOdometerReading() throws Exception {
        signIn("demo", "demo123");
        TrackerActivity t = open(1, 120450, 9000, 125, 1, 300);
        // 120450 is shown divided by 1000 to one place, 120.5 KM; engine hours add both fields as
        // minutes, 9000 + 125 = 9125 minutes, that is 152:05.
        assertEquals(Arrays.asList("120.5 KM", "152:05 hr", "50.0 Litres"), texts(t, R.id.tracker_odo, R.id.tracker_eHrs, R.id.tracker_fuel));
        // Sensor 1 hides the second fuel reading, and a temperature of 300 hides the temperature
        // row while 299.5 still shows.
        assertEquals(View.GONE, t.findViewById(R.id.tracker_view_fuel2).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.tracker_view_dtemp).getVisibility());
        TrackerActivity small = open(2, 999, 60, 5, 0, 299.5);
        assertEquals(Arrays.asList("1.0 KM", "1:05 hr", "299.5 °C"), texts(small, R.id.tracker_odo, R.id.tracker_eHrs, R.id.tracker_dtemp));
        // With sensor 0 the fuel report entry is hidden; with odometer 0 and engine hours 0 their
        // rows are hidden too.
        assertEquals(View.GONE, small.findViewById(R.id.fuelDetailReportLayout).getVisibility());
        TrackerActivity none = open(3, 0, 0, 50, 1, 0);
        assertEquals(View.GONE, none.findViewById(R.id.tracker_view_odo).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.tracker_view_eHrs).getVisibility());

        int sent = backend.commands().size();
        // An empty reading changes nothing and sends nothing; each of the other two shows
        // "<reading> km" and sends one command carrying it as odo, so two commands are added.
        for (String reading : new String[] {"", "130000", "120450"}) {
            t.findViewById(R.id.tracker_odo).performClick();
            ((TextInputLayout) shadowOf(dialog()).getView()).getEditText().setText(reading);
            ok();
            if (reading.isEmpty()) {
                assertEquals("120.5 KM", text(t, R.id.tracker_odo));
                continue;
            }
            assertEquals(reading + " km", text(t, R.id.tracker_odo));
            waitFor(() -> backend.commands().size() > sent + (reading.equals("130000") ? 0 : 1));
            assertEquals(Double.parseDouble(reading), backend.commands().get(backend.commands().size() - 1).get("odo").getAsDouble(), 0);
        }
        assertEquals(sent + 2, backend.commands().size());

        // A reading that the server refuses is not shown as saved.
        serverAnswers(500);
        t.findViewById(R.id.tracker_odo).performClick();
        ((TextInputLayout) shadowOf(dialog()).getView()).getEditText().setText("140000");
        ok();
        // When the server refuses, the label goes back to the last saved reading, 120450 km, and a
        // toast gives the status code.
        waitFor(() -> text(t, R.id.tracker_odo).equals("120450 km"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Odometer not saved: 500"));
    }

    @Test
    public void theFirstThreeOfMoreDriversShow() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Four drivers on asset 1; only the first three have rows.
        for (int i = 1; i <= 4; i++) {
            RDriver driver = realm.createObject(RDriver.class, 900 + i);
            driver.setAssetId(1);
            driver.setName("Driver " + i);
        }
        realm.commitTransaction();
        signIn("demo", "demo123");
        TrackerActivity t = open(1, 120450, 9000, 125, 2, 4.5);
        assertEquals(Arrays.asList("Driver 1", "Driver 2", "Driver 3"), texts(t, R.id.tracker_driver1, R.id.tracker_driver2, R.id.tracker_driver3));
    }

    @Test
    public void statisticsAskForTheShownRangeInAnyZoneAndTellTheirFailures() throws Exception {
        signIn("demo", "demo123");
        inIndia(() -> {
            TrackerActivity t = open(1, 120450, 9000, 125, 2, 4.5);
            pickStartBeforeTheLogs(t);
            pick(t, R.id.edate, 16, 12, 2026, 14);  // 08:30 UTC: the logs up to 08:20, one of them over 55 km/h
            waitFor(() -> text(t, R.id.tracker_no_overspeed).equals("1"));

            serverAnswers(500);
            pick(t, R.id.edate, 16, 12, 2026, 15);
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Statistics not loaded: 500"));
        });
    }

    @Test
    public void playbackStopsFollowTheIdleTimeAndColoursTheSpeedLimit() throws Exception {
        signIn("demo", "demo123");
        String st = "2026-12-16T00:00:00.000Z", et = "2026-12-16T23:59:00.000Z";
        SharedPreferences prefs = app.getSharedPreferences("TrackerPref", 0);
        // With limit 61 the 61 km/h log is not above it, so only the run with 66 is red; Idle 20
        // still counts the 20-minute stop.
        prefs.edit().putInt("Speed", 61).putFloat("Idle", 20).commit();
        GoogleMap map = map(playback(st, et));
        assertEquals(Arrays.asList(BLUE, RED, BLUE), colours(map));
        List<Polyline> lines = map.getPolylines();
        // The last point of one run is the first of the next, so the coloured segments join with
        // no gap.
        assertEquals(lines.get(0).getPoints().get(lines.get(0).getPoints().size() - 1), lines.get(1).getPoints().get(0));
        assertEquals(12, map.getMarkers().size());
        assertEquals("Stop Time Duration : 0:20:0", map.getMarkers().get(1).getTitle());

        // At Idle 21 the 20-minute stop no longer counts, so only one marker is left, and bar 3
        // turns blue while bar 8 stays red.
        prefs.edit().putFloat("Idle", 21).commit();
        RoutePlayback p = playback(st, et);
        assertEquals(1, map(p).getMarkers().size());
        DataSet<?> bars = ((CombinedChart) p.findViewById(R.id.combined_chart)).getData().getBarData().getDataSetByIndex(0);
        assertEquals(Arrays.asList(BLUE, RED), Arrays.asList(bars.getColor(3), bars.getColor(8)));

        // A range ending at 06:20 UTC has chart bars but no line data.
        p = playback(st, "2026-12-16T06:20:00.000Z");
        map(p);
        assertNull(((CombinedChart) p.findViewById(R.id.combined_chart)).getData().getLineData());

        p = playback("2026-12-17T00:00:00.000Z", et.replace("16T", "17T"));
        map = map(p);
        assertTrue(map.getPolylines().isEmpty());
        assertEquals(0, ((CombinedChart) p.findViewById(R.id.combined_chart)).getData().getEntryCount());
        // With no logs the camera centres on the mean of 97.4 and 68.16, about 82.78.
        assertEquals((97.4 + 68.16) / 2, map.getCameraPosition().target.longitude, 0.01);
    }

    @Test
    public void playbackStopsAndTheChartMarkerShowLocalTimes() throws Exception {
        signIn("demo", "demo123");
        inIndia(() -> {
            RoutePlayback p = playback("2026-12-16T00:00:00.000Z", "2026-12-16T23:59:00.000Z");
            // The first stop lasts from 06:00 to 06:20 UTC.
            assertEquals("Came : 16-12-2026 11:30 AM\nLeft : 16-12-2026 11:50 AM", map(p).getMarkers().get(1).getSnippet());
            CombinedChart chart = (CombinedChart) p.findViewById(R.id.combined_chart);
            chart.highlightValue(1, 0);
            // The chart marker gives the selected log's local time and its speed, 38 KM/H.
            assertEquals("16-12-2026 11:50 AM\nSpeed: 38 KM/H", text(chart.getMarker(), R.id.marker_content));
        });
    }

    @Test
    public void engineHoursDurationAndKmTexts() {
        AccDetailListAdapter adapter = new AccDetailListAdapter(app);
        AccDetailListAdapter.AccDetailItemView row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // 3725000 ms is 1 h 2 min 5 s, giving "1:02:05 hr"; km is rounded to two places and
        // printed as a double, so 5 reads "5.0"; 90061000 ms is 25:01:01; missing km reads 0.0;
        // addresses start as "Loading...".
        String[][] cases = {{"{st:0,et:3725000,km:12.3456}", "1:02:05 hr", "12.35 km"},
                {"{st:1000,et:90062000,km:5}", "25:01:01 hr", "5.0 km"}, {"{st:0,et:59000}", "0:00:59 hr", "0.0 km"}};
        for (String[] c : cases) {
            row.bind(new Gson().fromJson(c[0], TrackerLog.class));
            assertEquals(Arrays.asList(c[1], c[2], "Loading..."), texts(row.itemView, R.id.acc_total_hours, R.id.acc_total_km, R.id.acc_detail_sloc));
        }
    }
}
