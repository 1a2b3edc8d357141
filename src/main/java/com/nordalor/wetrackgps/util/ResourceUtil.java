/*
 * Turns drawables, vector ones included, into map marker icons, using the application instance as
 * the Context so callers need none.
 */
package com.nordalor.wetrackgps.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.nordalor.wetrackgps.BootstrapApplication;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * Draws the drawable at its own size, tinted with color (ARGB), into a marker icon.
     */
    public static BitmapDescriptor vectorToBitmap(int drawableId, int color) {
        // mutate gives this drawable its own state, so the tint does not change other users of the
        // resource; wrap lets setTint work through DrawableCompat.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(BootstrapApplication.getInstance(), drawableId).mutate());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw nothing; for example, a 24x24 drawable fills its
        // 24x24 bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        DrawableCompat.setTint(drawable, color);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
