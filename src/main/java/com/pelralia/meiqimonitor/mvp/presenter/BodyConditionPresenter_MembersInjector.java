/*
 * Sets the commonService field of a BodyConditionPresenter from a Provider, as a Dagger
 * MembersInjector. Each call to injectMembers or injectCommonService asks the provider once.
 * Whether presenters share one CommonService therefore depends on the provider's scope.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.CommonService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BodyConditionPresenter_MembersInjector implements MembersInjector<BodyConditionPresenter> {
  private final Provider<CommonService> commonServiceProvider;

  public BodyConditionPresenter_MembersInjector(Provider<CommonService> commonServiceProvider) {
    this.commonServiceProvider = commonServiceProvider;
  }

  public static MembersInjector<BodyConditionPresenter> create(
      Provider<CommonService> commonServiceProvider) {
    return new BodyConditionPresenter_MembersInjector(commonServiceProvider);
  }

  @Override
  public void injectMembers(BodyConditionPresenter instance) {
    if (instance == null) {
      // A null target is rejected with a NullPointerException before the provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.commonService = commonServiceProvider.get();
    }
  }

  /**
   * This static form has no null check, so a null instance fails on the field assignment.
   */
  public static void injectCommonService(BodyConditionPresenter instance,
      Provider<CommonService> commonServiceProvider) {
    instance.commonService = commonServiceProvider.get();
  }
}
