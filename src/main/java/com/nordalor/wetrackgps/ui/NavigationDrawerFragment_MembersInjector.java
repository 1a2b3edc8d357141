/*
 * Sets a NavigationDrawerFragment's shared-preferences and Otto bus fields from two Dagger
 * providers stored at construction. injectMembers throws on a null fragment and otherwise queries
 * each provider once per call, prefs first.
 */
package com.nordalor.wetrackgps.ui;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Bus> busProvider;

  public NavigationDrawerFragment_MembersInjector(
      Provider<SharedPreferences> prefsProvider,
      Provider<Bus> busProvider) {
    this.prefsProvider = prefsProvider;
    this.busProvider = busProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<NavigationDrawerFragment> create(
      Provider<SharedPreferences> prefsProvider,
      Provider<Bus> busProvider) {
    return new NavigationDrawerFragment_MembersInjector(prefsProvider, busProvider);
    }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = prefsProvider.get();
    instance.bus = busProvider.get();
  }
}
