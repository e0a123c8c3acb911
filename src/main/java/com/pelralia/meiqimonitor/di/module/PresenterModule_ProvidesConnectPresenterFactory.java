/*
 * Gives Dagger a ConnectPresenter by forwarding to providesConnectPresenter on the stored
 * PresenterModule. get() caches nothing, so each call runs the module method again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.ConnectPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesConnectPresenterFactory implements Factory<ConnectPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesConnectPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ConnectPresenter get() {
    // A null result makes checkNotNull throw a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.providesConnectPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesConnectPresenterFactory(module);
  }

  /**
   * Same delegation as get(), but without the null check.
   */
  public static ConnectPresenter proxyProvidesConnectPresenter(PresenterModule instance) {
    return instance.providesConnectPresenter();
  }
}
