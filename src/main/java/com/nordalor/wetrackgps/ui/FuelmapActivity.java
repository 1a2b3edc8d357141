/*
 * Shows fuel stations as markers on a Google map, drawing them from a private file cache that a
 * background task fills from the service. onCreate reads the account type, builds the fetch task
 * and asks the map fragment for the map. onMapReady then stores the map, sets the street layer,
 * installs a two-line info window, draws the markers and frames the camera. The task writes the
 * "getFuelList" file and loadFuelList reads it, clears the map and adds one marker per record,
 * starting the task when the file can't be read. mapView is null until onMapReady, so loadFuelList
 * and updateOverlay need it set first; switchMapView and onSuccess check for it.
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
import com.nordalor.wetrackgps.core.Fuel;
import com.nordalor.wetrackgps.core.FuelWrapper;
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

public class FuelmapActivity extends BootstrapActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady and null before; loadFuelList and updateOverlay dereference it
     * without checking.
     */
    private GoogleMap mapView ;
    /**
     * Built once in onCreate and run again by the refresh menu item and by loadFuelList when the
     * cache cannot be read.
     */
    private SafeAsyncTask<Boolean> asyncFuelmap;
    @Inject
    BootstrapServiceProvider serviceProvider;
    /**
     * Lets the anonymous task pass this activity to getService.
     */
    private FuelmapActivity fuelActivity;
    /**
     * Holds the localized name of the current layer as set by updateOverlay; switchMapView
     * compares against it to pick the other layer.
     */
    private String currentMap = null;
    /**
     * Stays "1" when no account of the app's type exists; updateOverlay applies the raw map style
     * only when this is "5".
     */
    private String accountType = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuelActivity = this;

        setContentView(R.layout.fuelmap_view);
        BootstrapApplication.component().inject(this);

        final AccountManager mAccountManager;
        Account[] currentAccounts;
        mAccountManager = AccountManager.get(BootstrapApplication.getInstance().getApplicationContext());

        String KEY_ACCOUNT_TYPE = "accountType";
        // Only the first account of this type is read, and its "accountType" user data replaces
        // the default.
        currentAccounts = mAccountManager.getAccountsByType("com.nordalor.wetrackgps");
        if (currentAccounts.length != 0) {
            accountType = mAccountManager.getUserData(currentAccounts[0], KEY_ACCOUNT_TYPE);
        }






        // Fetches the list and caches it to the file. onSuccess reloads the markers only after a
        // successful fetch, and only once the map is ready (onMapReady loads them itself), so a
        // failed fetch does not start another through loadFuelList.
        asyncFuelmap = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                // Runs the request synchronously on the task's thread; on success the whole
                // results list is serialized into the private file "getFuelList", the name
                // loadFuelList reads back.
                Response<FuelWrapper> response =  serviceProvider.getService(fuelActivity).getFuelList().execute();
                if (response.isSuccessful()) {
                    ObjectOutputStream os = null;
                    try {
                        FileOutputStream fos = openFileOutput("getFuelList", Context.MODE_PRIVATE);
                        os = new ObjectOutputStream(fos);
                        os.writeObject(response.body().getResults());
                        os.close();

                    } catch (IOException e) {
                        // A write failure is only printed, so the returned value still reflects
                        // just the HTTP status.
                        e.printStackTrace();
                    } finally {
                        // Closes the stream here too when the write threw before the close inside
                        // the try.
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // False for an unsuccessful response, which leaves the markers as they are.
                return response.isSuccessful();
            }

            @Override
            public void onSuccess(Boolean fetched) {
                if (fetched && mapView != null) {
                    loadFuelList();
                }
            }

            @Override
            protected void onException(final Exception e) {
                // Only prints the stack trace; the markers and the cache file are left as they
                // are.
                e.printStackTrace();

            }

            @Override
            protected void onFinally() {
            }
        };



        // The GoogleMap field mapView stays null until onMapReady runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fuelmap);
        // This activity is the callback, so onMapReady runs once the map is available.
        mapFragment.getMapAsync(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fuelmap, menu);
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Reruns the fetch; onSuccess then redraws the markers from the refreshed file.
            case R.id.action_refresh_fuelmap:
                asyncFuelmap.execute();
                return true;
            case R.id.maplayer:
                switchMapView();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Stored first because updateOverlay and loadFuelList both use the field.
        mapView =  googleMap;

        // Street is the starting layer; this also sets currentMap, which switchMapView compares
        // before its first toggle.
        updateOverlay("GoogleStreet");
        mapView.getUiSettings().setMapToolbarEnabled(false);
        mapView.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {

                Context mCo = getApplicationContext();
                // Builds a vertical layout with the bold, centred black title over the dark gray
                // snippet; the TextView shows the snippet's "\n" breaks, so location, contact and
                // price appear on three lines.
                LinearLayout info = new LinearLayout(mCo);
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(mCo);

                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(mCo);
                snippet.setTextColor(Color.DKGRAY);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                // Returning the view containing InfoWindow contents
                return info;

            }
        });

        // Draws markers from the cache, or starts the fetch when no readable cache exists.
        loadFuelList();


        // The two included points are opposite corners of the starting view; newLatLngBounds with
        // padding 0 fits that rectangle to the map's edges.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(35.50, 97.40));
        builder.include(new LatLng(6.75, 68.16));

        mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));

    }

    protected void switchMapView() {
        if (mapView != null) {
            // Any layer other than satellite switches to satellite, so street goes to satellite
            // and satellite goes back to street.
            if (currentMap.equalsIgnoreCase(getString(R.string.GoogleSatellite))) {
                updateOverlay(getString(R.string.GoogleStreet));
            } else {
                updateOverlay(getString(R.string.GoogleSatellite));
            }
        }
    }


    public void updateOverlay(String overlayName) {

        // The raw style is applied only when accountType is "5", and before the layer type is set.
        if(accountType.equalsIgnoreCase("5")){
            mapView.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            BootstrapApplication.getInstance().getApplicationContext(), R.raw.style_strings));

        }


        // overlayName is matched against the literals "GoogleStreet" and "GoogleSatellite"; any
        // other name leaves the map type and currentMap unchanged. HYBRID shows satellite imagery
        // with labels.
        if (overlayName.equals("GoogleStreet")) {
            mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            currentMap = getString(R.string.GoogleStreet);
        } else if (overlayName.equals("GoogleSatellite")) {
            mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            currentMap = getString(R.string.GoogleSatellite);
        }
    }

    public void loadFuelList() {

        // Markers are cleared first, so the map shows none when the cache cannot be read.
        mapView.clear();
        List<Fuel> fuelList = null;
        FileInputStream fis = null;
        try {
            fis = openFileInput("getFuelList");
            ObjectInputStream is = new ObjectInputStream(fis);
            // Reads back the list that the task's call() serialized under the same file name.
            fuelList = (List<Fuel>) is.readObject();
            is.close();

        } catch (Exception e) {
            // On a missing or bad cache this starts the fetch. A successful fetch then calls this
            // method again.
            asyncFuelmap.execute();
            e.printStackTrace();
        } finally {
            // Also closes the file when the stream or readObject throws.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        if (fuelList != null) {

            int arrayLength = fuelList.size();
            LatLng markerLocation;

            // Both icons are the same fuel drawable tinted with different opaque ARGB colours,
            // built once per load and shared by every marker.
            BitmapDescriptor dor = ResourceUtil.vectorToBitmap(R.drawable.ic_fuel, 0xFFDC580A);
            BitmapDescriptor iori = ResourceUtil.vectorToBitmap(R.drawable.ic_fuel, 0xFF147EC4);

            BitmapDescriptor ico = dor;
            for (int i = 0; i < arrayLength; i++) {


                markerLocation = new LatLng(fuelList.get(i).getLat(), fuelList.get(i).getLng());

                // Records whose getCo() is 2 get iori; all others get dor.
                if(fuelList.get(i).getCo()==2){
                    ico = iori;
                }else {
                    ico = dor;
                }

                mapView.addMarker(new MarkerOptions()
                        .position(markerLocation)
                        .title(fuelList.get(i).getRoname())
                        .anchor(0.5f, 0.5f)
                        .snippet(
                                fuelList.get(i).getLo() + "\nContact : " + fuelList.get(i).getCn()
                                        + " ( " + fuelList.get(i).getCp() + " )"
                                        + "\nDIESEL Price : \u20b9 " + fuelList.get(i).getSp()+" Per Litre")
                        .icon(ico));
            }

        }


    }


}
