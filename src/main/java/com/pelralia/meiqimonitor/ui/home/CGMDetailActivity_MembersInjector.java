/*
 * Sets the presenter field of a CGMDetailActivity from a provider, either through an instance
 * built by create or through the static injectPresenter. Each call asks the provider again, so
 * whether the same presenter is reused depends on the provider.
 */
package com.pelralia.meiqimonitor.ui.home;

import com.pelralia.meiqimonitor.mvp.contract.CGMDetailContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CGMDetailActivity_MembersInjector implements MembersInjector<CGMDetailActivity> {
  private final Provider<CGMDetailContract.Presenter> presenterProvider;

  public CGMDetailActivity_MembersInjector(Provider<CGMDetailContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CGMDetailActivity> create(
      Provider<CGMDetailContract.Presenter> presenterProvider) {
    return new CGMDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CGMDetailActivity instance) {
    // A null activity fails with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      CGMDetailActivity instance,
      Provider<CGMDetailContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
