/*
 * Wraps AndroidModule.provideClassLoader. Each get takes a Context from its provider and returns
 * that context's class loader. A null loader fails the check below with a NullPointerException.
 */
package com.nordalor.wetrackgps;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideClassLoaderFactory implements Factory<ClassLoader> {
  private final AndroidModule module;
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideClassLoaderFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public ClassLoader get() {
    return Preconditions.checkNotNull(
        module.provideClassLoader(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only calls the constructor; both paths give an equivalent factory.
   */
  public static Factory<ClassLoader> create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideClassLoaderFactory(module, contextProvider);
  }
}
