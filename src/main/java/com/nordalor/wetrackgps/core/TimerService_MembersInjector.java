/*
 * Holds two providers from the constructor or the static create factory, and copies one value from
 * each into a TimerService when injectMembers runs. TimerService.onCreate asks for injection
 * before it uses eventBus or notificationManager, so both must be set by then.
 */
package com.nordalor.wetrackgps.core;

import android.app.NotificationManager;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets eventBus and notificationManager on a TimerService.
 */
public final class TimerService_MembersInjector implements MembersInjector<TimerService> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public TimerService_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<TimerService> create(
      Provider<Bus> eventBusProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new TimerService_MembersInjector(eventBusProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(TimerService instance) {
    // A null target fails immediately with a NullPointerException, before either provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
  }
}
