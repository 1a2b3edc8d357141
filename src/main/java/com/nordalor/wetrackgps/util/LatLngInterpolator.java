package com.nordalor.wetrackgps.util;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the position a fraction of the way from one point to another, for animating markers.
 */
public interface LatLngInterpolator {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Straight line in latitude and longitude: fraction 0 gives a, 1 gives b.
     */
    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = a.latitude + (b.latitude - a.latitude) * fraction;
            double lng = a.longitude + (b.longitude - a.longitude) * fraction;
            return new LatLng(lat, lng);
        }
    }
}
