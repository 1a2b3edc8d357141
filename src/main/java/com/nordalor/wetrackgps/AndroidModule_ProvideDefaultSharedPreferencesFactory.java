/*
 * Wraps AndroidModule.provideDefaultSharedPreferences. Each get takes a Context from
 * contextProvider and asks the module for the default preferences of that context. A null result
 * throws a NullPointerException with the message below.
 */
package com.nordalor.wetrackgps;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideDefaultSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AndroidModule module;
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideDefaultSharedPreferencesFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The module runs on every call, so no preferences object is cached in this factory between
   * injections.
   */
  @Override public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideDefaultSharedPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideDefaultSharedPreferencesFactory(module, contextProvider);
  }
}
