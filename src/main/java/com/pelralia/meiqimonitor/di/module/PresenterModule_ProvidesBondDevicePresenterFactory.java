/*
 * Adapts PresenterModule.providesBondDevicePresenter to Dagger's Factory, typed by the concrete
 * BondDevicePresenter class. Each get() invokes the module method anew and refuses a null result.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.presenter.BondDevicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesBondDevicePresenterFactory
    implements Factory<BondDevicePresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesBondDevicePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public BondDevicePresenter get() {
    // Fails with a NullPointerException if the module returns null instead of passing null to the
    // injection site.
    return Preconditions.checkNotNull(
        module.providesBondDevicePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BondDevicePresenter> create(PresenterModule module) {
    return new PresenterModule_ProvidesBondDevicePresenterFactory(module);
  }

  /** Proxies {@link PresenterModule#providesBondDevicePresenter()}. */
  public static BondDevicePresenter proxyProvidesBondDevicePresenter(PresenterModule instance) {
    // Direct call to the module method; the null check in get() does not apply here.
    return instance.providesBondDevicePresenter();
  }
}
