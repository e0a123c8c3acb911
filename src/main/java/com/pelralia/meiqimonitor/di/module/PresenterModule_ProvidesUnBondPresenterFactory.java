/*
 * Provides an UnBondPresenter to Dagger through providesUnBondPresenter on the stored
 * PresenterModule. get() caches nothing, so each call asks the module again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesUnBondPresenterFactory implements Factory<UnBondPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesUnBondPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public UnBondPresenter get() {
    // A null module result makes checkNotNull throw a NullPointerException carrying this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        module.providesUnBondPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnBondPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesUnBondPresenterFactory(module);
  }

  /**
   * Invokes the module directly, without get()'s null check.
   */
  public static UnBondPresenter proxyProvidesUnBondPresenter(PresenterModule instance) {
    return instance.providesUnBondPresenter();
  }
}
