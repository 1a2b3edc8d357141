/*
 * Builds the User-Agent string on the first get from the package name, version name and code,
 * Build fields and the operator name. It caches the result in userAgent and returns that same
 * string on every later call.
 */
package com.nordalor.wetrackgps.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import javax.inject.Provider;

/**
 * The User-Agent header: app package and version, then Android release, device and network
 * operator, e.g. "com.nordalor.wetrackgps/1.0 (12; Android 15; Google Pixel; Operator)".
 */
public class UserAgentProvider implements Provider<String> {

    private final ApplicationInfo appInfo;
    private final PackageInfo info;
    private final TelephonyManager telephonyManager;
    private String userAgent;

    public UserAgentProvider(ApplicationInfo appInfo, PackageInfo info, TelephonyManager telephonyManager,
                             ClassLoader classLoader) {
        this.appInfo = appInfo;
        this.info = info;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public String get() {
        // Built lazily and only once, so an operator change after the first call does not update
        // the string.
        if (userAgent == null) {
            // versionCode is an int formatted through %s, so it appears as plain digits inside the
            // parentheses.
            userAgent = String.format("%s/%s (%s; Android %s; %s %s; %s)", appInfo.packageName, info.versionName,
                    info.versionCode, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL,
                    telephonyManager.getNetworkOperatorName());
        }
        return userAgent;
    }
}
