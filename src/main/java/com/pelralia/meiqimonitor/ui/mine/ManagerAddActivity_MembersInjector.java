/*
 * Assigns a ManagerAddActivity's presenter field from a Dagger provider, taking one provider get()
 * per call. injectMembers throws NullPointerException for a null activity and otherwise does the
 * assignment. The static injectPresenter does the same assignment without the null check. create
 * wraps a provider in a new injector.
 */
package com.pelralia.meiqimonitor.ui.mine;

import com.pelralia.meiqimonitor.mvp.contract.ManagerContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagerAddActivity_MembersInjector implements MembersInjector<ManagerAddActivity> {
  private final Provider<ManagerContract.Presenter> presenterProvider;

  public ManagerAddActivity_MembersInjector(Provider<ManagerContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ManagerAddActivity> create(Provider<ManagerContract.Presenter> presenterProvider) {
    return new ManagerAddActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ManagerAddActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ManagerAddActivity instance, Provider<ManagerContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
