/*
 * Sets the bus field of a UserActivity from a provider. The provider is kept from construction,
 * and each injectMembers call takes a fresh value from it.
 */
package com.nordalor.wetrackgps.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivity_MembersInjector implements MembersInjector<UserActivity> {
  private final Provider<Bus> busProvider;

  public UserActivity_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<UserActivity> create(Provider<Bus> busProvider) {
    return new UserActivity_MembersInjector(busProvider);
  }

  /**
   * Injects dependencies into the fields in {@link UserActivity}.
   */
  @Override
  public void injectMembers(UserActivity instance) {
    // A null activity fails before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
  }
}
