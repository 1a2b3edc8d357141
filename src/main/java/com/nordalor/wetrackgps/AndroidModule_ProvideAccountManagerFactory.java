/*
 * Wraps AndroidModule.provideAccountManager for the graph. Each get asks contextProvider for the
 * current Context and passes it to the module. It throws a NullPointerException with the message
 * below if the module returns null.
 */
package com.nordalor.wetrackgps;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AndroidModule module;
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideAccountManagerFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here: every call runs the module method again with a fresh context from the
   * provider.
   */
  @Override public AccountManager get() {
    return Preconditions.checkNotNull(
        module.provideAccountManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountManager> create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideAccountManagerFactory(module, contextProvider);
  }
}
