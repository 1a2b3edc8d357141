/* Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker on a GoogleMap; its state is the MarkerOptions copy the map keeps, changes are reported to the map (stubs/) */
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map side of a marker (stand-in only; GoogleMap implements it). */
    public interface Owner {
        void remove(Marker marker);

        /** Shows or hides the marker's info window; returns whether it is shown. */
        boolean infoWindow(Marker marker, boolean show);

        void changed(Marker marker);
    }

    private final MarkerOptions options;
    private final Owner owner;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Owner owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() { return options.getPosition(); }

    public void setPosition(LatLng position) {
        options.position(position);
        owner.changed(this);
    }

    public String getTitle() { return options.getTitle(); }

    public void setTitle(String title) {
        options.title(title);
        owner.changed(this);
    }

    public String getSnippet() { return options.getSnippet(); }

    public BitmapDescriptor getIcon() { return options.getIcon(); }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        owner.changed(this);
    }

    public float getRotation() { return options.getRotation(); }

    public void setRotation(float rotation) {
        options.rotation(rotation);
        owner.changed(this);
    }

    public void setInfoWindowAnchor(float u, float v) {
        options.infoWindowAnchor(u, v);
        owner.changed(this);
    }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    /** Shows the info window (closing any other one) when the marker has a title or a snippet. */
    public void showInfoWindow() {
        if (getTitle() != null || getSnippet() != null) infoWindowShown = owner.infoWindow(this, true);
    }

    public void hideInfoWindow() {
        if (infoWindowShown) infoWindowShown = owner.infoWindow(this, false);
    }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void remove() {
        hideInfoWindow();
        owner.remove(this);
    }
}
