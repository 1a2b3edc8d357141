/*
 * Fills the Bus and BootstrapServiceProvider fields of a DocumentRemainderActivity from two
 * providers, calling each provider's get once per injectMembers call. create is a static factory
 * that takes the same two arguments as the constructor.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentRemainderActivity_MembersInjector
    implements MembersInjector<DocumentRemainderActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BootstrapServiceProvider> serviceProvider;

  public DocumentRemainderActivity_MembersInjector(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<DocumentRemainderActivity> create(
      Provider<Bus> busProvider, Provider<BootstrapServiceProvider> serviceProvider) {
    return new DocumentRemainderActivity_MembersInjector(busProvider, serviceProvider);
  }

  @Override
  public void injectMembers(DocumentRemainderActivity instance) {
    // A null activity is refused with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
