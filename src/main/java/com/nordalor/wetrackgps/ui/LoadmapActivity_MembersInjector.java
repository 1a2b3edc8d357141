/*
 * Dagger member injector for LoadmapActivity: create wraps the two providers, and each
 * injectMembers call pulls a value from each provider and assigns it to the activity's bus and
 * serviceProvider fields.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadmapActivity_MembersInjector implements MembersInjector<LoadmapActivity> {
  private final Provider<Bus> busProvider;
  private final Provider<BootstrapServiceProvider> serviceProvider;

  public LoadmapActivity_MembersInjector(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LoadmapActivity> create(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    return new LoadmapActivity_MembersInjector(busProvider, serviceProvider);
  }

  @Override
  public void injectMembers(LoadmapActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
