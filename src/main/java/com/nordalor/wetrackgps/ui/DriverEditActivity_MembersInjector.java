/*
 * Fills the two injected fields of a DriverEditActivity as a Dagger MembersInjector. The
 * constructor and the static create factory only store the providers. Nothing is fetched until
 * injectMembers runs, and each call to it asks both providers for a value again.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverEditActivity_MembersInjector implements MembersInjector<DriverEditActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BootstrapServiceProvider> serviceProviderDriverProvider;

  public DriverEditActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProviderDriverProvider) {
    this.busProvider = busProvider;
    this.serviceProviderDriverProvider = serviceProviderDriverProvider;
  }

  public static MembersInjector<DriverEditActivity> create(Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProviderDriverProvider) {
    return new DriverEditActivity_MembersInjector(busProvider, serviceProviderDriverProvider);
  }

  @Override
  public void injectMembers(DriverEditActivity instance) {
    // A null instance is rejected before either provider is asked, so no lookup is wasted on a
    // call that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.serviceProviderDriver = serviceProviderDriverProvider.get();
  }
}
