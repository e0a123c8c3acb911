/*
 * Sets the loadDataModel field of a CGMDetailPresenter from a Provider, as a Dagger
 * MembersInjector. injectMembers and injectLoadDataModel each ask the provider once per call. The
 * provider's scope therefore decides whether presenters share one model.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CGMDetailPresenter_MembersInjector implements MembersInjector<CGMDetailPresenter> {
  private final Provider<ILoadDataModel> loadDataModelProvider;

  public CGMDetailPresenter_MembersInjector(Provider<ILoadDataModel> loadDataModelProvider) {
    this.loadDataModelProvider = loadDataModelProvider;
  }

  public static MembersInjector<CGMDetailPresenter> create(
      Provider<ILoadDataModel> loadDataModelProvider) {
    return new CGMDetailPresenter_MembersInjector(loadDataModelProvider);
  }

  @Override
  public void injectMembers(CGMDetailPresenter instance) {
    if (instance == null) {
      // A null target is rejected with a NullPointerException before the provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.loadDataModel = loadDataModelProvider.get();
    }
  }

  /**
   * This static form has no null check, so a null instance fails on the field assignment.
   */
  public static void injectLoadDataModel(CGMDetailPresenter instance,
      Provider<ILoadDataModel> loadDataModelProvider) {
    instance.loadDataModel = loadDataModelProvider.get();
  }
}
