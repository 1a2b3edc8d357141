package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets bus and serviceProvider from their providers on each call. It runs through the
 * component inject in onCreate, so the service is available before any save. A null instance is
 * rejected.
 */
public final class DocumentEditActivity_MembersInjector
    implements MembersInjector<DocumentEditActivity> {
  private final Provider<Bus> busProvider;
  private final Provider<BootstrapServiceProvider> serviceProviderProvider;

  public DocumentEditActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProviderProvider) {
    this.busProvider = busProvider;
    this.serviceProviderProvider = serviceProviderProvider;
  }

  public static MembersInjector<DocumentEditActivity> create(
      Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProviderProvider) {
    return new DocumentEditActivity_MembersInjector(busProvider, serviceProviderProvider);
  }

  @Override
  public void injectMembers(DocumentEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProviderProvider.get();
  }
}
