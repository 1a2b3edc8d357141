/*
 * Fills the bus, service-provider and logout-service fields of a MainActivity from three Dagger
 * providers. The providers are stored once, either through the constructor or through create. Each
 * injectMembers call then asks every provider for a value. Whether the activity receives a shared
 * object or a new one therefore depends on how each provider is bound.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.authenticator.LogoutService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BootstrapServiceProvider> serviceProvider;

  private final Provider<LogoutService> logoutServiceProvider;

  public MainActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProvider,
      Provider<LogoutService> logoutServiceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
    this.logoutServiceProvider = logoutServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProvider,
      Provider<LogoutService> logoutServiceProvider) {
    return new MainActivity_MembersInjector(busProvider, serviceProvider, logoutServiceProvider);
    }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
    instance.logoutService = logoutServiceProvider.get();
  }
}
