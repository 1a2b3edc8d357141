/*
 * Builds a UserAgentProvider on each get() by asking its four providers for an ApplicationInfo, a
 * PackageInfo, a TelephonyManager and a ClassLoader and passing them to the module's
 * providesUserAgentProvider method; nothing is cached here, so any sharing of the result depends
 * on how the component wraps this factory.
 */
package com.nordalor.wetrackgps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.nordalor.wetrackgps.core.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BootstrapModule_ProvidesUserAgentProviderFactory implements Factory<UserAgentProvider> {
  /**
   * Module instance whose providesUserAgentProvider method does the actual construction; each
   * get() calls it again.
   */
  private final BootstrapModule module;
  private final Provider<ApplicationInfo> appInfoProvider;
  private final Provider<PackageInfo> packageInfoProvider;
  private final Provider<TelephonyManager> telephonyManagerProvider;
  private final Provider<ClassLoader> classLoaderProvider;

  public BootstrapModule_ProvidesUserAgentProviderFactory(BootstrapModule module,
      Provider<ApplicationInfo> appInfoProvider,
      Provider<PackageInfo> packageInfoProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<ClassLoader> classLoaderProvider) {
    this.module = module;
    this.appInfoProvider = appInfoProvider;
    this.packageInfoProvider = packageInfoProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.classLoaderProvider = classLoaderProvider;
  }

  /**
   * The four providers are queried in argument order on every call, and a null from the module
   * raises NullPointerException with this message instead of reaching the injected code.
   */
  @Override public UserAgentProvider get() {  
    return Preconditions.checkNotNull(
        module.providesUserAgentProvider(appInfoProvider.get(), packageInfoProvider.get(), telephonyManagerProvider.get(), classLoaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by the component's wiring in place of the constructor; the result is returned as the
   * Factory interface, so callers see only get().
   */
  public static Factory<UserAgentProvider> create(BootstrapModule module,
      Provider<ApplicationInfo> appInfoProvider,
      Provider<PackageInfo> packageInfoProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<ClassLoader> classLoaderProvider) {    
    return new BootstrapModule_ProvidesUserAgentProviderFactory(module, appInfoProvider, packageInfoProvider, telephonyManagerProvider, classLoaderProvider);
  }
}
