/*
 * Sets a BondDeviceSearchingFragment's presenter from a ScanPresenter provider. The instance
 * method rejects a null fragment with a NullPointerException, while the static injectPresenter
 * assigns directly. Each call takes a value from the provider, so the provider decides whether
 * presenters are shared.
 */
package com.pelralia.meiqimonitor.ui.device;

import com.pelralia.meiqimonitor.mvp.presenter.ScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BondDeviceSearchingFragment_MembersInjector implements MembersInjector<BondDeviceSearchingFragment> {
  private final Provider<ScanPresenter> presenterProvider;

  public BondDeviceSearchingFragment_MembersInjector(Provider<ScanPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BondDeviceSearchingFragment> create(Provider<ScanPresenter> presenterProvider) {
    return new BondDeviceSearchingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BondDeviceSearchingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(BondDeviceSearchingFragment instance,
      Provider<ScanPresenter> presenterProvider) {
    // This skips the null check, so a null instance fails on the field write.
    instance.presenter = presenterProvider.get();
  }
}
