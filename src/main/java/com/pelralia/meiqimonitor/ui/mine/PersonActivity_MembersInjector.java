/*
 * Assigns PersonActivity's three package-private presenter fields from Dagger providers.
 * injectMembers sets all three after a null check, while each static helper sets one field without
 * that check. create only wraps the constructor with the same providers.
 */
package com.pelralia.meiqimonitor.ui.mine;

import com.pelralia.meiqimonitor.mvp.contract.BodyConditionContract;
import com.pelralia.meiqimonitor.mvp.contract.PersonContract;
import com.pelralia.meiqimonitor.mvp.presenter.SelectDatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PersonActivity's three presenter fields from their providers.
 */
public final class PersonActivity_MembersInjector implements MembersInjector<PersonActivity> {
  /**
   * Held for the injector's lifetime. Whether get() returns a new or shared presenter depends on
   * how the binding is scoped.
   */
  private final Provider<PersonContract.Presenter> presenterProvider;

  private final Provider<SelectDatePresenter> selectDatePresenterProvider;

  private final Provider<BodyConditionContract.Presenter> bodyConditionPresenterProvider;

  public PersonActivity_MembersInjector(
      Provider<PersonContract.Presenter> presenterProvider,
      Provider<SelectDatePresenter> selectDatePresenterProvider,
      Provider<BodyConditionContract.Presenter> bodyConditionPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.selectDatePresenterProvider = selectDatePresenterProvider;
    this.bodyConditionPresenterProvider = bodyConditionPresenterProvider;
  }

  /**
   * Equivalent to calling the constructor and returning it typed as MembersInjector.
   */
  public static MembersInjector<PersonActivity> create(
      Provider<PersonContract.Presenter> presenterProvider,
      Provider<SelectDatePresenter> selectDatePresenterProvider,
      Provider<BodyConditionContract.Presenter> bodyConditionPresenterProvider) {
    return new PersonActivity_MembersInjector(
        presenterProvider, selectDatePresenterProvider, bodyConditionPresenterProvider);
  }

  @Override
  public void injectMembers(PersonActivity instance) {
    // A null instance is rejected before any field is written.
    if (instance == null) {
      // Because the check runs first, none of the three providers is called for a null activity.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, in field order.
    instance.presenter = presenterProvider.get();
    instance.selectDatePresenter = selectDatePresenterProvider.get();
    instance.bodyConditionPresenter = bodyConditionPresenterProvider.get();
  }

  /**
   * These static helpers set one field each and skip the null check.
   */
  public static void injectPresenter(
      PersonActivity instance, Provider<PersonContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSelectDatePresenter(
      PersonActivity instance, Provider<SelectDatePresenter> selectDatePresenterProvider) {
    instance.selectDatePresenter = selectDatePresenterProvider.get();
  }

  public static void injectBodyConditionPresenter(
      PersonActivity instance,
      Provider<BodyConditionContract.Presenter> bodyConditionPresenterProvider) {
    instance.bodyConditionPresenter = bodyConditionPresenterProvider.get();
  }
}
