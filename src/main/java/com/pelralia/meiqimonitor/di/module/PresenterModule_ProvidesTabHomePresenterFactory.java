/*
 * Gives Dagger a TabHomePresenter by forwarding to providesTabHomePresenter on the PresenterModule
 * passed to the constructor. get() holds no instance, so each call invokes the module again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.TabHomePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesTabHomePresenterFactory implements Factory<TabHomePresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesTabHomePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public TabHomePresenter get() {
    // checkNotNull throws a NullPointerException with this message whenever the module returns
    // null.
    return Preconditions.checkNotNull(
        module.providesTabHomePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TabHomePresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesTabHomePresenterFactory(module);
  }

  /**
   * Same delegation as get(), but without the null check.
   */
  public static TabHomePresenter proxyProvidesTabHomePresenter(PresenterModule instance) {
    return instance.providesTabHomePresenter();
  }
}
