/*
 * Sets the userService field of a ChangePasswordPresenter from a Provider, as a Dagger
 * MembersInjector. injectMembers and injectUserService each ask the provider once per call. The
 * provider's scope therefore decides whether presenters share one service.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordPresenter_MembersInjector implements MembersInjector<ChangePasswordPresenter> {
  private final Provider<UserService> userServiceProvider;

  public ChangePasswordPresenter_MembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<ChangePasswordPresenter> create(
      Provider<UserService> userServiceProvider) {
    return new ChangePasswordPresenter_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(ChangePasswordPresenter instance) {
    if (instance == null) {
      // A null target is rejected with a NullPointerException before the provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.userService = userServiceProvider.get();
    }
  }

  /**
   * This static form has no null check, so a null instance fails on the field assignment.
   */
  public static void injectUserService(ChangePasswordPresenter instance,
      Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
