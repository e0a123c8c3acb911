/*
 * Gives Dagger a ScanPresenter by forwarding to providesScanPresenter on the PresenterModule given
 * at construction. No instance is stored, so every get() runs the module method.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.ScanPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesScanPresenterFactory implements Factory<ScanPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesScanPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ScanPresenter get() {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesScanPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScanPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesScanPresenterFactory(module);
  }

  /**
   * Same call as get(), minus the null check.
   */
  public static ScanPresenter proxyProvidesScanPresenter(PresenterModule instance) {
    return instance.providesScanPresenter();
  }
}
