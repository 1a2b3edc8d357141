package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies a Bus and a BootstrapServiceProvider from its providers into an activity's fields.
 */
public final class ReportSummaryOSActivity_MembersInjector implements MembersInjector<ReportSummaryOSActivity> {
  private final Provider<Bus> busProvider;
  private final Provider<BootstrapServiceProvider> serviceProvider;

  public ReportSummaryOSActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProvider) {
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ReportSummaryOSActivity> create(Provider<Bus> busProvider,
      Provider<BootstrapServiceProvider> serviceProvider) {
    return new ReportSummaryOSActivity_MembersInjector(busProvider, serviceProvider);
  }

  @Override
  public void injectMembers(ReportSummaryOSActivity instance) {
    // A null activity is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again. Whether the same instances come back depends on how they
    // are scoped.
    instance.bus = busProvider.get();
    instance.serviceProvider = serviceProvider.get();
  }
}
