/*
 * Hands Dagger a LoginPresenter by delegating to providesLoginPresenter on the held
 * PresenterModule. get() keeps no instance, so each call runs the module method afresh.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesLoginPresenterFactory implements Factory<LoginPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesLoginPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public LoginPresenter get() {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providesLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesLoginPresenterFactory(module);
  }

  /**
   * Calls the module method directly and bypasses the null check in get().
   */
  public static LoginPresenter proxyProvidesLoginPresenter(PresenterModule instance) {
    return instance.providesLoginPresenter();
  }
}
