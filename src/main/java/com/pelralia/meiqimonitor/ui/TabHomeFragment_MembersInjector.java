/*
 * A Dagger injector for `TabHomeFragment` that fills two presenter fields from two providers.
 * `injectMembers` sets both after rejecting a null instance. Each static helper sets one field and
 * does no null check. Every injection asks the provider again, so whether a presenter is shared
 * depends on the provider's scope.
 */
package com.pelralia.meiqimonitor.ui;

import com.pelralia.meiqimonitor.mvp.presenter.TabHomePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabHomeFragment_MembersInjector implements MembersInjector<TabHomeFragment> {
  private final Provider<TabHomePresenter> presenterProvider;

  private final Provider<UnBondPresenter> unBondPresenterProvider;

  public TabHomeFragment_MembersInjector(
      Provider<TabHomePresenter> presenterProvider,
      Provider<UnBondPresenter> unBondPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.unBondPresenterProvider = unBondPresenterProvider;
  }

  public static MembersInjector<TabHomeFragment> create(
      Provider<TabHomePresenter> presenterProvider,
      Provider<UnBondPresenter> unBondPresenterProvider) {
    return new TabHomeFragment_MembersInjector(presenterProvider, unBondPresenterProvider);
  }

  @Override
  public void injectMembers(TabHomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // `presenter` is set before `unBondPresenter`, with one provider call for each field.
    instance.presenter = presenterProvider.get();
    instance.unBondPresenter = unBondPresenterProvider.get();
  }

  /**
   * This sets only `presenter` and throws on a null instance when the field is assigned.
   */
  public static void injectPresenter(
      TabHomeFragment instance, Provider<TabHomePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * This sets only `unBondPresenter` and leaves `presenter` untouched.
   */
  public static void injectUnBondPresenter(
      TabHomeFragment instance, Provider<UnBondPresenter> unBondPresenterProvider) {
    instance.unBondPresenter = unBondPresenterProvider.get();
  }
}
