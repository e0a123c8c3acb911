/*
 * Sets RegisterActivity.presenter from a Provider, either through an injector instance that create
 * builds or through the static helper. Every injection calls Provider.get, so whether the activity
 * gets a shared or a fresh presenter depends on how that provider is bound.
 */
package com.pelralia.meiqimonitor.ui.user;

import com.pelralia.meiqimonitor.mvp.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  /**
   * Keeps the provider and calls it on each injection, not once here.
   */
  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<RegisterPresenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Rejects a null activity with a NullPointerException before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form of the same assignment; it has no null check, so a null instance fails on the
   * field write.
   */
  public static void injectPresenter(RegisterActivity instance, Provider<RegisterPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
