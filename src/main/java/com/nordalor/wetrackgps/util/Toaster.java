package com.nordalor.wetrackgps.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows toasts on the activity's UI thread, so it may be called from any thread.
 */
public final class Toaster {

    private Toaster() {
    }

    private static void show(final Activity activity, final CharSequence message, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, duration).show();
            }
        });
    }

    public static void showShort(Activity activity, String message) {
        show(activity, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Activity activity, String message) {
        show(activity, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Activity activity, int resId) {
        show(activity, activity.getString(resId), Toast.LENGTH_LONG);
    }
}
