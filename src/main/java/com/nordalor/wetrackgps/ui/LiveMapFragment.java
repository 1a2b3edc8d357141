/*
 * Shows tracked assets as live-moving markers on a Google map, with a bottom sheet of details for
 * the selected one. onCreate injects dependencies, opens Realm and reads the first stored account;
 * onActivityCreated attaches the map child fragment, and onMapReady configures the map and then
 * calls setUpMap. setUpMap places stored assets from Realm, requests load offers as extra markers,
 * and opens a socket.io connection whose "fromserver" reports create or move asset markers.
 * markerMap and trackerMap, keyed by asset id, link these sources to marker taps, bus selection
 * events and updateInfoBox, which fills the sheet and recentres the camera. Socket callbacks hand
 * every view and map change to the main looper, while trackerMap itself is updated on the socket's
 * thread.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Load;
import com.nordalor.wetrackgps.core.LoadWrapper;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.events.AssetItemSelectedEvent;
import com.nordalor.wetrackgps.models.RTracker;
import com.nordalor.wetrackgps.util.LatLngInterpolator;
import com.nordalor.wetrackgps.util.ResourceUtil;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Live Map with Live Asset Moving
 */
public class LiveMapFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback, MainActivity.OnBackPressedListener {

    /**
     * Static, so every instance shares it; animateMarkerTo asks it for the point at a given
     * fraction between the marker's start and end positions.
     */
    private static LatLngInterpolator latLngInterpolator = new LatLngInterpolator.Linear();
    /**
     * Filled by the component injection in onCreate. It is registered in onResume and unregistered
     * in onPause, so onAssetItemSelected only receives events while the fragment is resumed.
     */
    @Inject
    Bus eventBus;
    /**
     * Injected in onCreate; getLoad uses it to build the service whose load list call fills loads.
     */
    @Inject
    BootstrapServiceProvider serviceProvider;
    /**
     * Opened in onCreate and closed in onDestroy. loadAssetFromDB queries it from a Runnable
     * posted to the main looper, the same thread onCreate opened it on, which Realm instances
     * require.
     */
    private Realm realm;
    private SupportMapFragment mapFragment;
    private AccountManager accountManager;
    /**
     * Localised name of the active base map, set only by updateOverlay. switchMapView compares it
     * with the satellite string to decide which layer comes next.
     */
    private String currentMap = null;
    /**
     * Both maps are keyed by asset id as Integer and share their keys. markerMap holds the Marker
     * and trackerMap the latest Tracker state. trackerMap is written by the socket thread too.
     */
    private HashMap markerMap = new HashMap();
    private ConcurrentHashMap trackerMap = new ConcurrentHashMap();
    /**
     * Set by the load request in getLoad. It stays null until a successful response arrives, and
     * onSuccess checks for that before adding any marker.
     */
    private List<Load> loads;
    private TextView loadingTextView;
    private View loadingView;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView trackerNameTextView;
    private TextView timeTextView;
    private TextView dateTextView;
    private TextView speedTextView;
    private TextView idleTextView;
    private ImageView accView;
    private TextView gpsView;
    private ImageView gsmView;
    private ImageView batteryView;
    /**
     * Asset id whose details the bottom sheet shows, set by updateInfoBox. The open and directions
     * buttons and the live refresh in the socket handler all read it.
     */
    private int currentTracker;
    /**
     * Keeps "1" when no account exists; otherwise onCreate replaces it with the account's stored
     * value. updateOverlay applies the raw map style only when it equals "5".
     */
    private String accountType = "1";
    /**
     * Null until onMapReady; every marker, camera and overlay call in this class expects it to be
     * set.
     */
    private GoogleMap mMap;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created in setUpMap; it is disconnected before a replacement is made and again in onDestroy,
     * which stops its listeners from posting further work.
     */
    private Socket socket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first because eventBus and serviceProvider are used later in the
        // lifecycle and in setUpMap.
        BootstrapApplication.component().inject(this);
        mFirebaseAnalytics = BootstrapApplication.getInstance().getDefaultTracking();

        accountManager = AccountManager.get(BootstrapApplication.getInstance().getApplicationContext());

