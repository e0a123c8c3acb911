/*
 * Hands Dagger a RegisterPresenter by delegating to providesRegisterPresenter on the held
 * PresenterModule. get() caches nothing, so each call invokes the module method again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.RegisterPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesRegisterPresenterFactory implements Factory<RegisterPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesRegisterPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public RegisterPresenter get() {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying this
    // message instead of returning null.
    return Preconditions.checkNotNull(
        module.providesRegisterPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesRegisterPresenterFactory(module);
  }

  /**
   * Calls the module method directly and skips the null check in get().
   */
  public static RegisterPresenter proxyProvidesRegisterPresenter(PresenterModule instance) {
    return instance.providesRegisterPresenter();
  }
}
