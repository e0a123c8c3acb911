/*
 * Provides a LoadMarkerPresenter to Dagger through providesLoadMarkerPresenter on the
 * PresenterModule given at construction. Nothing is cached here, so every get() call invokes the
 * module again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.LoadMarkerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesLoadMarkerPresenterFactory implements Factory<LoadMarkerPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesLoadMarkerPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public LoadMarkerPresenter get() {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null.
    return Preconditions.checkNotNull(
        module.providesLoadMarkerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadMarkerPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesLoadMarkerPresenterFactory(module);
  }

  /**
   * Reaches the module method directly, without the null check that get() adds.
   */
  public static LoadMarkerPresenter proxyProvidesLoadMarkerPresenter(PresenterModule instance) {
    return instance.providesLoadMarkerPresenter();
  }
}
