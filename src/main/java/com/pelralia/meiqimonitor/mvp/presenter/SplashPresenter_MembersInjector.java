/*
 * Dagger members injector for SplashPresenter that keeps a UserService provider and assigns the
 * presenter's userService field from it. injectMembers rejects a null instance, while the static
 * injectUserService assigns the field directly with no null check. Each injection calls the
 * provider's get once.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector
    implements MembersInjector<SplashPresenter> {
  private final Provider<UserService> userServiceProvider;

  public SplashPresenter_MembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<UserService> userServiceProvider) {
    return new SplashPresenter_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userServiceProvider.get();
  }

  public static void injectUserService(
      SplashPresenter instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
