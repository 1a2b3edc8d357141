package com.nordalor.wetrackgps;

import android.accounts.AccountManager;
import android.content.Context;

import com.nordalor.wetrackgps.authenticator.LogoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps provideLogoutService. Each get takes a Context and the account manager from their
 * providers, in that order, and has the module build a LogoutService from them. A null result
 * throws a NullPointerException with the message below.
 */
public final class BootstrapModule_ProvideLogoutServiceFactory implements Factory<LogoutService> {
  private final BootstrapModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AccountManager> accountManagerProvider;

  public BootstrapModule_ProvideLogoutServiceFactory(BootstrapModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  /**
   * This factory caches nothing; every call builds a new LogoutService from freshly provided
   * values.
   */
  @Override public LogoutService get() {
    return Preconditions.checkNotNull(
        module.provideLogoutService(contextProvider.get(), accountManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LogoutService> create(BootstrapModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new BootstrapModule_ProvideLogoutServiceFactory(module, contextProvider, accountManagerProvider);
  }
}
