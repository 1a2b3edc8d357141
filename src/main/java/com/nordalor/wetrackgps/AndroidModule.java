/*
 * Supplies Android system services and package metadata to the dependency graph, all taken from
 * the one application context that provideAppContext returns. Every other method takes that
 * Context as a parameter, so the graph resolves it first. Only the context is marked singleton;
 * the other methods run again on each request.
 */
package com.nordalor.wetrackgps;

import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Android system objects, all taken from the application.
 */
@Module
public class AndroidModule {

    @Provides
    @Singleton
    Context provideAppContext() {
        // Needs BootstrapApplication.onCreate to have run, since getInstance returns the static
        // that onCreate sets.
        return BootstrapApplication.getInstance().getApplicationContext();
    }

    @Provides
    SharedPreferences provideDefaultSharedPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    PackageInfo providePackageInfo(final Context context) {
        try {
            // Flag 0 asks for the basic package record only, with no extra sections such as
            // activities or signatures.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is wrapped unchecked, so it surfaces as a crash when the
            // graph builds this value.
            throw new RuntimeException(e);
        }
    }

    @Provides
    TelephonyManager provideTelephonyManager(final Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    NotificationManager provideNotificationManager(final Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    AccountManager provideAccountManager(final Context context) {
        return AccountManager.get(context);
    }

    @Provides
    ClassLoader provideClassLoader(final Context context) {
        return context.getClassLoader();
    }

    @Provides
    ApplicationInfo provideApplicationInfo(final Context context) {
        return context.getApplicationInfo();
    }
}
