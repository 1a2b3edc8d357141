/*
 * Fills the serviceProvider and logoutService fields of a UserListFragment from two providers. The
 * providers are stored once, either by the constructor or by create, and injectMembers reads both
 * on every call, so each injection gets whatever the providers supply at that moment.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.authenticator.LogoutService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserListFragment_MembersInjector implements MembersInjector<UserListFragment> {
  private final Provider<BootstrapServiceProvider> serviceProvider;

  private final Provider<LogoutService> logoutServiceProvider;

  public UserListFragment_MembersInjector(Provider<BootstrapServiceProvider> serviceProvider, Provider<LogoutService> logoutServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.logoutServiceProvider = logoutServiceProvider;
  }

  public static MembersInjector<UserListFragment> create(
      Provider<BootstrapServiceProvider> serviceProvider, Provider<LogoutService> logoutServiceProvider) {
    return new UserListFragment_MembersInjector(serviceProvider, logoutServiceProvider);
  }

  @Override
  public void injectMembers(UserListFragment instance) {
    // A null fragment fails here, so no provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // serviceProvider is set before logoutService, so if a provider throws on the second line, the
    // first field is already set.
    instance.serviceProvider = serviceProvider.get();
    instance.logoutService = logoutServiceProvider.get();
  }
}
