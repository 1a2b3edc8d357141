/*
 * Shows one tracker's logged route for the date range it carries: a chart of speed bars with an
 * optional line of A values, and a map with the route coloured by speed, stop markers and one
 * movable marker. onCreate reads the tracker from the intent and the speed and idle limits from
 * preferences, configures the chart and requests the map. onMapReady stores the map and only then
 * starts the background fetch, so onSuccess can draw the chart and call showRouteOnMap with the
 * map already set. Picking a chart entry moves the marker to that log and shows the trip odometer
 * that onSuccess filled in. The fetched list is shared through the trackerLogs field and the
 * tracker.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.OperationCanceledException;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.core.TrackerLog;
import com.nordalor.wetrackgps.core.TrackerLogWrapper;
import com.nordalor.wetrackgps.util.ResourceUtil;
import com.nordalor.wetrackgps.util.RoutePlaybackMarkerView;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Listens to its own chart selections and to map readiness; both callbacks are registered in
 * onCreate.
 */
public class RoutePlayback extends BootstrapActivity implements
        OnChartValueSelectedListener, OnMapReadyCallback {

    /**
     * Filled by RoutePlayback_MembersInjector, so it is not private; the inject call in onCreate
     * must run before the fetch task uses it.
     */
    BootstrapServiceProvider serviceProvider;

    /**
     * Assigned by RoutePlayback_ViewBinding from the layout's combined_chart view.
     */
    @BindView(R.id.combined_chart)
    protected CombinedChart sChart;

    private Tracker tracker;
    /**
     * Starts empty so the tracker and the map-loaded callback see an empty list until the fetch
     * replaces it; the background call writes it, and onValueSelected and the chart marker view
     * read it by index.
     */
    List<TrackerLog> trackerLogs = Collections.emptyList();
    /**
     * Created in onCreate but executed only from onMapReady.
     */
    private SafeAsyncTask<Boolean> gettTrackerLogTask;

    /**
     * Null until onMapReady runs; switchMapView checks it, and showRouteOnMap depends on the fetch
     * starting only after it is set.
     */
    private GoogleMap mapView;
    /**
     * Holds the display string of the active layer; updateOverlay sets it and switchMapView reads
     * it to pick the other layer.
     */
    private String currentMap = null;

    private Marker marker;
    /**
     * Speeds above this are drawn red in both the chart and the map; onCreate replaces the default
     * with the "Speed" preference.
     */
    private int maxSpeed = 55;

    /**
     * Gap in milliseconds between consecutive logs at or above which a stop marker is placed;
     * replaced from the "Idle" preference.
     */
    private int maxIdle = 15 * 60 * 1000;
    /**
     * Radius in metres used by distance, so dividing by 1000 gives kilometres.
     */
    private int radius = 6378137;

    private double deg_to_rad = Math.PI / 180;

    /**
     * Replaced by the first account's "accountType" user data when such an account exists;
     * updateOverlay applies the raw map style only when it equals "5".
     */
    private String accountType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the fetch task, which calls serviceProvider.
        BootstrapApplication.component().inject(this);
        final AccountManager accountManager = AccountManager.get(BootstrapApplication.getInstance()
                .getApplicationContext());

        // Only the first account of this type is read.
        Account[] accounts = accountManager.getAccountsByType("com.nordalor.wetrackgps");
        if (accounts.length != 0) {
            accountType = accountManager.getUserData(accounts[0], "accountType");
        }

        setContentView(R.layout.route_playback);

        if (getIntent() != null && getIntent().getExtras() != null) {
            tracker = (Tracker) getIntent().getExtras().getSerializable("tracker");
            // Gives the tracker the empty list now, so the map-loaded callback can test isEmpty
            // before the fetch completes.
            tracker.setTrackerLogs(trackerLogs);
        }

        setTitle(tracker.getName() + " Route Playback");

        SharedPreferences sharedPrefs = getSharedPreferences("TrackerPref", MODE_PRIVATE);
        maxSpeed = sharedPrefs.getInt("Speed", 55);
        // The preference is in minutes, so the default 15 becomes 15 * 60000 = 900000 ms.
        maxIdle = (int) (sharedPrefs.getFloat("Idle", 15) * 60000);

        final RoutePlayback activity = this;
        gettTrackerLogTask = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // Runs off the main thread; execute() blocks until the response for the
                    // tracker's id and date range arrives.
                    Response<TrackerLogWrapper> response = serviceProvider.getService(activity)
                            .getTrackerLog(tracker.getId(),
                                    tracker.getStartDate(),
                                    tracker.getEndDate()).execute();
                    // A 404 is treated as no logs for the range rather than as an error.
                    if (response.code() == 404) {
                        trackerLogs = Collections.emptyList();
                    } else
                        trackerLogs = response.body().getResults();

                    tracker.setTrackerLogs(trackerLogs);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                }
                // Returns true even after a cancellation, so onSuccess still runs with whatever
                // list the tracker holds.
                return true;
            }

            @Override
            protected void onException(final Exception e) throws RuntimeException {
                e.printStackTrace();
                Throwable cause = e;

                // IOExceptions are only logged; other failures show a toast with the wrapped
                // cause's message, or with the exception's own message when it has no cause.
                if (!(e instanceof IOException)) {
                    if (e.getCause() != null)
                        cause = e.getCause();

                    if (cause != null)
                        Toaster.showLong(RoutePlayback.this, cause.getMessage());
                }
            }

            @Override
            public void onSuccess(final Boolean success) {
                List<TrackerLog> trackerLogs = tracker.getTrackerLogs();
                ArrayList<Entry> values = new ArrayList<>();
                ArrayList<BarEntry> values1 = new ArrayList<>();
                ArrayList<Integer> colorArray = new ArrayList<>();
                // The loop stops one short of the end because each step also reads log i + 1; an
                // empty list gives -1 and a single log gives 0, so neither makes any entries.
                int size = trackerLogs.size() - 1;
                double dist = 0;
                // Index i is the x value of both chart entries, which lets onValueSelected map a
                // selection back to trackerLogs.get(i).
                for (int i = 0; i < size; i++) {
                    values.add(new Entry(i, trackerLogs.get(i).getA()));
                    values1.add(new BarEntry(i, trackerLogs.get(i).getS()));
                    // One colour per bar in entry order, so setColors matches each colour to its
                    // bar by index.
                    if (trackerLogs.get(i).getS() > maxSpeed)
                        colorArray.add(Color.parseColor("#d53e4f"));
                    else colorArray.add(Color.parseColor("#3288bd"));
                    // Each log stores the distance travelled before it: log 0 gets 0, log 1 gets
                    // the distance from log 0 to log 1, and so on.
                    trackerLogs.get(i).settOdoKm(dist);
                    dist = dist + distance(trackerLogs.get(i).getLat(), trackerLogs.get(i).getLon(), trackerLogs.get(i + 1).getLat(), trackerLogs.get(i + 1).getLon());
                }

                /**
                 * Bar Data Sets
                 *
                 */
                BarDataSet set1 = new BarDataSet(values1, "");
                set1.setColors(colorArray);
                set1.setHighLightColor(Color.BLACK);
                set1.setHighlightEnabled(true);
                set1.setDrawValues(false);
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);

                BarData data1 = new BarData(set1);
                data1.setValueTextSize(10f);
                // A width of 1.1 on an x step of 1 makes neighbouring bars overlap slightly, so no
                // gaps appear between them.
                data1.setBarWidth(1.1f);


                /**
                 * Line Data Sets
                 *
                 */

                LineDataSet set = new LineDataSet(values, "");
                // The line of A values and the right axis appear only when some A value is above
                // 0; otherwise only the speed bars are set and the right axis stays disabled from
                // onCreate.
                boolean hasPositiveA = set.getYMax() > 0;

                CombinedData data = new CombinedData();
                data.setData(data1);

                if (hasPositiveA) {
                    YAxis rightAxis = sChart.getAxisRight();
                    rightAxis.setEnabled(true);
                    set.setColor(Color.rgb(255, 127, 0));
                    set.setLineWidth(1.5f);
                    set.setDrawCircles(false);
                    // Plotting the line against the right axis keeps its scale separate from the
                    // speed bars on the left.
                    set.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    LineData lineData = new LineData();
                    lineData.addDataSet(set);
                    data.setData(lineData);
                }
                sChart.setData(data);

                // The marker view gets the field list so it can look up the log for a highlighted
                // index.
                RoutePlaybackMarkerView mv = new RoutePlaybackMarkerView(BootstrapApplication.getInstance().getApplicationContext(), R.layout.custom_routeplayback_marker_view, RoutePlayback.this.trackerLogs);
                mv.setChartView(sChart); // For bounds control
                sChart.setMarker(mv);

                sChart.invalidate();

                // mapView is already set here because the task is started only from onMapReady.
                showRouteOnMap();
            }

            @Override
            protected void onFinally() throws RuntimeException {

            }
        };

        ((SupportMapFragment) getSupportFragmentManager().
                findFragmentById(R.id.route_playback_map)).getMapAsync(this);


        // Shown until onSuccess calls setData.
        sChart.setNoDataText("Loading...");
        sChart.getDescription().setEnabled(false);
        sChart.setTouchEnabled(true);
        sChart.setDoubleTapToZoomEnabled(false);
        sChart.setDragEnabled(true);
        // Only horizontal scaling and dragging are allowed, so the user zooms along the log index
        // while the value axes stay fixed.
        sChart.setScaleXEnabled(true);
        sChart.setScaleYEnabled(false);
        sChart.setPinchZoom(false);

        YAxis leftAxis = sChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setSpaceTop(0f);
        leftAxis.setSpaceBottom(0f);
        // Both value axes start at 0 and add no padding above or below the data.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = sChart.getAxisRight();
        // Disabled until onSuccess finds a positive A value.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setSpaceTop(0f);
        rightAxis.setSpaceBottom(0f);
        rightAxis.setAxisMinimum(0f);

        XAxis xAxis = sChart.getXAxis();
        xAxis.setEnabled(false);

        sChart.setOnChartValueSelectedListener(this);

        sChart.getLegend().setEnabled(false);

        sChart.invalidate();

    }

    /**
     * Haversine distance in kilometres between two points given in degrees. Example: two points
     * one degree of latitude apart on the same longitude give c = 0.017453 rad, and 6378137 *
     * 0.017453 / 1000 is about 111.32 km. A product that is not positive, or is NaN, returns 0.
     */
    public double distance(float slat, float slon, float elat, float elon) {
        double dlat = deg_to_rad * (elat - slat);
        double dlon = deg_to_rad * (elon - slon);
        double a = Math.sin(dlat / 2) * Math.sin(dlat / 2) + Math.sin(dlon / 2) * Math.sin(dlon / 2) * Math.cos(slat * deg_to_rad) * Math.cos(elat * deg_to_rad);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double km = (radius * c) > 0 ? (radius * c) / 1000 : 0;
        return km;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.route_playback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Toggles between the street and satellite layers.
            case R.id.maplayer:
                switchMapView();
                return true;
            case R.id.speedchart:
                // SpeedChartActivity reads the range's logs from this private file.
                try {
                    // MODE_PRIVATE replaces any earlier contents, so each tap writes the current
                    // list afresh.
                    ObjectOutputStream oos = new ObjectOutputStream(openFileOutput("getTrackerLogs", MODE_PRIVATE));
                    oos.writeObject(tracker.getTrackerLogs());
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The activity is started whether or not writing the file succeeded.
                startActivity(new Intent(getApplicationContext(),
                        SpeedChartActivity.class).
                        putExtra("tracker", tracker));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing until onMapReady has set the map; by then updateOverlay has set currentMap, so
     * the comparison has a value.
     */
    protected void switchMapView() {
        if (mapView != null) {
            if (currentMap.equalsIgnoreCase(getString(R.string.GoogleSatellite)))
                updateOverlay(getString(R.string.GoogleStreet));
            else
                updateOverlay(getString(R.string.GoogleSatellite));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapView = googleMap;
        // Sets the initial street layer and currentMap, which switchMapView needs.
        updateOverlay("GoogleStreet");
        mapView.getUiSettings().setMapToolbarEnabled(false);

        mapView.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Runs when the map finishes loading; if the tracker still holds no logs at that
                // point, the camera animates to fixed bounds with no padding.
                if (tracker.getTrackerLogs().isEmpty()) {
                    LatLng latLng1 = new LatLng(35.50, 97.4);
                    LatLng latLng2 = new LatLng(6.75, 68.16);

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(latLng1);
                    builder.include(latLng2);
                    mapView.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
                }
            }
        });

        // Centres the camera on a fixed point until the logs or the loaded callback move it.
        mapView.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(22.7593787, 78.7362513)
        ));

        mapView.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker shownMarker) {
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker shownMarker) {

                Context context = getApplicationContext();

                // Title and snippet are stacked vertically, and a plain TextView renders the
                // newline in a stop marker's snippet as a second line.
                LinearLayout info = new LinearLayout(context);
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(context);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(shownMarker.getTitle());

                TextView snippet = new TextView(context);
                snippet.setTextColor(Color.GRAY);
                snippet.setText(shownMarker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }
        });
        // Starting the fetch only after mapView is assigned is what lets onSuccess draw on the
        // map.
        gettTrackerLogTask.execute();
    }

    /**
     * Applies the raw style first for account type "5", then sets the map type. Only the exact
     * names "GoogleStreet" and "GoogleSatellite" change the type and currentMap; any other name
     * leaves both unchanged.
     */
    public void updateOverlay(String mapname) {

        if (accountType.equalsIgnoreCase("5")) {
            mapView.setMapStyle(MapStyleOptions
                    .loadRawResourceStyle(BootstrapApplication.getInstance()
                            .getApplicationContext(), R.raw.style_strings));
        }
        if (mapname.equals("GoogleStreet")) {
            mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            currentMap = getString(R.string.GoogleStreet);
        } else if (mapname.equals("GoogleSatellite")) {
            // Satellite uses the hybrid type, which overlays road and place labels on the imagery.
            mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            currentMap = getString(R.string.GoogleSatellite);
        }
    }

    /**
     * Creates the movable marker at 0,0 and posts the drawing work to the main looper, where it
     * runs after the current message. That work splits the route into red and blue polylines, adds
     * stop markers, fits the camera to the points and moves the marker to the first log.
     */
    public void showRouteOnMap() {
        Handler rHandler = new Handler(Looper.getMainLooper());
        BitmapDescriptor markerIcon = ResourceUtil.vectorToBitmap(R.drawable.ic_tracker, -11686070);

        MarkerOptions options1 = new MarkerOptions()
                .position(new LatLng(0.0, 0.0))
                .rotation(0f)
                .anchor(0.5f, 0.5f)
                .flat(true)
                .icon(markerIcon);
        // Kept in the field so onValueSelected can move it.
        marker = mapView.addMarker(options1);
        rHandler.post(new Runnable() {
            public void run() {
                List<TrackerLog> trackerLogs = tracker.getTrackerLogs();
                if (!trackerLogs.isEmpty()) {

                    TrackerLog trackerLogOld = null;
                    TrackerLog trackerLog;
                    // latLng always holds the previous point, and each new polyline starts from it,
                    // so a colour change leaves no gap in the line.
                    LatLng latLng = new LatLng(trackerLogs.get(0).getLat(), trackerLogs.get(0).getLon());
                    marker.setPosition(latLng);
                    marker.setRotation(trackerLogs.get(0).getC());

                    // Null until the first point opens a line; from then on it holds the line
                    // being built.
                    PolylineOptions rectOptions = null;
                    // Both start set so the first point opens a polyline of either colour
                    boolean blueLine = true;
                    boolean redLine = true;

                    trackerLog = trackerLogs.get(0);

                    double longMax = -Double.MAX_VALUE;
                    double latMax = -Double.MAX_VALUE;
                    double longMin = Double.MAX_VALUE;
                    double latMin = Double.MAX_VALUE;
                    // hh with a gives 12-hour times plus an AM/PM marker in the stop snippets.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");

                    int size = trackerLogs.size();
                    for (int i = 0; i < size; i++) {
                        trackerLogOld = trackerLog;
                        trackerLog = trackerLogs.get(i);

                        // The speed of log i sets the colour of the segment ending at it. Example
                        // with maxSpeed 55 and speeds 30, 70, 70, 30: a blue line opens at log 0;
                        // log 1 draws it and opens red from log 0; log 2 extends the red; log 3
                        // draws the red (logs 0 to 2) and opens blue from log 2, which is drawn
                        // after the loop.
                        if (trackerLogs.get(i).getS() > maxSpeed) {

                            // blueLine means no red line is open, so the current blue line is
                            // drawn and a red one begins.
                            if (blueLine) {
                                if (rectOptions != null) {
                                    mapView.addPolyline(rectOptions);
                                    rectOptions = null;
                                }
                                if (rectOptions == null) {
                                    rectOptions = new PolylineOptions().color(Color.parseColor("#d53e4f")).width(7);
                                    rectOptions.add(latLng);
                                }
                                blueLine = false;
                                redLine = true;
                            }
                        } else {
                            // Mirrors the red case: while a blue line is open, redLine is false
                            // and points are only appended.
                            if (redLine) {
                                if (rectOptions != null) {
                                    mapView.addPolyline(rectOptions);
                                    rectOptions = null;
                                }
                                if (rectOptions == null) {
                                    rectOptions = new PolylineOptions().color(Color.parseColor("#3288bd")).width(7);
                                    rectOptions.add(latLng);
                                }
                                blueLine = true;
                                redLine = false;
                            }
                        }
                        latLng = new

                                LatLng(trackerLogs.get(i).getLat(),

                                trackerLogs.get(i).getLon()

                        );
                        rectOptions.add(latLng);

                        // For log 0 the previous log is log 0 itself, so the gap is 0.
                        long diffInMillies = trackerLogs.get(i).getT() - trackerLogOld.getT();

                        // A stop marker goes at the later log of any gap of at least maxIdle.
                        if (diffInMillies >= maxIdle) {
                            // Example: a gap of 3725000 ms gives 1 hour, 62 % 60 = 2 minutes
                            // padded to "02", and 3725 % 60 = 5 seconds, so the title reads
                            // "1:02:5"; seconds are not padded.
                            long diffSeconds = diffInMillies / 1000 % 60;
                            long diffMinutes = diffInMillies / (60 * 1000) % 60;
                            // Prefixing a 0 and keeping the last two characters pads one-digit
                            // minutes: 2 becomes "02" and 45 stays "45".
                            String diffMinutesStr = "0" + diffMinutes;
                            diffMinutesStr = diffMinutesStr.substring(diffMinutesStr.length() - 2);
                            long diffHours = diffInMillies / (60 * 60 * 1000);
                            Date dt = new

                                    Date(trackerLogOld.getT()
                            );
                            Date dt1 = new

                                    Date(trackerLogs.get(i)

                                    .getT()
                            );

                            String dts = dateFormat.format(dt);
                            String dt1s = dateFormat.format(dt1);
                            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                    .title("Stop Time Duration : " + diffHours + ":" + diffMinutesStr + ":" + diffSeconds)
                                    .snippet("Came : " + dts + "\nLeft : "
                                            + dt1s);
                            mapView.addMarker(markerOptions);
                        }

                        trackerLogOld = trackerLogs.get(i);
                        final double clat = trackerLogs.get(i).getLat();
                        final double clon = trackerLogs.get(i).getLon();

                        // Tracks the bounding box of all points for the camera fit below.
                        if (latMin > clat) {
                            latMin = clat;
                        }

                        if (longMin > clon) {
                            longMin = clon;
                        }

                        if (latMax < clat) {
                            latMax = clat;
                        }

                        if (longMax < clon) {
                            longMax = clon;
                        }
                    }
                    LatLng latLng1 = new LatLng(latMax, longMax);
                    LatLng latLng2 = new LatLng(latMin, longMin);

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(latLng1);
                    builder.include(latLng2);
                    // Fits the box with 30 px padding; both corners come from real points because
                    // the list is non-empty here.
                    mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 30));

                    // The last open line reaches the map only here, since inside the loop lines
                    // are drawn only when the colour changes.
                    if (rectOptions != null) {
                        mapView.addPolyline(rectOptions);
                    }
                }
            }
        });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // Bar and line entries share x = log index, so either kind of highlight maps to the same
        // log in the field list that the marker view also reads.
        TrackerLog trackerLog = trackerLogs.get((int) e.getX());
        LatLng latLng = new LatLng(trackerLog.getLat(), trackerLog.getLon());
        marker.setPosition(latLng);
        marker.setRotation(trackerLog.getC());
        // Rounds the odometer to two decimals: 12.3456 becomes 1235 / 100.0 = 12.35.
        marker.setTitle("Trip Odometer: " + Math.round(trackerLog.gettOdoKm() * 100.0) / 100.0 + " KM");
        // Changing the title does not redraw an info window that is already open, so it is shown
        // again; a closed window stays closed.
        if (marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
        // Moves the camera at once, without animation, to centre on the selected log.
        mapView.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onNothingSelected() {
    }
}
