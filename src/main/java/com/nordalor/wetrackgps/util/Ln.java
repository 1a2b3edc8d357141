package com.nordalor.wetrackgps.util;

import android.util.Log;

/**
 * Logging with printf-style messages: the format is applied only when arguments are given.
 */
public final class Ln {
    private static final String TAG = "WeTrackGPS";

    private Ln() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void e(Throwable t, String message, Object... args) {
        Log.e(TAG, format(message, args), t);
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }
}
