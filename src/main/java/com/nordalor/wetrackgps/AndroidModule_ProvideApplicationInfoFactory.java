/*
 * Wraps AndroidModule.provideApplicationInfo. Each get takes a Context from contextProvider, asks
 * the module for that context's ApplicationInfo and rejects a null result with a
 * NullPointerException carrying the message below.
 */
package com.nordalor.wetrackgps;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideApplicationInfoFactory implements Factory<ApplicationInfo> {
  private final AndroidModule module;
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideApplicationInfoFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call repeats the lookup, so the caller receives whatever object the context hands back at
   * that moment.
   */
  @Override public ApplicationInfo get() {
    return Preconditions.checkNotNull(
        module.provideApplicationInfo(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationInfo> create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideApplicationInfoFactory(module, contextProvider);
  }
}
