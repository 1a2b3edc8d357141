/* Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate: a camera move that GoogleMap applies (a position, a new target, or bounds to fit) (stubs/) */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final CameraPosition position;
    final LatLng target;
    final LatLngBounds bounds;
    final int width, height, padding;

    CameraUpdate(CameraPosition position, LatLng target, LatLngBounds bounds, int width, int height, int padding) {
        this.position = position;
        this.target = target;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
