package com.nordalor.wetrackgps;

import android.accounts.AccountManager;

import com.google.gson.Gson;
import com.nordalor.wetrackgps.core.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wraps provideRestAdapter. Each get pulls a user-agent provider, the account manager and a Gson
 * from their providers, then has the module build a new OkHttp client and Retrofit instance. The
 * service factories call their adapter provider on each of their own get calls, so each service
 * they produce can sit on its own adapter.
 */
public final class BootstrapModule_ProvideRestAdapterFactory implements Factory<Retrofit> {
  private final BootstrapModule module;
  private final Provider<UserAgentProvider> userAgentProviderProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<Gson> gsonProvider;

  public BootstrapModule_ProvideRestAdapterFactory(BootstrapModule module,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The three providers are read in the module method's parameter order on every call, and nothing
   * is kept between calls.
   */
  @Override public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRestAdapter(userAgentProviderProvider.get(), accountManagerProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(BootstrapModule module,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Gson> gsonProvider) {
    return new BootstrapModule_ProvideRestAdapterFactory(module, userAgentProviderProvider, accountManagerProvider, gsonProvider);
  }
}
