/*
 * Fills the bonding activity's two presenter fields from their providers. injectMembers rejects a
 * null instance and sets both fields; the static helpers each set a single field from a given
 * provider. Every call fetches a fresh value with get, so whether presenters are shared depends on
 * the providers.
 */
package com.pelralia.meiqimonitor.ui.device;

import com.pelralia.meiqimonitor.mvp.presenter.BondDevicePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BondDeviceActivity_MembersInjector implements MembersInjector<BondDeviceActivity> {
  private final Provider<BondDevicePresenter> presenterProvider;

  private final Provider<UnBondPresenter> unBondPresenterProvider;

  public BondDeviceActivity_MembersInjector(
      Provider<BondDevicePresenter> presenterProvider,
      Provider<UnBondPresenter> unBondPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.unBondPresenterProvider = unBondPresenterProvider;
  }

  public static MembersInjector<BondDeviceActivity> create(
      Provider<BondDevicePresenter> presenterProvider,
      Provider<UnBondPresenter> unBondPresenterProvider) {
    return new BondDeviceActivity_MembersInjector(presenterProvider, unBondPresenterProvider);
  }

  @Override
  public void injectMembers(BondDeviceActivity instance) {
    // A null instance fails at once with a clear message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.unBondPresenter = unBondPresenterProvider.get();
  }

  public static void injectPresenter(
      BondDeviceActivity instance, Provider<BondDevicePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectUnBondPresenter(
      BondDeviceActivity instance, Provider<UnBondPresenter> unBondPresenterProvider) {
    instance.unBondPresenter = unBondPresenterProvider.get();
  }
}
