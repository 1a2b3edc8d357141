/* Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions: what a marker is made of; GoogleMap.addMarker copies it (stubs/) */
package com.google.android.gms.maps.model;

/**
 * Fewer properties than Google Maps' MarkerOptions, which also has alpha, visibility, dragging and
 * z-index.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private float rotation, anchorU = 0.5f, anchorV = 1f, infoWindowAnchorU = 0.5f, infoWindowAnchorV;
    private boolean flat;

    public MarkerOptions position(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }

    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions infoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
        return this;
    }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public float getRotation() { return rotation; }

    public boolean isFlat() { return flat; }

    public float getAnchorU() { return anchorU; }

    public float getAnchorV() { return anchorV; }

    public float getInfoWindowAnchorU() { return infoWindowAnchorU; }

    public float getInfoWindowAnchorV() { return infoWindowAnchorV; }
}
