/*
 * Assigns a ChangePasswordActivity's presenter field from a Dagger provider, taking a fresh get()
 * for each call. injectMembers throws NullPointerException for a null activity and otherwise does
 * the assignment. The static injectPresenter does the same assignment without the null check.
 * create wraps a provider in a new injector.
 */
package com.pelralia.meiqimonitor.ui.mine;

import com.pelralia.meiqimonitor.mvp.contract.ChangePasswordContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ChangePasswordContract.Presenter> presenterProvider;

  public ChangePasswordActivity_MembersInjector(Provider<ChangePasswordContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(Provider<ChangePasswordContract.Presenter> presenterProvider) {
    return new ChangePasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance, so a null activity fails on the field
   * write.
   */
  public static void injectPresenter(ChangePasswordActivity instance, Provider<ChangePasswordContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
