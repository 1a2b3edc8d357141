/* Stand-in for Google Maps' com.google.android.gms.maps.MapView: a plain view that draws its GoogleMap's polylines and markers (no tiles), shows the info window and turns taps into marker or map clicks (stubs/) */
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Calls back with the map from the main looper. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        if (window != null) addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private Drawable icon(MarkerOptions o) {
        BitmapDescriptor icon = o.getIcon();
        if (icon != null && icon.getBitmap() != null) return new BitmapDrawable(getResources(), icon.getBitmap());
        try {
            if (icon != null) return getResources().getDrawable(icon.getResourceId(), null);
        } catch (Resources.NotFoundException ignored) {
        }
        // Without a usable icon, a red 36 px circle is drawn where the library shows its default
        // pin.
        ShapeDrawable pin = new ShapeDrawable(new OvalShape());
        pin.getPaint().setColor(Color.RED);
        pin.setIntrinsicWidth(36);
        pin.setIntrinsicHeight(36);
        return pin;
    }

    /** Where the marker's icon lies on the view, unrotated. */
    private Rect bounds(MarkerOptions o, Drawable icon, Projection projection) {
        PointF p = projection.toScreen(o.getPosition());
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48, h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
        int left = Math.round(p.x - o.getAnchorU() * w), top = Math.round(p.y - o.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills a flat colour instead of map tiles; hybrid only picks a darker colour, and the map
        // style is never read.
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_HYBRID ? 0xff3c4a32 : 0xfff2efe9);
        Projection projection = map.getProjection();
        for (Polyline line : map.polylines) {
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                PointF p = projection.toScreen(points.get(i));
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (MarkerOptions o : map.markers.values()) {
            Drawable icon = icon(o);
            Rect r = bounds(o, icon, projection);
            canvas.save();
            // Rotation is about the anchor and relative to the screen; the flat flag is never
            // read.
            canvas.rotate(o.getRotation(), r.left + o.getAnchorU() * r.width(), r.top + o.getAnchorV() * r.height());
            icon.setBounds(r);
            icon.draw(canvas);
            canvas.restore();
        }
    }

    /** Puts the info window's bottom centre on the marker's info window anchor. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow == null) return;
        MarkerOptions o = map.markers.get(map.infoWindowMarker);
        Rect r = bounds(o, icon(o), map.getProjection());
        int x = Math.round(r.left + o.getInfoWindowAnchorU() * r.width()) - infoWindow.getMeasuredWidth() / 2;
        int y = Math.round(r.top + o.getInfoWindowAnchorV() * r.height()) - infoWindow.getMeasuredHeight();
        infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
    }

    /** A tap on a marker's icon clicks the topmost such marker; elsewhere it clicks the map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is read, so a drag also ends in a click, and no pan or zoom gesture moves
        // the camera as in the library.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Projection projection = map.getProjection();
            Marker hit = null;
            for (Map.Entry<Marker, MarkerOptions> e : map.markers.entrySet()) {
                if (bounds(e.getValue(), icon(e.getValue()), projection).contains((int) event.getX(), (int) event.getY())) hit = e.getKey();
            }
            if (hit != null) map.clickMarker(hit);
            else map.clickMap(projection.fromScreen(event.getX(), event.getY()));
        }
        return true;
    }
}
