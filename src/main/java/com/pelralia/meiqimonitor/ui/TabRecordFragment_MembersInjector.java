/*
 * Fills TabRecordFragment's presenter field from a Provider. This happens through injectMembers on
 * an instance made by create or the constructor, or through the static injectPresenter. Each call
 * asks the provider again, so the provider's scoping decides whether the fragment gets a shared
 * presenter or a fresh one.
 */
package com.pelralia.meiqimonitor.ui;

import com.pelralia.meiqimonitor.mvp.contract.RecordContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabRecordFragment_MembersInjector implements MembersInjector<TabRecordFragment> {
  private final Provider<RecordContract.Presenter> presenterProvider;

  public TabRecordFragment_MembersInjector(Provider<RecordContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabRecordFragment> create(
      Provider<RecordContract.Presenter> presenterProvider) {
    return new TabRecordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabRecordFragment instance) {
    // A null fragment fails here with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(TabRecordFragment instance,
      Provider<RecordContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
