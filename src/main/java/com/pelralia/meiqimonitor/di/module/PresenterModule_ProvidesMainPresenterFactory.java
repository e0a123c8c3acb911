/*
 * Supplies a MainContract.Presenter to Dagger by forwarding to providesMainPresenter on the
 * PresenterModule stored at construction. No result is cached, so each get() asks the module
 * again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.contract.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesMainPresenterFactory implements Factory<MainContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesMainPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public MainContract.Presenter get() {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesMainPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.Presenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesMainPresenterFactory(module);
  }

  /**
   * Same call as get(), minus the null check.
   */
  public static MainContract.Presenter proxyProvidesMainPresenter(PresenterModule instance) {
    return instance.providesMainPresenter();
  }
}
