/*
 * Supplies a SplashPresenter to Dagger by delegating to providesSplashPresenter on the stored
 * PresenterModule. Nothing is cached, so every get() call runs the module method again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesSplashPresenterFactory implements Factory<SplashPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesSplashPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public SplashPresenter get() {
    // A null result makes checkNotNull throw a NullPointerException with this message rather than
    // returning null.
    return Preconditions.checkNotNull(
        module.providesSplashPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesSplashPresenterFactory(module);
  }

  /**
   * Calls the module method directly and skips get()'s null check.
   */
  public static SplashPresenter proxyProvidesSplashPresenter(PresenterModule instance) {
    return instance.providesSplashPresenter();
  }
}
