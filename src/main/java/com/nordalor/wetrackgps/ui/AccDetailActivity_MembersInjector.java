/*
 * Fills an AccDetailActivity's injected fields from two providers: the event bus and the
 * BootstrapServiceProvider that the activity uses to reach the web service.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccDetailActivity_MembersInjector implements MembersInjector<AccDetailActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BootstrapServiceProvider> serviceProvider;

  public AccDetailActivity_MembersInjector(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<AccDetailActivity> create(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    return new AccDetailActivity_MembersInjector(busProvider, serviceProvider);
  }

  @Override
  public void injectMembers(AccDetailActivity instance) {
    // A null target fails at once with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers; whether the same instances come back is up to
    // the providers.
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
