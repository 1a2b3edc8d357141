package com.nordalor.wetrackgps;

import com.nordalor.wetrackgps.authenticator.ApiKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wraps provideBootstrapServiceProvider. Each get resolves a rest adapter, then an API key
 * provider, in parameter order, and the module combines them into a BootstrapServiceProviderImpl.
 * A null result throws a NullPointerException with the message below.
 */
public final class BootstrapModule_ProvideBootstrapServiceProviderFactory implements Factory<BootstrapServiceProvider> {
  private final BootstrapModule module;
  private final Provider<Retrofit> restAdapterProvider;
  private final Provider<ApiKeyProvider> apiKeyProviderProvider;

  public BootstrapModule_ProvideBootstrapServiceProviderFactory(BootstrapModule module,
      Provider<Retrofit> restAdapterProvider,
      Provider<ApiKeyProvider> apiKeyProviderProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
    this.apiKeyProviderProvider = apiKeyProviderProvider;
  }

  /**
   * The result holds both objects but does nothing with the account until getService is called,
   * which is when sign-in may start.
   */
  @Override public BootstrapServiceProvider get() {
    return Preconditions.checkNotNull(
        module.provideBootstrapServiceProvider(restAdapterProvider.get(), apiKeyProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BootstrapServiceProvider> create(BootstrapModule module,
      Provider<Retrofit> restAdapterProvider,
      Provider<ApiKeyProvider> apiKeyProviderProvider) {
    return new BootstrapModule_ProvideBootstrapServiceProviderFactory(module, restAdapterProvider, apiKeyProviderProvider);
  }
}
