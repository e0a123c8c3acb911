/*
 * Fills TabTangFragment's presenter field from a Provider of TabTangPresenter. This happens
 * through injectMembers on an instance made by create or the constructor, or through the static
 * injectPresenter. Every call gets a value from the provider again.
 */
package com.pelralia.meiqimonitor.ui;

import com.pelralia.meiqimonitor.mvp.presenter.TabTangPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabTangFragment_MembersInjector implements MembersInjector<TabTangFragment> {
  private final Provider<TabTangPresenter> presenterProvider;

  public TabTangFragment_MembersInjector(Provider<TabTangPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabTangFragment> create(
      Provider<TabTangPresenter> presenterProvider) {
    return new TabTangFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabTangFragment instance) {
    // A null fragment is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(TabTangFragment instance,
      Provider<TabTangPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
