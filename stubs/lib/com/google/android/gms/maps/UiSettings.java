/* Stand-in for Google Maps' com.google.android.gms.maps.UiSettings: the map's control switches (stubs/) */
package com.google.android.gms.maps;

/**
 * Only two switches here; Google Maps' UiSettings has many.
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true, mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }

    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }
}
