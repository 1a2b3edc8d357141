/*
 * Sets a BootstrapFragmentActivity's eventBus field from the supplied Bus provider. A null
 * instance is rejected with NullPointerException before any field is written.
 */
package com.nordalor.wetrackgps.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootstrapFragmentActivity_MembersInjector implements MembersInjector<BootstrapFragmentActivity> {
  private final Provider<Bus> eventBusProvider;

  public BootstrapFragmentActivity_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory with the same result as calling the constructor.
   */
  public static MembersInjector<BootstrapFragmentActivity> create(Provider<Bus> eventBusProvider) {
    return new BootstrapFragmentActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(BootstrapFragmentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
