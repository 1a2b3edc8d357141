/*
 * Wraps AndroidModule.provideAppContext. Each get calls the module and throws a
 * NullPointerException with the message below on a null result. It needs no provider of its own,
 * since the context comes from the application singleton.
 */
package com.nordalor.wetrackgps;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideAppContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideAppContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override public Context get() {
    return Preconditions.checkNotNull(
        module.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AndroidModule module) {
    return new AndroidModule_ProvideAppContextFactory(module);
  }
}
