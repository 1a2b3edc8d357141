/*
 * Dagger members injector that fills the bus and serviceProvider fields of a FuelmapActivity from
 * the two providers it is built with. The static create method is a factory for the constructor.
 * Values are taken from the providers at each injectMembers call.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FuelmapActivity_MembersInjector implements MembersInjector<FuelmapActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BootstrapServiceProvider> serviceProvider;

  public FuelmapActivity_MembersInjector(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FuelmapActivity> create(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    return new FuelmapActivity_MembersInjector(busProvider, serviceProvider);
  }

  @Override
  public void injectMembers(FuelmapActivity instance) {
    // A null instance is rejected before any provider is asked. Then bus and serviceProvider are
    // set in that order.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
