/*
 * Fills a RoutePlayback's event bus and service provider fields from two providers. create only
 * wraps the constructor, and each call to injectMembers calls get() on both providers and assigns
 * the results, so which instances are shared depends on how those providers are bound.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoutePlayback_MembersInjector implements MembersInjector<RoutePlayback> {
  private final Provider<Bus> busProvider;
  private final Provider<BootstrapServiceProvider> serviceProvider;

  public RoutePlayback_MembersInjector(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<RoutePlayback> create(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    return new RoutePlayback_MembersInjector(busProvider, serviceProvider);
  }

  @Override
  public void injectMembers(RoutePlayback instance) {
    // A null activity is rejected before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
