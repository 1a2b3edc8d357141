/*
 * Exercises the toll, fuel and load maps and the load detail screen: downloads and their file
 * caches, refresh, marker colours, info windows, failed downloads and the net rate shown for a
 * load. Screens are started through the drawer or built directly, and map() waits for each
 * SupportMapFragment's map. texts flattens a view tree's text so an info window can be compared as
 * one string, and colour reads a marker's tint from its bitmap. cacheTolls writes a serialized
 * toll list under the file name the toll screen caches to, so a test can seed or replace that
 * cache.
 */
package com.nordalor.wetrackgps.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Load;
import com.nordalor.wetrackgps.core.Toll;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make marker bitmaps hold real drawn pixels, which colour() reads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsTest extends AppTestBase {

    /** Taps the drawer entry in MainActivity and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T fromDrawer(int position, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // A freshly inflated row is clicked with its position also given as its id, the way a tap
        // on that row would be.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String texts(View v) {
        // Works depth first, and each TextView's text is followed by a bar, so a tree with texts A
        // and B yields "A|B|"; other leaf views add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static GoogleMap map(FragmentActivity a, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The tint of a marker icon (its first opaque pixel). */
    private static int colour(Marker m) {
        Bitmap b = m.getIcon().getBitmap();
        for (int i = 0; ; i++) {
            // Scans the pixels row by row. p >>> 24 is the alpha byte without sign extension, so
            // only a fully opaque pixel ends the scan.
            int p = b.getPixel(i % b.getWidth(), i / b.getWidth());
            if (p >>> 24 == 0xff) return p;
        }
    }

    private void cacheTolls(String json) throws Exception {
        // Mode 0 is MODE_PRIVATE, and the list is written with Java serialization, which the toll
        // test reads back the same way.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("getTollList", 0))) {
            out.writeObject(new Gson().fromJson(json, new TypeToken<ArrayList<Toll>>() {}.getType()));
        }
    }

    @Test
    public void tollMapDownloadsCachesRefreshesAndTogglesLayer() throws Exception {
        signIn("demo", "demo123");
        // Drawer row 5 is the toll map and row 7 is the fuel map, matching the drawer order.
        TollmapActivity toll = fromDrawer(5, TollmapActivity.class);
        GoogleMap map = map(toll, R.id.tollmap);
        waitFor(() -> map.getMarkers().size() == 3);
        Marker m = map.getMarkers().get(0);
        map.clickMarker(m);
        // The info window is rendered inside the map view, so its title and snippet appear in the
        // flattened text.
        assertEquals("Sriperumbudur|NH48, Tamil Nadu\nLCV : ₹ 95.0\nMulti Axle : ₹ 310.0\nHCM EME : ₹ 300.0|",
                texts(toll.findViewById(R.id.tollmap)));
        // The three downloaded tolls were cached in the file getTollList.
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("getTollList"))) {
            assertEquals(3, ((List<?>) in.readObject()).size());
        }
        shadowOf(toll).clickMenuItem(R.id.maplayer);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        shadowOf(toll).clickMenuItem(R.id.maplayer);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // A new screen shows the seeded one-toll cache first, and only the refresh action brings
        // back the server's three.
        cacheTolls("[{TollName:'Old', Latitude:12, Longitude:78}]");
        TollmapActivity again = Robolectric.buildActivity(TollmapActivity.class, toll.getIntent()).setup().get();
        GoogleMap map2 = map(again, R.id.tollmap);
        assertEquals("Old", map2.getMarkers().get(0).getTitle());
        shadowOf(again).clickMenuItem(R.id.action_refresh_tollmap);
        waitFor(() -> map2.getMarkers().size() == 3);
    }

    @Test
    public void tollColourFollowsMultiAxleRateBand() throws Exception {
        // Marker i follows toll i of this list. By multi-axle rate, 99 lies below 100, and 100,
        // 250, 300, 400 and 500 each start a new colour, so 400 and 499.5 share one.
        cacheTolls("[{MultiAxleRate_single:99}, {MultiAxleRate_single:100}, {MultiAxleRate_single:250},"
                + "{MultiAxleRate_single:300}, {MultiAxleRate_single:400}, {MultiAxleRate_single:499.5}, {MultiAxleRate_single:500}]");
        TollmapActivity toll = Robolectric.buildActivity(TollmapActivity.class).setup().get();
        List<Marker> markers = map(toll, R.id.tollmap).getMarkers();
        int[] expected = {0xff91cf60, 0xff4daf4a, 0xff377eb8, 0xff984ea3, 0xffff7f00, 0xffff7f00, 0xffe41a1c};
        for (int i = 0; i < expected.length; i++) assertEquals("toll " + i, expected[i], colour(markers.get(i)));
    }

    @Test
    public void failedDownloadsAreNotRetriedForEverAndAFailedLoadListShows() throws Exception {
        signIn("demo", "demo123");
        serverAnswers(500);
        GoogleMap[] maps = {map(Robolectric.buildActivity(TollmapActivity.class).setup().get(), R.id.tollmap),
                map(Robolectric.buildActivity(FuelmapActivity.class).setup().get(), R.id.fuelmap)};
        // Each map gets one extra marker that any reload would clear, so still seeing exactly one
        // later shows that no retry redrew the map.
        for (GoogleMap m : maps) m.addMarker(new MarkerOptions().position(new LatLng(10, 80)));  // a reload clears it
        Robolectric.buildActivity(LoadmapActivity.class).setup();
        // The load map reports its failure as a toast that carries the HTTP status.
        waitFor(() -> "Loads not loaded: 500 Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // A further 1.5 seconds gives any retry time to happen before the counts are checked.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        for (GoogleMap m : maps) assertEquals(1, m.getMarkers().size());
    }

    @Test
    public void fuelMapShowsStationsColouredByCompany() throws Exception {
        signIn("demo", "demo123");
        FuelmapActivity fuel = fromDrawer(7, FuelmapActivity.class);
        GoogleMap map = map(fuel, R.id.fuelmap);
        waitFor(() -> map.getMarkers().size() == 3);
        Marker m = map.getMarkers().get(1);
        assertEquals("Highway Service Station", m.getTitle());
        assertEquals("Sriperumbudur\nContact : Latha ( 9840033344 )\nDIESEL Price : ₹ 92.1 Per Litre", m.getSnippet());
        // The two stations get different tints, one per company.
        assertEquals(0xFF147EC4, colour(m));
        assertEquals(0xFFDC580A, colour(map.getMarkers().get(0)));
        // The download was also cached in the file getFuelList.
        assertTrue(app.getFileStreamPath("getFuelList").length() > 0);
    }

    private Intent tapLoadInfoWindow() throws Exception {
        signIn("demo", "demo123");
        // Drawer row 6 is the load map, which shows one marker per load origin, two here.
        LoadmapActivity loads = fromDrawer(6, LoadmapActivity.class);
        GoogleMap map = map(loads, R.id.loadmap);
        waitFor(() -> map.getMarkers().size() == 2);
        Marker origin = map.getMarkers().get(0);
        assertEquals(13.095, origin.getPosition().latitude, 0);
        // Tapping an origin adds its destination as a third marker and shows the info window, and
        // tapping the map removes the destination again.
        map.clickMarker(origin);
        assertEquals(3, map.getMarkers().size());
        assertEquals(77.519, map.getMarkers().get(2).getPosition().longitude, 0);
        assertTrue(origin.isInfoWindowShown());
        assertEquals("Chennai to Bengaluru|Container 32ft - Machinery\nRATE: Rs. ~38000|", texts(loads.findViewById(R.id.loadmap)));
        map.clickMap(origin.getPosition());
        assertEquals(2, map.getMarkers().size());
        map.clickMarker(origin);
        // Refresh redraws the two origins; then the first is tapped and its info window clicked to
        // open the load.
        shadowOf(loads).clickMenuItem(R.id.action_refresh_loadmap);
        waitFor(() -> map.getMarkers().size() == 2);
        map.clickMarker(map.getMarkers().get(0));
        map.clickInfoWindow();
        return shadowOf(loads).getNextStartedActivity();
    }

    @Test
    public void loadMapShowsOriginsDestinationOnTapAndOpensTheLoad() throws Exception {
        Intent detail = tapLoadInfoWindow();
        assertEquals(LoadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L-1001", ((Load) detail.getSerializableExtra("load")).getGoods_lot_no());
    }

    @Test
    public void loadDetailShowsTheLoadCallsAndRoutes() throws Exception {
        LoadDetailActivity d = Robolectric.buildActivity(LoadDetailActivity.class, tapLoadInfoWindow()).setup().get();
        int[] ids = {R.id.load_from_name, R.id.load_to_name, R.id.load_transit_days, R.id.load_trucktype, R.id.load_product,
                R.id.load_offerrate, R.id.load_actual_weight, R.id.load_trip_date, R.id.load_advance_amount,
                R.id.load_advance_amount_txt, R.id.load_age, R.id.load_loading_mamool, R.id.load_unloading_mamool,
                R.id.load_other_expenditure, R.id.load_company};
        String shown = "";
        for (int id : ids) shown += ((TextView) d.findViewById(id)).getText() + "|";
        // The offer of ~37000 is the info window's 38000 less loading 500, unloading 500 and other
        // 0, and the advance of 11400 is 30% of 38000.
        assertEquals("Chennai Port|Peenya|2 days|Container 32ft|Material: Machinery|~37000|14 T|18/12/2026|11400|ADVANCE (30%)|"
                + "2 hours|500|500|0|South Freight|", shown);
        d.findViewById(R.id.load_call).performClick();
        assertEquals("tel:9840098400", shadowOf(d).getNextStartedActivity().getDataString());
        d.findViewById(R.id.load_direction).performClick();
        // The route link runs from the origin's latitude and longitude to the destination's, the
        // same points the map markers use.
        assertEquals("http://www.google.co.in/maps/dir/13.095,80.292/13.028,77.519", shadowOf(d).getNextStartedActivity().getDataString());
    }

    @Test
    public void netRateIsOfferLessCostsTruncated() {
        // The net rate is the offer less loading, unloading and other costs, truncated toward
        // zero. 50000.9 − 2000 = 48000.9 shows ~48000, and 100 − 110.7 = −10.7 shows ~-10 rather
        // than −11; the weight plays no part.
        String[] loads = {"{offerrate:50000.9, loading_mamool:1000, unloading_mamool:800, other_expenditure:200, actual_weight:12.7}",
                "{offerrate:100, loading_mamool:110.7}"};
        String[] rates = {"~48000", "~-10"};
        for (int i = 0; i < 2; i++) {
            // Each JSON object gets from and to location names by rewriting its opening brace.
            Load load = new Gson().fromJson(loads[i].replace("{", "{from_location_name:'a', to_location_name:'b', "), Load.class);
            LoadDetailActivity d = Robolectric.buildActivity(LoadDetailActivity.class,
                    new Intent(app, LoadDetailActivity.class).putExtra("load", load)).setup().get();
            assertEquals(rates[i], ((TextView) d.findViewById(R.id.load_offerrate)).getText().toString());
        }
    }
}
