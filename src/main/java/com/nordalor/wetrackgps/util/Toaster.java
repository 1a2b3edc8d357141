package com.nordalor.wetrackgps.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows toasts on the activity's UI thread, so it may be called from any thread.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void showLong(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
