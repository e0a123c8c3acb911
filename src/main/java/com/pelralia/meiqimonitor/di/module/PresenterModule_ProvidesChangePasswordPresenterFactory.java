/*
 * Supplies a ChangePasswordContract.Presenter to Dagger by delegating to
 * providesChangePasswordPresenter on the held PresenterModule. No instance is kept between calls,
 * so every get() asks the module again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.contract.ChangePasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesChangePasswordPresenterFactory implements Factory<ChangePasswordContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesChangePasswordPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ChangePasswordContract.Presenter get() {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying this
    // message rather than returning null.
    return Preconditions.checkNotNull(
        module.providesChangePasswordPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangePasswordContract.Presenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesChangePasswordPresenterFactory(module);
  }

  /**
   * Calls the module method directly and skips the null check that get() applies.
   */
  public static ChangePasswordContract.Presenter proxyProvidesChangePasswordPresenter(PresenterModule instance) {
    return instance.providesChangePasswordPresenter();
  }
}
