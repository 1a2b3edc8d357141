/*
 * Fills a DriverActivity's injected fields from two providers: the event bus and the service
 * provider that DriverActivity uses for its Retrofit calls. create and the constructor only store
 * the providers; each injectMembers call asks both for a value. A null target fails at once with a
 * NullPointerException before any field is set.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverActivity_MembersInjector
        implements MembersInjector<DriverActivity> {
    private final Provider<Bus> busProvider;
    private final Provider<BootstrapServiceProvider> serviceProvider;

    public DriverActivity_MembersInjector(
            Provider<Bus> busProvider,
            Provider<BootstrapServiceProvider> serviceProvider) {
        this.busProvider = busProvider;
        this.serviceProvider = serviceProvider;
    }

    public static MembersInjector<DriverActivity> create(
            Provider<Bus> busProvider,
            Provider<BootstrapServiceProvider> serviceProvider) {
        return new DriverActivity_MembersInjector(
                busProvider,
                serviceProvider);
    }

    @Override
    public void injectMembers(DriverActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.bus = busProvider.get();
        instance.serviceProvider = serviceProvider.get();
    }
}
