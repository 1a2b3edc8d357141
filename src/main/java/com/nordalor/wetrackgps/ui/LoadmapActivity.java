/*
 * Shows loads from the server on a Google map: each load appears as a purple marker at its pickup
 * point. Tapping one adds a single orange marker at its drop-off point and opens an info window
 * with route, truck type, product and rate. onCreate reads the account's accountType and requests
 * the map; onMapReady then installs the info-window and click listeners, fetches loads through
 * getLoad and frames the camera. Every marker carries its Load as its tag, which the listeners and
 * onInfoWindowClick read back, while the menu refreshes the loads or toggles between street and
 * hybrid views.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.nordalor.wetrackgps.core.Load;
import com.nordalor.wetrackgps.core.LoadWrapper;
import com.nordalor.wetrackgps.util.ResourceUtil;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class LoadmapActivity extends BootstrapActivity implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {
	@Inject BootstrapServiceProvider serviceProvider;
	/**
	 * Last list fetched by getLoad; replaced on each successful refresh and read only in
	 * onSuccess.
	 */
	private List<Load> loads;
	/**
	 * The one drop-off marker currently drawn, or null before any pickup is tapped; kept so the
	 * next tap or a map click can remove it.
	 */
	private Marker toMarker;
	private SafeAsyncTask<Boolean> asyncLoad;
	
	/**
	 * Name of the active layer as read from resources; null until onMapReady's first
	 * updateOverlay, and switchMapView compares against it.
	 */
	private String currentMap = null;
	private GoogleMap mapView;
	private Activity loadActivity;
	/**
	 * Stays "1" when the device has no account of this app's type; the value "5" makes
	 * updateOverlay apply a raw map style.
	 */
	private String accountType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadmap_view);
		BootstrapApplication.component().inject(this);

		// Only the first account of this type is consulted, and its accountType user data replaces
		// the default.
		AccountManager am = AccountManager.get(BootstrapApplication.getInstance().getApplicationContext());
		Account[] accounts = am.getAccountsByType("com.nordalor.wetrackgps");
		if (accounts.length != 0) {
			accountType = am.getUserData(accounts[0], "accountType");
		}
		loadActivity = this;
		SupportMapFragment mMapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.loadmap);
		// getMapAsync calls onMapReady later, so mapView is null until then and every map use
		// waits for that callback.
		mMapFragment.getMapAsync(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.loadmap, menu);
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	@Override
	protected void onResume(){
		super.onResume();

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh_loadmap:
			getLoad();
			return true;
		case R.id.maplayer:
			switchMapView();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		return super.onContextItemSelected(item);
	}

	/**
	 * Starts in street view and turns off the Maps toolbar that would otherwise appear on marker
	 * taps, then wires the listeners before fetching loads.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mapView = googleMap;
		updateOverlay("GoogleStreet");
		mapView.getUiSettings().setMapToolbarEnabled(false);
		// Returning null from getInfoWindow keeps the default window frame, and getInfoContents
		// fills it with a bold centred title over a grey snippet; the snippet's newline puts the
		// rate on its own line.
		mapView.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			@Override
			public View getInfoContents(Marker marker) {
				Context context = getApplicationContext();

				LinearLayout info = new LinearLayout(context);
				info.setOrientation(LinearLayout.VERTICAL);

				TextView title = new TextView(context);
				title.setTextColor(Color.BLACK);
				title.setGravity(Gravity.CENTER);
				title.setTypeface(null, Typeface.BOLD);
				title.setText(marker.getTitle());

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
		// Tapping empty map removes the drop-off marker from the map; toMarker still points to it
		// afterwards.
		mapView.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				if (toMarker != null) {
					toMarker.remove();
				}
			}
		});
		//listener marker on map
		mapView.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// A tapped marker whose position equals its load's drop-off coordinates is taken
				// as the drop-off marker itself, so only its window opens and no new marker is
				// added. Returning true stops the map's default tap handling.
				Load item = (Load) marker.getTag();
				if (item.getTo_loc_lat() == marker.getPosition().latitude
						&& item.getTo_loc_lng() == marker.getPosition().longitude) {
					marker.showInfoWindow();
					return true;
				}

				// Only one destination shows at a time.
				if (toMarker != null) {
					toMarker.remove();
				}
				BitmapDescriptor markerIcon = ResourceUtil.vectorToBitmap(R.drawable.ic_load, 0xFFFF7F00);

				// An empty city falls back to the location name, e.g. from city "" with location
				// "Depot 4" gives a title starting "Depot 4 to".
				String fc, tc;
				fc = item.getFrom_city();
				tc = item.getTo_city();
				if (fc.isEmpty())
					fc = item.getFrom_location_name();
				if (tc.isEmpty())
					tc = item.getTo_location_name();

				// The snippet truncates the rate through the int cast: an offer rate of 1499.9
				// shows as "RATE: Rs. ~1499".
				toMarker = mapView.addMarker(new MarkerOptions().position(new LatLng(item.getTo_loc_lat(), item.getTo_loc_lng()))
						.title(fc + " to " + tc).anchor(0.5f, 0.5f).snippet(
								item.getTruck_type() + " - " + item.getProduct()
								+ "\nRATE: Rs. ~" + (int) item.getOfferrate())
						.icon(markerIcon));
				// Tagging with the same Load lets a later tap on this marker match the drop-off
				// check above.
				toMarker.setTag(item);
				// Opens the window of the tapped pickup marker, not of the new drop-off marker.
				marker.showInfoWindow();
				return true;
			}
		});
		mapView.setOnInfoWindowClickListener(this);
		getLoad();
		// The bounds builder grows to cover both corner points, and padding 0 lets them touch the
		// map edges.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(new LatLng(35.5, 97.4)); // Northeast
		builder.include(new LatLng(6.75, 68.16)); // Southwest
		mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
	}

	/**
	 * Toggles between the two layers named by resources; does nothing before the map is ready.
	 */
	protected void switchMapView() {
		if (mapView != null) {
			if (currentMap.equalsIgnoreCase(getString(R.string.GoogleSatellite))) {
				updateOverlay(getString(R.string.GoogleStreet));
			} else {
				updateOverlay(getString(R.string.GoogleSatellite));
			}
		}
	}

	/**
	 * Applies the raw style for accountType "5" on every call, then sets the map type only when
	 * the name exactly equals "GoogleStreet" or "GoogleSatellite"; any other name leaves the type
	 * and currentMap as they were. currentMap stores the resource string, not the argument.
	 */
	public void updateOverlay(String overlayName) {
		if (accountType.equalsIgnoreCase("5")) {
			mapView.setMapStyle(MapStyleOptions.loadRawResourceStyle(
					BootstrapApplication.getInstance().getApplicationContext(), R.raw.style_strings));
		}

		if (overlayName.equals("GoogleStreet")) {
			mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			currentMap = getString(R.string.GoogleStreet);
		} else if (overlayName.equals("GoogleSatellite")) {
			mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			currentMap = getString(R.string.GoogleSatellite);
		}
	}
	/**
	 * Fetches the load list and redraws all pickup markers; each call builds a new task, and
	 * asyncLoad holds only the latest.
	 */
	private void getLoad() {
		asyncLoad = new SafeAsyncTask<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Retrofit's execute() blocks for the reply; any non-2xx reply becomes an
				// IOException whose message, e.g. "Loads not loaded: 500 Internal Server Error",
				// reaches onException and is shown as a long toast.
				Response<LoadWrapper> respo = serviceProvider.getService(loadActivity).getLoadList().execute();
				if (respo.isSuccessful()) {
					loads = respo.body().getResults();
				} else {
					throw new IOException("Loads not loaded: " + respo.code() + " " + respo.message());
				}
				return true;
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				e.printStackTrace();
				Toaster.showLong(LoadmapActivity.this, e.getMessage());
			}

			@Override
			public void onSuccess(Boolean success) {
				// clear() wipes every marker, the drop-off marker included, so repeated refreshes
				// do not stack duplicates.
				mapView.clear();
				// One purple icon is built once and shared by all pickup markers.
				BitmapDescriptor markerIcon = ResourceUtil.vectorToBitmap(R.drawable.ic_load, 0xFF984EA3);
				for (Load item : loads) {
					String fc, tc;
					fc = item.getFrom_city();
					tc = item.getTo_city();
					if (fc.isEmpty())
						fc = item.getFrom_location_name();
					if (tc.isEmpty())
						tc = item.getTo_location_name();

					Marker marker = mapView.addMarker(new MarkerOptions()
							.position(new LatLng(item.getFrom_loc_lat(), item.getFrom_loc_lng()))
							.title(fc + " to " + tc)
							.anchor(0.5f, 0.5f).snippet(
									item.getTruck_type() + " - " + item.getProduct()
									+ "\nRATE: Rs. ~" + (int) item.getOfferrate())
							.icon(markerIcon));
					// The tag is what the marker listener and onInfoWindowClick read back as a
					// Load.
					marker.setTag(item);
				}
			}

			@Override
			protected void onFinally() throws RuntimeException {
			}
		};
		asyncLoad.execute();
	}
	//listener click info window
	@Override
	public void onInfoWindowClick(Marker marker) {
		// Opens LoadDetailActivity with the tapped marker's Load under the "load" extra; pickup
		// and drop-off markers carry the same Load, so both lead to the same details.
		Intent intent = new Intent(BootstrapApplication.getInstance().getApplicationContext(), LoadDetailActivity.class);
		intent.putExtra("load", (Load) marker.getTag());
		startActivity(intent);
	}
}
