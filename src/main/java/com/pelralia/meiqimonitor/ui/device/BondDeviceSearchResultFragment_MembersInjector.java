/*
 * Sets a BondDeviceSearchResultFragment's presenter from a ConnectPresenter provider. The instance
 * method rejects a null fragment, while the static injectPresenter skips that check. Each call
 * asks the provider again, so whether fragments share one presenter depends on how the provider is
 * built.
 */
package com.pelralia.meiqimonitor.ui.device;

import com.pelralia.meiqimonitor.mvp.presenter.ConnectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BondDeviceSearchResultFragment_MembersInjector implements MembersInjector<BondDeviceSearchResultFragment> {
  private final Provider<ConnectPresenter> presenterProvider;

  public BondDeviceSearchResultFragment_MembersInjector(Provider<ConnectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BondDeviceSearchResultFragment> create(Provider<ConnectPresenter> presenterProvider) {
    return new BondDeviceSearchResultFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BondDeviceSearchResultFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * A null instance here fails with a plain NullPointerException on the assignment.
   */
  public static void injectPresenter(BondDeviceSearchResultFragment instance, Provider<ConnectPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
