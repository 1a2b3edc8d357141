/*
 * Fills the event bus field of a BootstrapTimerActivity from a Provider<Bus> kept since
 * construction. create builds the same object as the constructor does.
 */
package com.nordalor.wetrackgps.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootstrapTimerActivity_MembersInjector implements MembersInjector<BootstrapTimerActivity> {
  private final Provider<Bus> eventBusProvider;

  public BootstrapTimerActivity_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BootstrapTimerActivity> create(Provider<Bus> eventBusProvider) {
    return new BootstrapTimerActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(BootstrapTimerActivity instance) {
    // A null instance is refused with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BootstrapFragmentActivity) instance).eventBus = eventBusProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
