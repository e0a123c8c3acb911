/*
 * Sets the personPresenter field of a TabMineFragment from a Provider. injectMembers does this
 * after rejecting a null fragment, while the static injectPersonPresenter does it without that
 * check.
 */
package com.pelralia.meiqimonitor.ui;

import com.pelralia.meiqimonitor.mvp.contract.PersonContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabMineFragment_MembersInjector
    implements MembersInjector<TabMineFragment> {
  /**
   * Kept as a Provider rather than a resolved presenter, so the presenter is obtained only when a
   * fragment is injected.
   */
  private final Provider<PersonContract.Presenter> personPresenterProvider;

  public TabMineFragment_MembersInjector(
      Provider<PersonContract.Presenter> personPresenterProvider) {
    this.personPresenterProvider = personPresenterProvider;
  }

  public static MembersInjector<TabMineFragment> create(
      Provider<PersonContract.Presenter> personPresenterProvider) {
    return new TabMineFragment_MembersInjector(personPresenterProvider);
  }

  @Override
  public void injectMembers(TabMineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so each fragment receives whatever the provider yields at
    // that moment, whether a shared presenter or a new one.
    instance.personPresenter = personPresenterProvider.get();
  }

  public static void injectPersonPresenter(
      TabMineFragment instance, Provider<PersonContract.Presenter> personPresenterProvider) {
    instance.personPresenter = personPresenterProvider.get();
  }
}
