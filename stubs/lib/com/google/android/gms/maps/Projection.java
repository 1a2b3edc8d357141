/* Stand-in for Google Maps' com.google.android.gms.maps.Projection: Web Mercator (256 px world at zoom 0) between the camera's view and LatLng; bearing and tilt are not drawn (stubs/) */
package com.google.android.gms.maps;

import android.graphics.PointF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double[] world(LatLng p, double zoom) {
        double size = 256 * Math.pow(2, zoom);
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    static LatLng fromWorld(double x, double y, double zoom) {
        double size = 256 * Math.pow(2, zoom);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    /**
     * Package-private here, giving a PointF; Google Maps exposes public toScreenLocation, which
     * gives an integer Point.
     */
    PointF toScreen(LatLng p) {
        double size = 256 * Math.pow(2, camera.zoom);
        double[] a = world(p, camera.zoom), c = world(camera.target, camera.zoom);
        double dx = a[0] - c[0];
        if (dx > size / 2) dx -= size;
        else if (dx < -size / 2) dx += size;
        return new PointF((float) (width / 2.0 + dx), (float) (height / 2.0 + a[1] - c[1]));
    }

    LatLng fromScreen(float x, float y) {
        double[] c = world(camera.target, camera.zoom);
        return fromWorld(c[0] + x - width / 2.0, c[1] + y - height / 2.0, camera.zoom);
    }

    public VisibleRegion getVisibleRegion() {
        // Only latLngBounds is set here; Google Maps' VisibleRegion also gives the four corner
        // points.
        LatLng nw = fromScreen(0, 0), se = fromScreen(width, height);
        boolean all = width >= 256 * Math.pow(2, camera.zoom);
        return new VisibleRegion(new LatLngBounds(new LatLng(se.latitude, all ? -180 : nw.longitude),
                new LatLng(nw.latitude, all ? Math.nextDown(180.0) : se.longitude)));
    }
}
