/*
 * Fills the two injected fields of a TrackerListFragment from a pair of providers. The providers
 * are stored at construction, whether through the constructor or create, and injectMembers reads
 * each one on every call, so an instance gets whatever each provider supplies at that moment.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackerListFragment_MembersInjector implements MembersInjector<TrackerListFragment> {
  private final Provider<BootstrapServiceProvider> serviceProvider;

  private final Provider<Bus> busProvider;

  public TrackerListFragment_MembersInjector(Provider<BootstrapServiceProvider> serviceProvider, Provider<Bus> busProvider) {
    this.serviceProvider = serviceProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<TrackerListFragment> create(
      Provider<BootstrapServiceProvider> serviceProvider, Provider<Bus> busProvider) {
    return new TrackerListFragment_MembersInjector(serviceProvider, busProvider);
  }

  @Override
  public void injectMembers(TrackerListFragment instance) {
    // A null instance fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceProvider = serviceProvider.get();
    instance.bus = busProvider.get();
  }
}
