package com.nordalor.wetrackgps.util;

import android.content.Context;
import android.preference.PreferenceManager;

import okhttp3.HttpUrl;

/**
 * The server settings: server_url replaces the scheme, host and port of every HTTP request,
 * tracking_url the address of the live-position socket. Both are unset by default.
 */
public final class ServerSetting {

    private ServerSetting() {
    }

    public static String apply(final Context context, final String url) {
        HttpUrl server = HttpUrl.parse(PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", ""));
        if (server == null) {
            return url;
        }
        return HttpUrl.parse(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    public static String tracking(final Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("tracking_url", "");
        return url.isEmpty() ? "https://tracking.example" : url;
    }
}
