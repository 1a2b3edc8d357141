package com.nordalor.wetrackgps;

import com.nordalor.wetrackgps.core.BootstrapService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wraps provideBootstrapService. Each get pulls a rest adapter from its provider and returns a new
 * BootstrapService built on it.
 */
public final class BootstrapModule_ProvideBootstrapServiceFactory implements Factory<BootstrapService> {
  private final BootstrapModule module;
  private final Provider<Retrofit> restAdapterProvider;

  public BootstrapModule_ProvideBootstrapServiceFactory(BootstrapModule module,
      Provider<Retrofit> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  /**
   * The adapter provider is asked on every call, so two injected services share an adapter only if
   * that provider returns the same one.
   */
  @Override public BootstrapService get() {
    return Preconditions.checkNotNull(
        module.provideBootstrapService(restAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BootstrapService> create(BootstrapModule module,
      Provider<Retrofit> restAdapterProvider) {
    return new BootstrapModule_ProvideBootstrapServiceFactory(module, restAdapterProvider);
  }
}
