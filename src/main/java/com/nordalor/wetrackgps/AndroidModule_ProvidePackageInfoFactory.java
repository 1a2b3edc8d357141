/*
 * Wraps AndroidModule.providePackageInfo. Each get takes a Context from contextProvider and asks
 * the module for that package's info.
 */
package com.nordalor.wetrackgps;

import android.content.Context;
import android.content.pm.PackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidePackageInfoFactory implements Factory<PackageInfo> {
  private final AndroidModule module;
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidePackageInfoFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public PackageInfo get() {
    // Only a null result is checked here; a RuntimeException thrown by the module's failed lookup
    // passes through get unchanged.
    return Preconditions.checkNotNull(
        module.providePackageInfo(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageInfo> create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvidePackageInfoFactory(module, contextProvider);
  }
}
