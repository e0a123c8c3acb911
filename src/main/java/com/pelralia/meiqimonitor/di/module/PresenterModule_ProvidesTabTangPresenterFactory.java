/*
 * Hands Dagger a TabTangPresenter by delegating to providesTabTangPresenter on the held
 * PresenterModule. No result is kept, so every get() runs the module method afresh.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.TabTangPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesTabTangPresenterFactory implements Factory<TabTangPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesTabTangPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public TabTangPresenter get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(
        module.providesTabTangPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TabTangPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesTabTangPresenterFactory(module);
  }

  /**
   * Calls the module method directly and skips the null check.
   */
  public static TabTangPresenter proxyProvidesTabTangPresenter(PresenterModule instance) {
    return instance.providesTabTangPresenter();
  }
}
