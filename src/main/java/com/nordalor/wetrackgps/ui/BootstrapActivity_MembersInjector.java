/*
 * Sets a BootstrapActivity's bus field from its provider, throwing NullPointerException for a null
 * instance.
 */
package com.nordalor.wetrackgps.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootstrapActivity_MembersInjector implements MembersInjector<BootstrapActivity> {
  private final Provider<Bus> busProvider;

  public BootstrapActivity_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BootstrapActivity> create(Provider<Bus> busProvider) {
    return new BootstrapActivity_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BootstrapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per injection; the provider decides whether that is the same Bus each time.
    instance.bus = busProvider.get();
  }
}
