/*
 * Injects the Otto bus into a NewsActivity from a single provider, which is queried once on each
 * injectMembers call after a null check.
 */
package com.nordalor.wetrackgps.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsActivity_MembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<Bus> busProvider;

  public NewsActivity_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<NewsActivity> create(Provider<Bus> busProvider) {
    return new NewsActivity_MembersInjector(busProvider);
    }

  @Override
  public void injectMembers(NewsActivity instance) {
    // A null activity fails here, before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
  }
}
