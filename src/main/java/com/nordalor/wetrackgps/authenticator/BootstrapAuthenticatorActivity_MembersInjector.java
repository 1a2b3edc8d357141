/*
 * Fills the bootstrapService and bus fields of a BootstrapAuthenticatorActivity from two providers
 * held since construction. The static create factory wraps the same constructor, and injectMembers
 * writes both fields in one call.
 */
package com.nordalor.wetrackgps.authenticator;

import com.nordalor.wetrackgps.core.BootstrapService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootstrapAuthenticatorActivity_MembersInjector
    implements MembersInjector<BootstrapAuthenticatorActivity> {
  private final Provider<BootstrapService> bootstrapServiceProvider;

  private final Provider<Bus> busProvider;

  public BootstrapAuthenticatorActivity_MembersInjector(
      Provider<BootstrapService> bootstrapServiceProvider, Provider<Bus> busProvider) {
    this.bootstrapServiceProvider = bootstrapServiceProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<BootstrapAuthenticatorActivity> create(
      Provider<BootstrapService> bootstrapServiceProvider, Provider<Bus> busProvider) {
    return new BootstrapAuthenticatorActivity_MembersInjector(bootstrapServiceProvider, busProvider);
  }

  @Override
  public void injectMembers(BootstrapAuthenticatorActivity instance) {
    // A null target fails at once with a NullPointerException, before either provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bootstrapService = bootstrapServiceProvider.get();
    instance.bus = busProvider.get();
  }
}
