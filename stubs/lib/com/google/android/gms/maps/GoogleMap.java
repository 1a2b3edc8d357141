/* Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap: keeps markers, polylines, camera, map type, style and listeners of one MapView; tap simulation for tests (stubs/) */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled, buildingsEnabled = true;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;

    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }

        @Override
        public boolean infoWindow(Marker marker, boolean show) {
            if (show) {
                if (infoWindowMarker != null && infoWindowMarker != marker) infoWindowMarker.hideInfoWindow();
                infoWindowMarker = marker;
                view.setInfoWindow(infoWindowView(marker));
            } else if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                view.setInfoWindow(null);
            }
            return show;
        }

        @Override
        public void changed(Marker marker) {
            if (marker == infoWindowMarker) view.requestLayout();
            view.invalidate();
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
    }

    /** The adapter's window, else its contents in a plain frame, else title and snippet. */
    private View infoWindowView(Marker marker) {
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                TextView text = new TextView(view.getContext());
                text.setText(marker.getSnippet() == null ? marker.getTitle()
                        : marker.getTitle() == null ? marker.getSnippet() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            // A plain white box with 16 px padding; the library's default frame is a bubble with a
            // pointer.
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(16, 16, 16, 16);
            frame.addView(contents);
            window = frame;
        }
        // The window stays a live child view here; the library draws it as an image, so only a
        // click on the whole window reaches the app.
        window.setOnClickListener(v -> clickInfoWindow());
        return window;
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only stored; no location dot or my-location button appears here.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        // Only stored; nothing here draws buildings.
        buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /** Applies the style (null clears it); returns false and keeps the old one if its JSON does not parse. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            if (style != null) new JSONArray(style.getJson());
        } catch (JSONException e) {
            return false;
        }
        // The style is only checked to parse as a JSON array and kept; MapView never reads it when
        // drawing.
        mapStyle = style;
        view.invalidate();
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Called back once the map view is attached and drawn. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        // Posted to the view's queue at once; the library waits until the map has finished
        // rendering.
        if (callback != null) view.post(callback::onMapLoaded);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    /** Bounds are fitted into the given size, or the view's (the screen's before layout), and reset bearing and tilt. */
    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else if (update.target != null) {
            camera = new CameraPosition(update.target, camera.zoom, camera.tilt, camera.bearing);
        } else {
            double[] sw = Projection.world(update.bounds.southwest, 0), ne = Projection.world(update.bounds.northeast, 0);
            double dx = (ne[0] - sw[0] + 256) % 256, dy = sw[1] - ne[1];
            int w = update.width > 0 ? update.width : width(), h = update.height > 0 ? update.height : height();
            double zoom = Math.min(Math.log(Math.max(1, w - 2 * update.padding) / dx),
                    Math.log(Math.max(1, h - 2 * update.padding) / dy)) / Math.log(2);
            camera = new CameraPosition(Projection.fromWorld(sw[0] + dx / 2, ne[1] + dy / 2, 0),
                    (float) Math.max(2, Math.min(21, zoom)), 0, 0);
        }
        if (infoWindowMarker != null) view.requestLayout();
        view.invalidate();
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions o) {
        MarkerOptions copy = new MarkerOptions().position(o.getPosition()).title(o.getTitle()).snippet(o.getSnippet())
                .icon(o.getIcon()).rotation(o.getRotation()).flat(o.isFlat()).anchor(o.getAnchorU(), o.getAnchorV())
                .infoWindowAnchor(o.getInfoWindowAnchorU(), o.getInfoWindowAnchorV());
        Marker marker = new Marker(copy, owner);
        markers.put(marker, copy);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void clear() {
        if (infoWindowMarker != null) infoWindowMarker.hideInfoWindow();
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    /** The markers on the map, in the order they were added (test access). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers.keySet());
    }

    /** The polylines on the map, in the order they were added (test access). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /**
     * A tap on a marker: the marker click listener first; unless it returns true, the camera
     * centres on the marker and its info window shows.
     */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /** A tap on the info window that is shown, if any. */
    public void clickInfoWindow() {
        if (infoWindowMarker != null && infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
    }

    /** A tap on the map away from markers: closes the info window, then calls the map click listener. */
    public void clickMap(LatLng point) {
        if (infoWindowMarker != null) infoWindowMarker.hideInfoWindow();
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }
}
