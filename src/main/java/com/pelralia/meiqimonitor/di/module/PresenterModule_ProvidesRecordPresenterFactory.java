/*
 * Supplies a RecordContract.Presenter to Dagger by forwarding to providesRecordPresenter on the
 * stored PresenterModule. No result is kept, so every get() call asks the module again.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.contract.RecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesRecordPresenterFactory implements Factory<RecordContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesRecordPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public RecordContract.Presenter get() {
    // checkNotNull throws a NullPointerException with this message whenever the module method
    // returns null.
    return Preconditions.checkNotNull(
        module.providesRecordPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordContract.Presenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesRecordPresenterFactory(module);
  }

  /**
   * Same delegation as get(), but the result is returned without a null check.
   */
  public static RecordContract.Presenter proxyProvidesRecordPresenter(PresenterModule instance) {
    return instance.providesRecordPresenter();
  }
}
