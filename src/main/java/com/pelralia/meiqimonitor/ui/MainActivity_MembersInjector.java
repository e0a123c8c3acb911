/*
 * Injects MainActivity's presenter field. create wraps a presenter provider, and injectMembers or
 * the static injectPresenter writes one presenter from that provider into the activity. The
 * provider decides whether each call gives a new presenter or a shared one.
 */
package com.pelralia.meiqimonitor.ui;

import com.pelralia.meiqimonitor.mvp.contract.MainContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity.presenter from its provider, with one get() per injection.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainContract.Presenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<MainContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainContract.Presenter> presenterProvider) {
    return new MainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MainActivity instance, Provider<MainContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
