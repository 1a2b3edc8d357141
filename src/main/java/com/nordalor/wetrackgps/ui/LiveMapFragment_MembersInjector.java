/*
 * Dagger members injector that fills the eventBus and serviceProvider fields of a LiveMapFragment
 * from the two providers it holds. The static create method only wraps the constructor. Each
 * injectMembers call takes fresh values from both providers.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveMapFragment_MembersInjector
    implements MembersInjector<LiveMapFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<BootstrapServiceProvider> serviceProvider;

  public LiveMapFragment_MembersInjector(
      Provider<Bus> eventBusProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LiveMapFragment> create(
      Provider<Bus> eventBusProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    return new LiveMapFragment_MembersInjector(eventBusProvider, serviceProvider);
  }

  @Override
  public void injectMembers(LiveMapFragment instance) {
    // A null instance is rejected before either provider's get() runs. Then eventBus is assigned,
    // followed by serviceProvider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
