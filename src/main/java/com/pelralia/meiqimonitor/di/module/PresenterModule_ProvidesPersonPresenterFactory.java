/*
 * Provides a PersonContract.Presenter to Dagger through providesPersonPresenter on the
 * PresenterModule passed in. get() holds no instance, so each call runs the module method again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.contract.PersonContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesPersonPresenterFactory implements Factory<PersonContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesPersonPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public PersonContract.Presenter get() {
    // A null module result makes checkNotNull throw a NullPointerException with this message, so
    // no injection site sees null.
    return Preconditions.checkNotNull(
        module.providesPersonPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonContract.Presenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesPersonPresenterFactory(module);
  }

  /**
   * Calls the module method directly, without get()'s null check.
   */
  public static PersonContract.Presenter proxyProvidesPersonPresenter(PresenterModule instance) {
    return instance.providesPersonPresenter();
  }
}
