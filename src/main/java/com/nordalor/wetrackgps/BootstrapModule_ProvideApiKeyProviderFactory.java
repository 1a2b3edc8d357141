/*
 * Wraps provideApiKeyProvider. Each get takes the account manager from its provider and returns a
 * new ApiKeyProvider around it. A null from the module throws a NullPointerException with the
 * message below. Building the provider starts no sign-in; that happens only when getAuthKey is
 * called.
 */
package com.nordalor.wetrackgps;

import android.accounts.AccountManager;

import com.nordalor.wetrackgps.authenticator.ApiKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BootstrapModule_ProvideApiKeyProviderFactory implements Factory<ApiKeyProvider> {
  private final BootstrapModule module;
  private final Provider<AccountManager> accountManagerProvider;

  public BootstrapModule_ProvideApiKeyProviderFactory(BootstrapModule module,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override public ApiKeyProvider get() {
    return Preconditions.checkNotNull(
        module.provideApiKeyProvider(accountManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiKeyProvider> create(BootstrapModule module,
      Provider<AccountManager> accountManagerProvider) {
    return new BootstrapModule_ProvideApiKeyProviderFactory(module, accountManagerProvider);
  }
}
