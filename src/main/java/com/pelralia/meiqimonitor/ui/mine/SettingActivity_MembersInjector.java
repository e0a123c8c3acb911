/*
 * Fills SettingActivity's two injected presenter fields for Dagger, taking each value from its
 * Provider. injectMembers sets both fields in one step, and the two static helpers each set a
 * single field. Provider.get runs on every injection, so whether the instance is new or shared
 * depends on the providers passed to create.
 */
package com.pelralia.meiqimonitor.ui.mine;

import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  /**
   * Both providers are fixed at construction, and every injection draws from these same two.
   */
  private final Provider<UnBondPresenter> unBondPresenterProvider;

  private final Provider<SplashPresenter> splashPresenterProvider;

  public SettingActivity_MembersInjector(
      Provider<UnBondPresenter> unBondPresenterProvider,
      Provider<SplashPresenter> splashPresenterProvider) {
    this.unBondPresenterProvider = unBondPresenterProvider;
    this.splashPresenterProvider = splashPresenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<UnBondPresenter> unBondPresenterProvider,
      Provider<SplashPresenter> splashPresenterProvider) {
    return new SettingActivity_MembersInjector(unBondPresenterProvider, splashPresenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // Fails fast with a clear message instead of the implicit null dereference in the field
    // assignments below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.unBondPresenter = unBondPresenterProvider.get();
    instance.splashPresenter = splashPresenterProvider.get();
  }

  /**
   * Sets only the unbind presenter, drawing one value from the given provider; a null instance
   * fails at the assignment.
   */
  public static void injectUnBondPresenter(
      SettingActivity instance, Provider<UnBondPresenter> unBondPresenterProvider) {
    instance.unBondPresenter = unBondPresenterProvider.get();
  }

  public static void injectSplashPresenter(
      SettingActivity instance, Provider<SplashPresenter> splashPresenterProvider) {
    instance.splashPresenter = splashPresenterProvider.get();
  }
}
