/*
 * Gives a NewsListFragment its service provider and logout service from two Dagger providers,
 * which are stored at construction and asked for a value on every injectMembers call.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.authenticator.LogoutService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsListFragment_MembersInjector implements MembersInjector<NewsListFragment> {
  private final Provider<BootstrapServiceProvider> serviceProvider;

  private final Provider<LogoutService> logoutServiceProvider;

  public NewsListFragment_MembersInjector(
      Provider<BootstrapServiceProvider> serviceProvider,
      Provider<LogoutService> logoutServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.logoutServiceProvider = logoutServiceProvider;
  }

  public static MembersInjector<NewsListFragment> create(
      Provider<BootstrapServiceProvider> serviceProvider,
      Provider<LogoutService> logoutServiceProvider) {
    return new NewsListFragment_MembersInjector(serviceProvider, logoutServiceProvider);
    }

  @Override
  public void injectMembers(NewsListFragment instance) {
    // A null fragment throws NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The service provider is assigned before the logout service, and each value comes from its
    // own get call, so the binding's scope decides whether instances are shared.
    instance.serviceProvider = serviceProvider.get();
    instance.logoutService = logoutServiceProvider.get();
  }
}
