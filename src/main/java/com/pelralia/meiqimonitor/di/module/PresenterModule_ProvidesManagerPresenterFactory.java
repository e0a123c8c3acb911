/*
 * Gives Dagger a ManagerContract.Presenter by delegating to providesManagerPresenter on the held
 * PresenterModule. Because get() stores nothing, every call invokes the module method anew.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.contract.ManagerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesManagerPresenterFactory implements Factory<ManagerContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesManagerPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ManagerContract.Presenter get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message rather than returning null.
    return Preconditions.checkNotNull(
        module.providesManagerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ManagerContract.Presenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesManagerPresenterFactory(module);
  }

  /**
   * Invokes the module directly and skips the null check.
   */
  public static ManagerContract.Presenter proxyProvidesManagerPresenter(PresenterModule instance) {
    return instance.providesManagerPresenter();
  }
}
