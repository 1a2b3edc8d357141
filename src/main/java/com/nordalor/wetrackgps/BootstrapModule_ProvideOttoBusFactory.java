package com.nordalor.wetrackgps;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideOttoBus on each get, and that method builds a new Bus every time. Posters and
 * subscribers only reach each other on the same instance, which this factory alone does not
 * ensure.
 */
public final class BootstrapModule_ProvideOttoBusFactory implements Factory<Bus> {
  private final BootstrapModule module;

  public BootstrapModule_ProvideOttoBusFactory(BootstrapModule module) {
    this.module = module;
  }

  @Override public Bus get() {
    return Preconditions.checkNotNull(
        module.provideOttoBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(BootstrapModule module) {
    return new BootstrapModule_ProvideOttoBusFactory(module);
  }
}