        // If opening the default instance throws, a fresh default configuration is installed and
        // the open is retried once; a second failure propagates out of onCreate.
        Realm.init(BootstrapApplication.getInstance().getApplicationContext());
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            RealmConfiguration config = new RealmConfiguration.Builder().build();
            Realm.setDefaultConfiguration(config);
            realm = Realm.getDefaultInstance();
        }

        // Only the first account of this type is used, here and again in setUpMap and
        // loadAssetFromDB. With no account, analytics gets "00" as the account id and accountType
        // keeps its default.
        Account[] accounts = accountManager.getAccountsByType("com.nordalor.wetrackgps");
        if (accounts.length != 0) {
            accountType = accountManager.getUserData(accounts[0],"accountType");
            mFirebaseAnalytics.setUserProperty("account_id",accountManager.getUserData(accounts[0], "accountID"));
        } else {
            mFirebaseAnalytics.setUserProperty("account_id","00");
        }
        // Without this call onCreateOptionsMenu is not invoked and the map layer item never
        // appears.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mapview, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false while detached leaves the item unhandled, since switchMapView needs an
        // attached activity for getString.
        if (!isUsable())
            return false;

        switch (item.getItemId()) {
            case (R.id.maplayer):
                switchMapView();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected boolean isUsable() {
        return getActivity() != null;
    }

    /**
     * Satellite switches to street; any other current value, street included, switches to
     * satellite. Nothing happens before onMapReady has set mMap.
     */
    protected void switchMapView() {
        if (mMap != null) {
            if (currentMap.equalsIgnoreCase(getString(R.string.GoogleSatellite))) {
                updateOverlay(getString(R.string.GoogleStreet));
            } else {
                updateOverlay(getString(R.string.GoogleSatellite));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        if (parent == null) {
            // Currently in a layout without a container, so no reason to create our view.
            return null;
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.map_view, parent, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.tracker_loading);
        loadingTextView = (TextView) view.findViewById(R.id.loading_textView);
        trackerNameTextView = (TextView)view.findViewById(R.id.textView3);
        timeTextView = (TextView)view.findViewById(R.id.trackerLiveTime);
        dateTextView = (TextView)view.findViewById(R.id.textView6);
        speedTextView = (TextView)view.findViewById(R.id.textView7);
        idleTextView = (TextView)view.findViewById(R.id.textView9);
        accView = (ImageView)view.findViewById(R.id.acc);
        gpsView = (TextView)view.findViewById(R.id.gps);
        gsmView = (ImageView)view.findViewById(R.id.gsm);
        batteryView = (ImageView)view.findViewById(R.id.battery);

        // Both buttons look up the tracker at currentTracker, so they act on whichever asset the
        // sheet last showed.
        final ImageButton openButton = (ImageButton)view.findViewById(R.id.openTracker);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log event
                Tracker tracker = (Tracker)trackerMap.get(currentTracker);
                Bundle bundle = new Bundle();
                // The tap is logged as an open_view event before the tracker screen starts, with
                // the tracker id passed as the "id" extra.
                bundle.putString("menu_name", tracker.getName() + " Open");
                mFirebaseAnalytics.logEvent("open_view", bundle);

                startActivity(new Intent(getActivity(), TrackerActivity.class).putExtra("id",tracker.getId()));
            }
        });
        final ImageButton navButton = (ImageButton)view.findViewById(R.id.openDirection);
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker tracker = (Tracker)trackerMap.get(currentTracker);
                // Builds a driving directions link with the tracker's current position as origin
                // and no destination, then hands it to whatever app handles the view action.
                Uri gmmIntentUri = Uri.parse("https://www.google.co.in/maps/dir/?api=1"+"&travelmode=driving"+"&origin="+tracker.getLatitude()+","+tracker.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                startActivity(mapIntent);
            }
        });

        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottom_sheet));
        // Hideable so the sheet can start hidden and be hidden again by map taps, by taps on
        // markers not in markerMap and by back presses.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The existing map child is looked up first so a restored fragment is reused instead of a
        // second one being added. getMapAsync then calls onMapReady once the map is usable.
        final FragmentManager fm = getFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate, and the live-position socket.
        if (realm != null) realm.close();
        if (socket != null) socket.disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored first because updateOverlay, setUpMap and the listeners below all go through
        // mMap.
        mMap = map;

        // Default the map to Google Street
        updateOverlay("GoogleStreet");

        // Show the user's own location if enabled and permitted.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(BootstrapApplication.getInstance().getApplicationContext());
        // All three checks must pass: the preference defaults to off, and both fine and coarse
        // permissions must already be granted, since nothing in this class requests them.
        if ((sharedPref.getBoolean("show_current_user_location_enabled", false))
                && (ContextCompat.checkSelfPermission(BootstrapApplication.getInstance().getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(BootstrapApplication.getInstance().getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
        // Turns off the toolbar the map otherwise shows after a marker tap.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setBuildingsEnabled(true);
        // Starts the database load, the load request and the socket; the listeners attached
        // afterwards still cover every marker because they only act on taps.
        setUpMap();
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // Change the state of the bottom sheet
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Reverse lookup over markerMap, whose keys are asset ids. Load markers are never
                // in markerMap, so assetId stays 0, the sheet hides and returning false lets the
                // map show their info window. Returning true for an asset suppresses the default
                // info window and camera move, since updateInfoBox moves the camera itself.
                int assetId = 0;
                for (Object key : markerMap.keySet()) {
                    if (markerMap.get(key).equals(marker)) {
                        assetId = (int) key;
                        break;
                    }
                }

                if (assetId != 0) {
                    updateInfoBox(assetId);
                    // Collapsed rather than expanded, so the sheet opens at its peek height over
                    // the map.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return true;
                }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return false;
            }
        });
        mMap.setOnInfoWindowClickListener(this);
        // Only load markers receive a title and snippet, so this adapter serves them.
        // getInfoWindow returns null, so the map draws its default frame around the view from
        // getInfoContents.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                Context context = BootstrapApplication.getInstance().getApplicationContext();

                LinearLayout info = new LinearLayout(context);
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(context);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                // The snippet holds a newline between the truck details and the rate, which this
                // TextView shows as two lines.
                TextView snippet = new TextView(context);
                snippet.setTextColor(Color.DKGRAY);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });

        // Set camera seeAllLocations
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The two fixed corner points define the starting camera area. Passing the display width
        // and height with padding 0 uses the newLatLngBounds form that does not need the map view
        // to be laid out yet.
        builder.include(new LatLng(35.50, 97.40));
        builder.include(new LatLng(06.75, 68.16));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, 0));
    }

    /**
     * Compares source exactly with "GoogleStreet" and "GoogleSatellite" and stores the localised
     * name in currentMap; any other value leaves the map type and currentMap unchanged. The raw
     * style is reapplied on every call when the account type is "5".
     */
    public void updateOverlay(String source) {

        if (accountType.equalsIgnoreCase("5")) {

            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            mMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            BootstrapApplication.getInstance().getApplicationContext(), R.raw.style_strings));

        }

        if (source.equals("GoogleStreet")) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            currentMap = getString(R.string.GoogleStreet);

        } else if (source.equals("GoogleSatellite")) {
            // Hybrid shows roads and labels over the satellite imagery.
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            currentMap = getString(R.string.GoogleSatellite);
        }
    }

    private void updateInfoBox(int id) {
        // Fills the bottom sheet from trackerMap and recentres the camera on the asset; the id
        // passed in has to be present in trackerMap.
        Tracker tracker = (Tracker)trackerMap.get(id);
        // BigDecimal accepts decimal and exponent forms, and longValue drops any fraction; the
        // result is used as epoch milliseconds. The formatters show it in the device zone. This
        // date drives both labels and the idle time below.
        Long longDate = new BigDecimal(tracker.getDatetime()).longValue();
        Date date = new Date(longDate);
        trackerNameTextView.setText(tracker.getName());
        // Twelve-hour time with an AM/PM marker, so 14:05 shows as 02:05 PM; the date follows as
        // day/month/year.
        timeTextView.setText(new SimpleDateFormat("hh:mm a").format(date));
        dateTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format(date));
        speedTextView.setText(tracker.getSpeed() + " km");

        // Idle time is computed only for a stopped asset with speed 0; a moving asset shows 0:00
        // hr. Example: a report 125 minutes old gives hours 2 and minutes 125, 125 % 60 is 5,
        // padded to "05", so the label reads 2:05 hr.
        long diffHours = 0;
        String diffMins = "00";
        if(tracker.getSpeed() == 0) {
            Date now = new Date();
            long diff = now.getTime() - date.getTime();
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;

            diffHours = hours;
            // Prefixing a zero and keeping the last two characters pads to two digits: 5 becomes
            // "05", and 45 becomes "045" and then "45".
            diffMins = "0" + minutes % 60;
            diffMins = diffMins.substring(diffMins.length() - 2);
        }

        idleTextView.setText(diffHours + ":" + diffMins + " hr");

        // Recorded here so the buttons and the live refresh in setUpMap know which asset the sheet
        // shows.
        currentTracker = tracker.getId();
        if (tracker.getAcc() == 1) {
            accView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_acc_1));
        } else {
            accView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_acc_0));
        }
        gpsView.setText(String.valueOf(tracker.getSatenum()));
        // Signal levels 0 to 4 pick the matching bar icon; any other value falls back to the
        // zero-bar icon.
        if (tracker.getGsm() == 0){
            gsmView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_signal_cellular_0_bar));
        } else if (tracker.getGsm() == 1) {
            gsmView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_signal_cellular_1_bar));
        } else if (tracker.getGsm()  == 2) {
            gsmView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_signal_cellular_2_bar));
        } else if (tracker.getGsm()  == 3) {
            gsmView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_signal_cellular_3_bar));
        } else if (tracker.getGsm()  == 4) {
            gsmView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_signal_cellular_4_bar));
        } else {
            gsmView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_signal_cellular_0_bar));
        }
        // A charging value of 1 picks the charging icon set. In both sets voltage levels 0 to 5
        // have their own icon, 6 or more gives the top icon and negative values the lowest one.
        if (tracker.getCharging() == 1) {
            if(tracker.getVoltage() == 0) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_charging_0));
            } else if (tracker.getVoltage() == 1) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_charging_1));
            } else if (tracker.getVoltage() == 2) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_charging_2));
            } else if (tracker.getVoltage() == 3) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_charging_3));
            } else if (tracker.getVoltage() == 4) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_charging_4));
            } else if (tracker.getVoltage() == 5) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_charging_5));
            } else if (tracker.getVoltage() >= 6) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_charging_6));
            } else {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_charging_0));
            }
        } else {
            if(tracker.getVoltage() == 0) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_0));
            } else if (tracker.getVoltage() == 1) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_1));
            } else if (tracker.getVoltage() == 2) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_2));
            } else if (tracker.getVoltage() == 3) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_3));
            } else if (tracker.getVoltage() == 4) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_4));
            } else if (tracker.getVoltage() == 5) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_5));
            } else if (tracker.getVoltage() >= 6) {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_full));
            } else {
                batteryView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_device_battery_0));
            }
        }

        // The zoom preference is stored as a string, default "10", and must parse as a float. A
        // current zoom above 10 is kept: at 14 the camera stays at 14, at 6 it takes the
        // preference. Bearing and tilt are carried over, so only target and zoom change.
        float zoom = Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(BootstrapApplication.getInstance().getApplicationContext()).getString("map_touch_zoom", "10"));
        if(mMap.getCameraPosition().zoom > 10) zoom = mMap.getCameraPosition().zoom;
        CameraPosition cameraPosition = new CameraPosition.Builder().zoom(zoom).target(new LatLng(tracker.getLatitude(),tracker.getLongitude())).bearing(mMap.getCameraPosition().bearing).tilt(mMap.getCameraPosition().tilt).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


    @Override
    public Boolean onActivityBackPressed() {
        // In both branches the camera animates back to the same fixed bounds used in onMapReady.
        // The result is true only when a visible sheet was hidden here, and false when it was
        // already hidden.
        if(bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            // Move the camera boundaries
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(35.50, 97.40));
            builder.include(new LatLng(06.75, 68.16));
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
            return true;
        } else {

            // Move the camera boundaries
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(35.50, 97.40));
            builder.include(new LatLng(06.75, 68.16));
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
            return false;
        }
    }

    private void setUpMap() {
        // Load asset data from DB
        Handler assetHandler = new Handler(Looper.getMainLooper());
        assetHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadAssetFromDB();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(BootstrapApplication.getInstance().getApplicationContext());
        // Load offers are fetched unless the preference is switched off; it defaults to on.
        if (sharedPref.getBoolean("load_enabled", true)) {
            // Load the loads in a async call
            getLoad();
        }

        Log.i("SetupMap", "test");

        // Socket namespace path: "/" plus the account id, plus the group when one is set. Account
        // 12 with group a gives "/12a"; with no account the path stays "/".
        String topic = "/";

        // Subscribe to based on login user
        Account[] accounts = accountManager.getAccountsByType("com.nordalor.wetrackgps");
        if (accounts.length != 0) {
            topic = topic + accountManager.getUserData(accounts[0],"accountID");
            String group = accountManager.getUserData(accounts[0],"group");
            if(group != null && !group.isEmpty()) {
                topic = topic + group;
            }
        }

        try {
            // forceNew opens a separate connection each time setUpMap runs, so an earlier one is
            // closed first. There are up to 8 reconnection attempts, starting 20 ms apart. After
            // the last one fails, nothing hides the loading view again.
            if (socket != null) socket.disconnect();
            IO.Options opts = new IO.Options();
            opts.forceNew = true;
            opts.reconnection = true;
            opts.reconnectionAttempts = 8;
            opts.reconnectionDelay = 20;

            // The namespace is appended to the base address from ServerSetting.tracking; a
            // malformed result throws URISyntaxException, which is printed below, and no socket is
            // connected.
            socket = IO.socket(com.nordalor.wetrackgps.util.ServerSetting.tracking(BootstrapApplication.getInstance()) + topic, opts);

            // These listeners run off the main thread, so each posts its view changes to the main
            // looper. Connect hides the loading view; disconnect, timeout and error show it, each
            // with its own message, so the last event received decides the text.
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i("EVENT_CONNECT","MyClass.getView(): " + args.toString());

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }).on("fromserver", new Emitter.Listener() {

                @Override
                public void call(Object... args) {

                    // Each message carries one position report as a JSON object in the first
                    // argument.
                    JSONObject ptJSON = (JSONObject) args[0];

                    int assetID;
                    String licensePlate,dateTime;
                    double lat,lon,odo,fuel;
                    int course,speed,aTypeID,satenum,gsm,acc,charging,voltage;

                    // Update the assets if fragement is added
                    if(isAdded()) {

                        // Get the dType first
                        String dType = "";
                        // Reports are dropped while the fragment is not added, since getResources
                        // below needs an attached fragment. A missing dType is caught and leaves
                        // it empty, so the finally block, which holds all the processing, matches
                        // neither accepted value and ignores the report.
                        try {

                            dType = ptJSON.getString("dType");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {


                            // Update trackers only if device is online.
                            if (dType.equalsIgnoreCase("g") || dType.equalsIgnoreCase("s")) {
                                try {

                                    // A missing or mistyped required field throws JSONException
                                    // and drops the whole report; only aType, odo and fuel are
                                    // optional, defaulting to 1, 0 and 0.
                                    assetID = ptJSON.getInt("AssetId");
                                    licensePlate = ptJSON.getString("lplate");
                                    dateTime = ptJSON.getString("dTime");
                                    acc = ptJSON.getInt("acc");
                                    satenum = ptJSON.getInt("satenum");
                                    gsm = ptJSON.getInt("gsm");
                                    charging = ptJSON.getInt("charging");
                                    voltage = ptJSON.getInt("voltage");
                                    lat = ptJSON.getDouble("lat");
                                    lon = ptJSON.getDouble("lon");
                                    course = ptJSON.getInt("course");
                                    speed = ptJSON.getInt("speed");
                                    aTypeID = ptJSON.optInt("aType", 1);
                                    odo = ptJSON.optDouble("odo", 0);
                                    fuel = ptJSON.optDouble("fuel", 0);

                                    // Marker Bitmap Icons
                                    BitmapDescriptor assetIcon = null;

                                    // Check charging status of the truck
                                    if (charging == 0 && voltage == 0) {

                                        // The drawable is looked up by name from a state prefix
                                        // plus the asset type: zero charging and zero voltage
                                        // gives the offline set, otherwise speed 0 gives stop,
                                        // above 50 overspeed, and 1 to 50 move. Speed 60 with type
                                        // 2, for example, loads asset_overspeed_2.
                                        String resourceName = "asset_offline_" + aTypeID;
                                        Resources resources = getResources();
                                        int resID = getResources().getIdentifier(resourceName, "drawable", BootstrapApplication.getInstance().getPackageName());
                                        assetIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, resID));

                                    } else {

                                        if (speed == 0) {

                                            String resourceName = "asset_stop_" + aTypeID;
                                            Resources resources = getResources();
                                            int resID = getResources().getIdentifier(resourceName, "drawable", BootstrapApplication.getInstance().getPackageName());
                                            assetIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, resID));

                                        } else if (speed > 50) {

                                            String resourceName = "asset_overspeed_" + aTypeID;
                                            Resources resources = getResources();
                                            int resID = getResources().getIdentifier(resourceName, "drawable", BootstrapApplication.getInstance().getPackageName());
                                            assetIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, resID));

                                        } else {
                                            String resourceName = "asset_move_" + aTypeID;
                                            Resources resources = getResources();
                                            int resID = getResources().getIdentifier(resourceName, "drawable", BootstrapApplication.getInstance().getPackageName());
                                            assetIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, resID));
                                        }
                                    }

                                    // trackerMap rather than markerMap decides whether the asset
                                    // is new, because it is written right here on this thread
                                    // while the marker is only added later on the main looper.
                                    if (!trackerMap.containsKey(assetID)) {

                                        // This asset is not managed as marker.
                                        // So, add as new marker
                                        // add marker

                                        final int TerminalID = assetID;
                                        final BitmapDescriptor icon = assetIcon;
                                        // A flat marker anchored at its centre turns with the map,
                                        // so rotating by course keeps the icon aligned with the
                                        // heading.
                                        final MarkerOptions markerOptions = new MarkerOptions()
                                                .position(new LatLng(lat, lon))
                                                .rotation(course)
                                                .anchor((float) 0.5, (float) 0.5)
                                                .flat(true)
                                                .icon(icon);

                                        Tracker tracker = new Tracker();
                                        tracker.setCourse(course);
                                        tracker.setSpeed(speed);
                                        tracker.setId(TerminalID);
                                        tracker.setLatitude(lat);
                                        tracker.setLongitude(lon);
                                        tracker.setDatetime(dateTime);
                                        tracker.setaType(aTypeID);
                                        tracker.setdType(dType);
                                        tracker.setAcc(acc);
                                        tracker.setSatenum(satenum);
                                        tracker.setGsm(gsm);
                                        tracker.setCharging(charging);
                                        tracker.setVoltage(voltage);
                                        tracker.setOdo(odo);
                                        tracker.setFuel(fuel);
                                        // Counts this report; the update branch animates only once
                                        // this count reaches 2.
                                        tracker.incUpdateIndex();

                                        if (licensePlate != null) {
                                            tracker.setName(licensePlate);
                                        } else {
                                            tracker.setName("Asset ID: " + TerminalID);
                                        }

                                        // Markers must be created on the main thread. Until this
                                        // post runs, a following report for the same asset finds
                                        // it in trackerMap but not in markerMap, and its marker
                                        // step is skipped by the containsKey check.
                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Marker marker = mMap.addMarker(markerOptions);

                                                marker.setInfoWindowAnchor(-9999, -9999);
                                                markerMap.put(TerminalID, marker);
                                            }
                                        });
                                        trackerMap.put(TerminalID, tracker);
                                    } else {

                                        final int TerminalID = assetID;
                                        final int course2 = course;
                                        final double lat2 = lat;
                                        final double lon2 = lon;

                                        final BitmapDescriptor icon = assetIcon;
                                        // Update the Marker

                                        // Get the Traker
                                        Tracker tracker = (Tracker) trackerMap.get(TerminalID);

                                        if (licensePlate != null) {
                                            tracker.setName(licensePlate);
                                        } else {
                                            tracker.setName("Asset ID: " + TerminalID);
                                        }
                                        tracker.setCourse(course2);
                                        tracker.setSpeed(speed);
                                        tracker.setLatitude(lat2);
                                        tracker.setLongitude(lon2);
                                        tracker.setDatetime(dateTime);
                                        tracker.setaType(aTypeID);
                                        tracker.setdType(dType);
                                        tracker.setAcc(acc);
                                        tracker.setSatenum(satenum);
                                        tracker.setGsm(gsm);
                                        tracker.setCharging(charging);
                                        tracker.setVoltage(voltage);
                                        tracker.setOdo(odo);
                                        tracker.setFuel(fuel);
                                        tracker.incUpdateIndex();
                                        trackerMap.put(TerminalID, tracker);
                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        // The icon is replaced on every report so it follows the
                                        // newest speed and power values.
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Skipped while the marker has not been added yet.
                                                // After moving the marker, the sheet is refreshed,
                                                // which also recentres the camera, only when it is
                                                // collapsed and showing this asset.
                                                if (markerMap.containsKey(TerminalID)) {
                                                    ((Marker) markerMap.get(TerminalID)).setIcon(icon);

                                                    // Update the position on map
                                                    if(((Tracker) trackerMap.get(TerminalID)).getUpdateIndex() < 2) {
                                                        ((Marker) markerMap.get(TerminalID)).setPosition(new LatLng(lat2, lon2));
                                                        ((Marker) markerMap.get(TerminalID)).setRotation(course2);
                                                    } else {

                                                        // Check if the Marker is within the boundary
                                                        LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().latLngBounds;

                                                        // Reports counted below 2 jump straight to the new
                                                        // position. Later ones animate only when zoom is
                                                        // above 10 and the marker's old position lies in the
                                                        // visible region; at zoom 8, or with the marker off
                                                        // screen, the marker jumps instead.
                                                        if(mMap.getCameraPosition().zoom > 10 && latLngBounds.contains(((Marker) markerMap.get(TerminalID)).getPosition())) {
                                                            animateMarkerTo((Marker) markerMap.get(TerminalID), new LatLng(lat2, lon2), course2);
                                                        } else {
                                                            ((Marker) markerMap.get(TerminalID)).setPosition(new LatLng(lat2, lon2));
                                                            ((Marker) markerMap.get(TerminalID)).setRotation(course2);
                                                        }
                                                    }

                                                    // Check the current state of the bottom sheet
                                                    // If it s shown, update the view too
                                                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED &&
                                                            currentTracker == TerminalID) {
                                                        // Update the Bottom sheet view
                                                        updateInfoBox(TerminalID);
                                                    }

                                                }
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }).on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i("EVENT_DISCONNECT","MyClass.getView(): " + args.toString());
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Shown while socket.io attempts to reconnect; a later successful
                            // connect hides the view again.
                            loadingTextView.setText(R.string.loading);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).on("connect_timeout", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i("EVENT_CONNECT_TIMEOUT","MyClass.getView(): " + args.toString());
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingTextView.setText(R.string.connection_timeout);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i("EVENT_CONNECT_ERROR","MyClass.getView(): " + args.toString());
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingTextView.setText(R.string.no_internet);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            // connect returns at once; the outcome arrives through the connect, timeout or error
            // listeners above.
            socket.connect();

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /*
     * Handle when the asset item selected from another location
     */
    @Subscribe
    public void onAssetItemSelected(final AssetItemSelectedEvent event) {
        Log.i("Map Selected: %1$s", String.valueOf(event.getTrackerID()));
        // Looks the marker up by the event's id and then searches markerMap for its key, so
        // assetId equals the id only when a marker exists. An unknown id leaves marker null, no
        // entry equals null, and nothing changes.
        Marker marker = (Marker) markerMap.get(event.getTrackerID());
        int assetId = 0;
        for (Object key : markerMap.keySet()) {
            if (markerMap.get(key).equals(marker)) {
                assetId = (int) key;
                break;
            }
        }

        if (assetId != 0) {
            updateInfoBox(assetId);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Builds markers and tracker state from the assets stored for the current account. With no
     * account the query uses id 0; a missing or non-numeric stored account id makes parseInt
     * throw, which the Runnable in setUpMap catches and prints.
     */
    private void loadAssetFromDB() {
        // Get all assets and associate with the account
        RealmResults<RTracker> trackers;
        int accountID;
        Account[] accounts = accountManager.getAccountsByType("com.nordalor.wetrackgps");
        if (accounts.length != 0) {
            accountID = Integer.parseInt(accountManager.getUserData(accounts[0],"accountID"));
        } else {
            accountID = 0;
        }

        trackers = realm.where(RTracker.class).equalTo("AccountId", accountID).findAll();

        // Traverse the List and create Marker and add it to map.
        for (RTracker tracker : trackers) {
            // Only rows whose dType is g or s become markers, the same filter the live reports
            // use.
            if (tracker.getdType().equals("g") || tracker.getdType().equals("s")) {

                BitmapDescriptor assetIcon = null;

                // Check charging status of the truck
                if (tracker.getCharging() == 0 && tracker.getVoltage() == 0 && tracker.getaType() > 0) {

                    // Stored rows never get the move or overspeed icons: zero charging and voltage
                    // with a positive type gives offline, everything else gives stop, and
                    // asset_stop_1 is used whenever the type is 0 or below.
                    String resourceName = "asset_offline_" + tracker.getaType();
                    // fromResource takes the drawable id directly, whereas the live path decodes a
                    // bitmap first.
                    assetIcon = BitmapDescriptorFactory.fromResource(getResources().getIdentifier(resourceName, "drawable", BootstrapApplication.getInstance().getPackageName()));

                } else {

                    if (tracker.getaType() > 0) {

                        String resourceName = "asset_stop_" + tracker.getaType();
                        assetIcon = BitmapDescriptorFactory.fromResource(getResources().getIdentifier(resourceName, "drawable", BootstrapApplication.getInstance().getPackageName()));

                    } else {

                        String resourceName = "asset_stop_1";
                        assetIcon = BitmapDescriptorFactory.fromResource(getResources().getIdentifier(resourceName, "drawable", BootstrapApplication.getInstance().getPackageName()));

                    }
                }

                final MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(tracker.getLat(), tracker.getLon()))
                        .rotation(tracker.getCourse())
                        .anchor((float) 0.5, (float) 0.5)
                        .flat(true)
                        .icon(assetIcon);

                // Speed and acc are fixed at 0, so the sheet shows stored assets as stopped, with
                // idle time counted from the stored dTime. incUpdateIndex is not called here,
                // unlike for markers created from live reports.
                Tracker singleTracker = new Tracker();
                singleTracker.setCourse(tracker.getCourse());
                singleTracker.setSpeed(0);
                singleTracker.setId(tracker.getAssetId());
                singleTracker.setLatitude(tracker.getLat());
                singleTracker.setLongitude(tracker.getLon());
                singleTracker.setDatetime(tracker.getdTime());
                singleTracker.setaType(tracker.getaType());
                singleTracker.setAcc(0);
                singleTracker.setSatenum(tracker.getSatenum());
                singleTracker.setGsm(tracker.getGsm());
                singleTracker.setCharging(tracker.getCharging());
                singleTracker.setVoltage(tracker.getVoltage());
                singleTracker.setOdo(tracker.getOdo());
                singleTracker.setFuel(tracker.getFuel());

                if (tracker.getLplate() != null) {
                    singleTracker.setName(tracker.getLplate());
                } else {
                    singleTracker.setName("Asset ID: " + tracker.getAssetId());
                }

                // The far-off info window anchor moves any popup well away from the asset; details
                // go to the bottom sheet instead.
                Marker marker = mMap.addMarker(markerOptions);
                marker.setInfoWindowAnchor(-9999, -9999);

                // Both maps are written together on the main thread, so a later socket report for
                // this id takes the update branch.
                markerMap.put(tracker.getAssetId(), marker);
                trackerMap.put(tracker.getAssetId(), singleTracker);
            }
        }
    }

    /**
     * Moves and turns the marker over 5.2 seconds at constant speed. Start values are read when
     * the call is made, so a call arriving while another animation runs starts from wherever the
     * marker currently is.
     */
    void animateMarkerTo(final Marker marker, final LatLng finalPosition, final float endRotation) {

        final LatLng startPosition = marker.getPosition();
        final float startRotation = marker.getRotation();

        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction from 0 to 1 drives both the shared interpolator and
                // computeRotation, keeping position and heading in step.
                float v = animation.getAnimatedFraction();
                LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, finalPosition);
                marker.setRotation(computeRotation(v, startRotation, endRotation));
                marker.setPosition(newPosition);

            }
        });
        valueAnimator.setFloatValues(0, 1); // Ignored.
        valueAnimator.setDuration(5200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();

    }

    /**
     * Fetches load offers and adds one marker per load. call runs the request synchronously
     * through Retrofit's execute and stores the list in loads; any exception goes to onException,
     * which only prints it.
     */
    private void getLoad() {
        new SafeAsyncTask<Boolean>() {


            @Override
            public Boolean call() throws Exception {

                // The list is stored only for a successful HTTP response; otherwise loads keeps
                // its earlier value and onSuccess may find it null.
                final Response<LoadWrapper> response = serviceProvider.getService(getActivity()).getLoadList().execute();

                if (response.isSuccessful()) {

                    loads = response.body().getResults();

                }

                return true;
            }

            @Override
            protected void onException(final Exception e) throws RuntimeException {

                e.printStackTrace();
            }

            @Override
            public void onSuccess(Boolean b) {
                // Add each loads to map as Markers
                BitmapDescriptor markerIcon = ResourceUtil.vectorToBitmap(R.drawable.ic_load,0xff984ea3);
                // Nothing to show when the request was not successful
                if (loads == null) return;
                for (Load load : loads) {
                    // Add marker to map with load details
                    String fromCity = load.getFrom_city();
                    String toCity = load.getTo_city();
                    String offerRate = "-- CALL Booking Office";
                    if (fromCity.isEmpty()) fromCity = load.getFrom_location_name();
                    if (toCity.isEmpty()) toCity = load.getTo_location_name();
                    if(load.getOfferrate() > 0) offerRate = "Rs." + (int)load.getOfferrate();
                    // The Load stored as the tag is what onInfoWindowClick reads back. Having a
                    // title lets these markers open the adapter's info window.
                    Marker loadMarker = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(load.getFrom_loc_lat(), load.getFrom_loc_lng()))
                            .title(fromCity + " to " + toCity)
                            .anchor((float) 0.5, (float) 0.5)
                            .snippet(load.getTruck_type() + " - " + load.getProduct() + "\nRATE: " + offerRate)
                            .icon(markerIcon));
                    // Set the data model
                    loadMarker.setTag(load);
                }
            }

            // Nothing to release after either outcome.
            @Override
            protected void onFinally() throws RuntimeException {

            }
        }.execute();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tracker taps return true in onMarkerClick and never open an info window, so only load
        // markers reach this; the Load from the tag goes out as the "load" extra.
        startActivity(new Intent(getActivity(), LoadDetailActivity.class).putExtra("load", (Load) marker.getTag()));
    }

    /**
     * Interpolates a heading along the shorter way round. The difference is normalised into
     * 0..360; above 180 it becomes a negative, anticlockwise turn. Example: start 350, end 10
     * gives 20 clockwise, so fraction 0.5 yields 360, wrapped to 0. Start 10, end 350 gives 340,
     * turned into -20. Both angles are expected in 0..360.
     */
    private static float computeRotation(float fraction, float start, float end) {
        float normalizeEnd = end - start; // rotate start to 0
        float normalizedEndAbs = (normalizeEnd + 360) % 360;

        float direction = (normalizedEndAbs > 180) ? -1 : 1; // -1 = anticlockwise, 1 = clockwise
        float rotation;
        if (direction > 0) {
            rotation = normalizedEndAbs;
        } else {
            rotation = normalizedEndAbs - 360;
        }

        float result = fraction * rotation + start;
        // Java's % keeps the sign of the dividend, so adding 360 first keeps negative raw results
        // inside 0..360: -10 becomes 350.
        return (result + 360) % 360;
    }
}
