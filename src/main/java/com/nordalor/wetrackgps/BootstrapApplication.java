/*
 * Holds the process-wide application instance and the dependency component, both set in onCreate,
 * and creates the analytics tracker lazily on first request. The static accessors return null
 * until onCreate has run.
 */
package com.nordalor.wetrackgps;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application: builds the Dagger component once and keeps the analytics tracker.
 */
public class BootstrapApplication extends Application {
    private static BootstrapApplication instance;
    private static BootstrapComponent component;
    private FirebaseAnalytics tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // New module instances; every later component() caller, and so every inject call, uses
        // this one component.
        component = DaggerBootstrapComponent.builder()
                .androidModule(new AndroidModule())
                .bootstrapModule(new BootstrapModule())
                .build();
    }

    public static BootstrapApplication getInstance() {
        return instance;
    }

    public static BootstrapComponent component() {
        return component;
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker for this instance.
     */
    public synchronized FirebaseAnalytics getDefaultTracking() {
        if (tracker == null) {
            tracker = FirebaseAnalytics.getInstance(this);
        }
        return tracker;
    }
}
