/*
 * Shows toll points as coloured markers on a Google map. onCreate injects the service provider,
 * reads accountType from the first account of the app's type, prepares a download task that caches
 * the toll list in the private file "getTollList", and requests the map. onMapReady sets the map
 * type and info windows, draws markers through loadTollList and frames the camera. If the cache
 * cannot be read, loadTollList starts the download, whose onSuccess calls loadTollList again. The
 * menu either reruns the download or toggles street and satellite views through updateOverlay,
 * which records the choice in currentMap.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Toll;
import com.nordalor.wetrackgps.core.TollWrapper;
import com.nordalor.wetrackgps.util.ResourceUtil;
import com.nordalor.wetrackgps.util.SafeAsyncTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class TollmapActivity extends BootstrapActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady. onSuccess checks it, so a download that finishes earlier draws
     * nothing and onMapReady draws the markers itself.
     */
    private GoogleMap mapView;
    /**
     * Holds the string-resource text of the active map type, and is first set by onMapReady's call
     * to updateOverlay.
     */
    private String currentMap = null;
    /**
     * Stays "1" when no account of the app's type exists. The value "5" makes updateOverlay apply
     * the custom map style.
     */
    private String accountType = "1";
    /**
     * Lets the anonymous task pass the activity to serviceProvider.getService.
     */
    private TollmapActivity tollActivity;
    @Inject BootstrapServiceProvider serviceProvider;
    /**
     * One task instance serves both the refresh menu item and the fallback in loadTollList.
     */
    private SafeAsyncTask<Boolean> asyncTollmap;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tollActivity = this;
        setContentView(R.layout.tollmap_view);
        BootstrapApplication.component().inject(this);
        AccountManager accountManager = AccountManager.get(BootstrapApplication.getInstance().getApplicationContext());
        // Only the first account of this type is consulted.
        Account[] account = accountManager.getAccountsByType("com.nordalor.wetrackgps");
        if (account.length != 0) {
            accountType = accountManager.getUserData(account[0], "accountType");
        }
        // call runs off the UI thread. An unsuccessful response leaves the cache as it was, and
        // call returns false.
        asyncTollmap = new SafeAsyncTask<Boolean>() {
            @Override public Boolean call() throws Exception {
                // execute performs the Retrofit call synchronously on this worker thread.
                Response<TollWrapper> longRunningOperationResponse =
                        serviceProvider.getService(tollActivity).getTollList().execute();
                if (longRunningOperationResponse.isSuccessful()) {
                    ObjectOutputStream oos = null;
                    try {
                        // MODE_PRIVATE replaces any earlier cache under the same name that
                        // loadTollList reads.
                        FileOutputStream outputStream = openFileOutput("getTollList", MODE_PRIVATE);
                        oos = new ObjectOutputStream(outputStream);
                        // Only the results list is stored, and loadTollList casts it back to
                        // List<Toll>.
                        oos.writeObject(longRunningOperationResponse.body().getResults());
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    finally {
                        try {
                            if (oos != null) {
                                oos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A write IOException is caught above, so success here means only that the HTTP
                // response succeeded.
                return longRunningOperationResponse.isSuccessful();
            }
            @Override protected void onException (Exception e) throws RuntimeException {
                // Exceptions from call are only logged, and the markers already on the map stay.
                e.printStackTrace();
            }
            // Redraws markers from the new cache after a successful download, once the map is
            // ready (onMapReady draws them itself). A failed download starts no other.
            @Override public void onSuccess (Boolean fetched) {
                if (fetched && mapView != null) {
                    loadTollList();
                }
            }
            @Override protected void onFinally () throws RuntimeException {
            }
        };
        // The layout must contain a SupportMapFragment with id tollmap. getMapAsync later calls
        // onMapReady.
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.tollmap);
        mapFragment.getMapAsync(this);
    }
    @Override public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.tollmap, menu);
        return true;
    }
    @Override protected void onDestroy() {
        super.onDestroy();
    }
    @Override protected void onResume() {
        super.onResume();
    }
    @Override public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_refresh_tollmap:
                // Downloads the list again; onSuccess then redraws the markers from the new cache.
                asyncTollmap.execute();
                return true;
            case R.id.maplayer:
                switchMapView();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override public boolean onContextItemSelected (MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override public void onMapReady (GoogleMap googleMap) {
        mapView = googleMap;
        // updateOverlay compares against these exact literals. switchMapView passes string
        // resources, which change the map only when their text equals these literals.
        updateOverlay("GoogleStreet");
        mapView.getUiSettings().setMapToolbarEnabled(false);

        mapView.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            // Returning null keeps the default window frame and fills it with getInfoContents.
            @Override public View getInfoWindow (Marker arg0) {
                return null;
            }
            @Override public View getInfoContents (Marker marker) {
                Context mContext = getApplicationContext();
                LinearLayout info = new LinearLayout(mContext);
                info.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(mContext);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                // The title is the toll name; the snippet is the multi-line text built in
                // loadTollList.
                title.setText(marker.getTitle());

                TextView snippet = new TextView(mContext);
                snippet.setTextColor(Color.DKGRAY);
                snippet.setText(marker.getSnippet());
                info.addView(title);
                info.addView(snippet);
                return info;
            }
        });
        loadTollList();
        // The camera fits the box spanned by these two fixed corners, with zero padding.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        b.include(new LatLng(35.50, 97.40));
        b.include(new LatLng(6.75, 68.16));
        mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 0));
    }
    protected void switchMapView () {
        if (mapView != null) {
            // Compared ignoring case against the resource text stored by updateOverlay.
            if (currentMap.equalsIgnoreCase(getString(R.string.GoogleSatellite))) {
                updateOverlay(getString(R.string.GoogleStreet));
            } else {
                updateOverlay(getString(R.string.GoogleSatellite));
            }
        }
    }
    public void updateOverlay (String choice) {
        // For account type "5" the raw style is reapplied on every call, before the map type
        // changes. Other account types keep the default style.
        if (accountType.equalsIgnoreCase("5")) {
            mapView.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(BootstrapApplication.getInstance().getApplicationContext(), R.raw.style_strings));
        }
        if (choice.equals("GoogleStreet")) {
            mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            currentMap = getString(R.string.GoogleStreet);
        } else if (choice.equals("GoogleSatellite")) {
            mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            currentMap = getString(R.string.GoogleSatellite);
        }
    }
    /**
     * Clears every marker and redraws them from the cache. If the read fails, for example before
     * the first download, it starts the download task, which calls this again if it succeeds.
     */
    @SuppressWarnings("unchecked") public void loadTollList () {
        // Clearing first stops a reload from stacking duplicate markers, and it also removes any
        // other overlays.
        mapView.clear();
        List<Toll> Tolls = null;
        FileInputStream fileInput = null;
        try {
            fileInput = openFileInput("getTollList");
            ObjectInputStream ois = new ObjectInputStream(fileInput);
            Tolls = (List<Toll>) ois.readObject();
            ois.close();
        } catch (Exception e) {
            // A failed read, for example before the first download, starts the download. If it
            // succeeds, onSuccess calls this method again, which then finds the file.
            asyncTollmap.execute();
            e.printStackTrace();
        }
        finally {
            // Also closes the file when the stream or readObject throws.
            try {
                if (fileInput != null) {
                    fileInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Still null after a failed read, so the map stays empty until the download completes.
        if (Tolls != null) {
            int len = Tolls.size();
            // Six tints of one drawable are built once per load and shared by all markers.
            BitmapDescriptor tollOver500 = ResourceUtil.vectorToBitmap(R.drawable.ic_toll, 0xffe41a1c);
            BitmapDescriptor tollUnder100 = ResourceUtil.vectorToBitmap(R.drawable.ic_toll, 0xff91cf60);
            BitmapDescriptor tollUnder200 = ResourceUtil.vectorToBitmap(R.drawable.ic_toll, 0xff4daf4a);
            BitmapDescriptor tollUnder300 = ResourceUtil.vectorToBitmap(R.drawable.ic_toll, 0xff377eb8);
            BitmapDescriptor tollUnder400 = ResourceUtil.vectorToBitmap(R.drawable.ic_toll, 0xff984ea3);
            BitmapDescriptor tollUnder500 = ResourceUtil.vectorToBitmap(R.drawable.ic_toll, 0xffFF7F00);
            for (int i = 0; i < len; i++) {
                LatLng cord = new LatLng(Tolls.get(i).getLatitude(), Tolls.get(i).getLongitude());
                BitmapDescriptor d;
                // Buckets by multi-axle rate, each range including its lower bound and excluding
                // its upper: below 100, 200, 300, 400, 500, otherwise over 500. For example, 250
                // gets tollUnder300 and exactly 500 gets tollOver500.
                d = Tolls.get(i).getMultiAxleRate_single() < 100 ? tollUnder100
                        : (Tolls.get(i).getMultiAxleRate_single() < 200) ? tollUnder200
                        : (Tolls.get(i).getMultiAxleRate_single() < 300) ? tollUnder300
                        : (Tolls.get(i).getMultiAxleRate_single() < 400) ? tollUnder400
                        : (Tolls.get(i).getMultiAxleRate_single() < 500) ? tollUnder500 : tollOver500;
                // The anchor at 0.5, 0.5 centres the icon on the coordinate. The newline
                // separators become separate lines in the snippet TextView.
                mapView.addMarker(new MarkerOptions().position(cord).title(Tolls.get(i).getTollName()).anchor(0.5f, 0.5f)
                        .snippet(Tolls.get(i).getLocation() + "\nLCV : ₹ " + Tolls.get(i).getLCVRate_single() + "\nMulti Axle : ₹ "
                        + Tolls.get(i).getMultiAxleRate_single() + "\nHCM EME : ₹ "
                        + Tolls.get(i).getHCM_EME_Single()).icon(d));
            }
        }
    }
}
