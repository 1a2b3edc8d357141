/*
 * Supplies SpeedChartActivity's bus field from a Provider each time injectMembers runs. create and
 * the constructor only keep the provider. A null activity is rejected with a NullPointerException
 * before any field is written.
 */
package com.nordalor.wetrackgps.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedChartActivity_MembersInjector implements MembersInjector<SpeedChartActivity> {
  private final Provider<Bus> busProvider;

  public SpeedChartActivity_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<SpeedChartActivity> create(Provider<Bus> busProvider) {
    return new SpeedChartActivity_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(SpeedChartActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
  }
}
