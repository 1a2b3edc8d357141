/*
 * Fills the two injected fields of a FuelRefillDetailActivity as a Dagger MembersInjector. The
 * constructor and create only store the providers. Each injectMembers call rejects a null instance
 * and then asks both providers for fresh values.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FuelRefillDetailActivity_MembersInjector
    implements MembersInjector<FuelRefillDetailActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BootstrapServiceProvider> serviceProvider;

  public FuelRefillDetailActivity_MembersInjector(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FuelRefillDetailActivity> create(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    return new FuelRefillDetailActivity_MembersInjector(busProvider, serviceProvider);
  }

  @Override
  public void injectMembers(FuelRefillDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus is assigned before the service provider, so a failure in the first provider leaves
    // both fields untouched.
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
