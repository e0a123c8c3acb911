/*
 * Provides a SelectDatePresenter to Dagger through providesSelectDatePresenter on the held
 * PresenterModule. get() keeps no result, so each call asks the module again for a presenter.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.SelectDatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesSelectDatePresenterFactory implements Factory<SelectDatePresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesSelectDatePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public SelectDatePresenter get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message so that null never reaches an injection site.
    return Preconditions.checkNotNull(
        module.providesSelectDatePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectDatePresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesSelectDatePresenterFactory(module);
  }

  /**
   * Invokes the module directly and bypasses the null check.
   */
  public static SelectDatePresenter proxyProvidesSelectDatePresenter(PresenterModule instance) {
    return instance.providesSelectDatePresenter();
  }
}
