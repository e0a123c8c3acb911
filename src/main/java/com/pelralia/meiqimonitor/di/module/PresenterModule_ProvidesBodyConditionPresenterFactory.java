/*
 * Adapts PresenterModule.providesBodyConditionPresenter to Dagger's Factory under the contract
 * type BodyConditionContract.Presenter. Each get() calls the module again and rejects null, so a
 * fresh presenter comes back unless a scoping wrapper caches it.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.contract.BodyConditionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesBodyConditionPresenterFactory
    implements Factory<BodyConditionContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesBodyConditionPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public BodyConditionContract.Presenter get() {
    // A null presenter triggers a NullPointerException with the message below, because the binding
    // is not @Nullable.
    return Preconditions.checkNotNull(
        module.providesBodyConditionPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BodyConditionContract.Presenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesBodyConditionPresenterFactory(module);
  }

  /** Proxies {@link PresenterModule#providesBodyConditionPresenter()}. */
  public static BodyConditionContract.Presenter proxyProvidesBodyConditionPresenter(
      PresenterModule instance) {
    // Calls the module method directly and returns its result without a null check.
    return instance.providesBodyConditionPresenter();
  }
}
