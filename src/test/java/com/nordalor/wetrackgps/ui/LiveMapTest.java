/*
 * Checks the main screen's live map. Cached trackers, and positions pushed through the test
 * server's HTTP endpoint, become markers; a tracker tap fills the bottom sheet, whose buttons
 * start the right screens; icons follow movement and type; and a destroyed screen ends its socket
 * calls. post sends one position as JSON, the socket carries it to the map, and at finds the
 * resulting marker by latitude. A fresh OkHttpClient is installed as the socket library's default
 * before each test, so the last test can count the calls the socket still runs.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Load;
import com.nordalor.wetrackgps.models.RTracker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.realm.Realm;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LiveMapTest extends AppTestBase {

    /**
     * The client the sockets use in this test; the running calls of its dispatcher show whether a
     * socket is still open.
     */
    private OkHttpClient client;

    /** The screens of earlier tests keep their sockets open, each holding one of the five connections per host of the sockets' shared client. */
    @Before
    public void freshSocketClient() {
        client = new OkHttpClient();
        io.socket.engineio.client.Socket.setDefaultOkHttpCallFactory(client);
        io.socket.engineio.client.Socket.setDefaultOkHttpWebSocketFactory(client);
    }

    /** The main screen's live map, once its position socket is connected. */
    private static GoogleMap liveMap(MainActivity main) {
        // The MapView is the first child of R.id.map, so the wait covers both the container and
        // its content.
        waitFor(() -> main.findViewById(R.id.map) != null && ((ViewGroup) main.findViewById(R.id.map)).getChildCount() > 0);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) ((ViewGroup) main.findViewById(R.id.map)).getChildAt(0)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && main.findViewById(R.id.tracker_loading).getVisibility() == View.GONE);
        return map[0];
    }

    /** A first start fetches the tracker list into the cache that the next start's map reads. */
    private void cacheTrackers() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Exactly three trackers must be cached before the first screen is torn down, so the next
        // start finds them in the cache.
        waitFor(() -> Realm.getDefaultInstance().where(RTracker.class).findAll().size() == 3);
        first.pause().stop().destroy();
    }

    private static long post(int id, int aType, double lat, int speed, int charging, long minutesAgo) throws Exception {
        // dTime lies minutesAgo before now; for 62 minutes that is 3,720,000 ms earlier.
        long dTime = System.currentTimeMillis() - minutesAgo * 60000;
        // Locale.US keeps a dot as the latitude's decimal point. lplate becomes LIVE followed by
        // the id, so 901 gives LIVE901, and charging fills both the charging and the voltage
        // fields.
        String json = String.format(Locale.US, "{\"accountID\":42,\"group\":\"A\",\"dType\":\"g\",\"AssetId\":%d,"
                + "\"lplate\":\"LIVE%d\",\"aType\":%d,\"lat\":%s,\"lon\":80.1,\"speed\":%d,\"course\":90,\"acc\":1,"
                + "\"satenum\":7,\"gsm\":3,\"charging\":%d,\"voltage\":%d,\"dTime\":%d}", id, id, aType, lat, speed, charging, charging, dTime);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.httpPort() + "/standin/position").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // Reading the response code completes the request, and any status other than 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
        return dTime;
    }

    private static Marker at(GoogleMap map, double lat) {
        // The exact double comparison works because each latitude is posted and read back as the
        // same literal.
        for (Marker m : map.getMarkers()) if (m.getPosition().latitude == lat) return m;
        return null;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void cachedAndLiveTrackersShowAsMarkersAndATapFillsTheSheet() throws Exception {
        signIn("demo", "demo123");
        cacheTrackers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap map = liveMap(main);
        // Five markers: the three cached trackers plus load markers, which the second test turns
        // off to get three.
        waitFor(() -> map.getMarkers().size() == 5);

        post(901, 2, 13.2, 30, 1, 0);
        // The first position of asset 901 adds a sixth marker.
        waitFor(() -> map.getMarkers().size() == 6);
        Marker live = at(map, 13.2);
        // A second position for the same asset moves its marker rather than adding one, so the
        // count stays 6.
        long dTime = post(901, 2, 13.3, 0, 1, 62);
        waitFor(() -> live.getPosition().latitude == 13.3);
        assertEquals(6, map.getMarkers().size());

        BottomSheetBehavior sheet = BottomSheetBehavior.from(main.findViewById(R.id.bottom_sheet));
        inIndia(() -> {  // the sheet shows the local time
            map.clickMarker(live);
            waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
            assertEquals("LIVE901", text(main, R.id.textView3));
            // Speed 0 shows as 0 km, and a position dated 62 minutes back reads 1:02 hr.
            assertEquals("0 km", text(main, R.id.textView7));
            assertEquals("1:02 hr", text(main, R.id.textView9));
            // The time and date fields, joined with a space, must equal dTime formatted as hh:mm a
            // dd/MM/yyyy.
            assertEquals(new SimpleDateFormat("hh:mm a dd/MM/yyyy").format(new Date(dTime)),
                    text(main, R.id.trackerLiveTime) + " " + text(main, R.id.textView6));
        });
        // satenum 7 fills the GPS count, gsm 3 picks the three-bar signal icon, and charging 1
        // picks the first charging battery icon.
        assertEquals("7", text(main, R.id.gps));
        assertEquals(R.drawable.ic_action_device_signal_cellular_3_bar, shadowOf(((ImageView) main.findViewById(R.id.gsm)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_action_device_battery_charging_1, shadowOf(((ImageView) main.findViewById(R.id.battery)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.openTracker).performClick();
        // Opening the tracker passes asset id 901 as the id extra, and the direction link uses the
        // marker's position, 13.3 and 80.1, as its origin.
        assertEquals(901, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
        main.findViewById(R.id.openDirection).performClick();
        assertEquals("https://www.google.co.in/maps/dir/?api=1&travelmode=driving&origin=13.3,80.1",
                shadowOf(main).getNextStartedActivity().getDataString());
        // Back hides the sheet rather than leaving the screen.
        main.onBackPressed();
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_HIDDEN);

        // 13.095 is a load's origin latitude, and the info window of that marker opens
        // LoadDetailActivity with the Load as a serializable extra.
        Marker load = at(map, 13.095);
        map.clickMarker(load);
        map.clickInfoWindow();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L-1001", ((Load) detail.getSerializableExtra("load")).getGoods_lot_no());

        Toolbar bar = (Toolbar) main.findViewById(R.id.action_bar);
        // Each press of the layer action toggles the map between hybrid and normal.
        bar.getMenu().performIdentifierAction(R.id.maplayer, 0);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        bar.getMenu().performIdentifierAction(R.id.maplayer, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    private static int icon(Marker marker) {
        // A marker icon comes either as a bitmap, read through its shadow's source resource, or as
        // a plain resource id.
        return marker.getIcon().getBitmap() != null ? shadowOf(marker.getIcon().getBitmap()).getCreatedFromResId()
                : marker.getIcon().getResourceId();
    }

    @Test
    public void markerIconFollowsStateAndType() throws Exception {
        // With loads turned off, the cached map below shows only tracker markers.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("load_enabled", false).commit();
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap map = liveMap(main);
        // Speed 30 with charging and voltage 0 shows offline, speed 0 stopped, 50 moving and 51
        // overspeeding; the _1 or _2 suffix follows aType.
        post(911, 1, 14.1, 30, 0, 0);
        post(912, 2, 14.2, 0, 1, 0);
        post(913, 1, 14.3, 50, 1, 0);
        post(914, 2, 14.4, 51, 1, 0);
        waitFor(() -> at(map, 14.4) != null && at(map, 14.1) != null);
        assertEquals(R.drawable.asset_offline_1, icon(at(map, 14.1)));
        assertEquals(R.drawable.asset_stop_2, icon(at(map, 14.2)));
        assertEquals(R.drawable.asset_move_1, icon(at(map, 14.3)));
        assertEquals(R.drawable.asset_overspeed_2, icon(at(map, 14.4)));

        // Cached trackers: offline or else stopped, with the icon of their type; no loads.
        cacheTrackers();
        GoogleMap cached = liveMap(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> cached.getMarkers().size() == 3);
        assertEquals(R.drawable.asset_stop_1, icon(at(cached, 13.0112)));
        assertEquals(R.drawable.asset_stop_2, icon(at(cached, 12.9876)));
        assertEquals(R.drawable.asset_offline_1, icon(at(cached, 13.1143)));
        assertNull(at(cached, 13.095));
    }

    @Test
    public void aClosedMapClosesItsSocket() throws Exception {
        signIn("demo", "demo123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        liveMap(main.get());
        main.pause().stop().destroy();
        // No running calls left on the test's client means the destroyed screen's socket has
        // stopped.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }
}
