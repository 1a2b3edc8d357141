/*
 * Fills TollmapActivity's bus and serviceProvider fields from two Providers, asking each Provider
 * on every injectMembers call. A null activity throws a NullPointerException before either field
 * is set. The download task in TollmapActivity calls serviceProvider.getService, so that field
 * must be injected before the task runs, which onCreate ensures by injecting through the
 * application component.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TollmapActivity_MembersInjector implements MembersInjector<TollmapActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BootstrapServiceProvider> serviceProvider;

  public TollmapActivity_MembersInjector(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<TollmapActivity> create(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    return new TollmapActivity_MembersInjector(busProvider, serviceProvider);
  }

  @Override
  public void injectMembers(TollmapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    // Whether this is a shared or a new instance depends on the Provider passed to create or the
    // constructor.
    instance.serviceProvider = serviceProvider.get();
  }
}
