/*
 * Supplies a NotificationActivity with the Otto bus and the service provider from two Dagger
 * providers. This is where the activity's unannotated serviceProvider field gets its value.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BootstrapServiceProvider> serviceProvider;

  public NotificationActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProvider) {
    return new NotificationActivity_MembersInjector(busProvider, serviceProvider);
    }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // Throws on a null activity before any provider is queried; otherwise it sets the bus first
    // and then the service provider, each from its own get call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
