package com.nordalor.wetrackgps;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps provideGson. Each get returns a new default Gson after the null check. The rest adapter
 * factory takes its Gson from a Provider<Gson>.
 */
public final class BootstrapModule_ProvideGsonFactory implements Factory<Gson> {
  private final BootstrapModule module;

  public BootstrapModule_ProvideGsonFactory(BootstrapModule module) {
    this.module = module;
  }

  @Override public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(BootstrapModule module) {
    return new BootstrapModule_ProvideGsonFactory(module);
  }
}
