/*
 * Hands Dagger a CGMDetailContract.Presenter by forwarding to providesCGMDetailPresenter on the
 * PresenterModule passed to the constructor. get() stores no result, so each call runs the module
 * method again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.contract.CGMDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesCGMDetailPresenterFactory implements Factory<CGMDetailContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesCGMDetailPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public CGMDetailContract.Presenter get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches an injection site.
    return Preconditions.checkNotNull(
        module.providesCGMDetailPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CGMDetailContract.Presenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesCGMDetailPresenterFactory(module);
  }

  /**
   * Calls the module method directly and skips the null check that get() applies.
   */
  public static CGMDetailContract.Presenter proxyProvidesCGMDetailPresenter(PresenterModule instance) {
    return instance.providesCGMDetailPresenter();
  }
}
