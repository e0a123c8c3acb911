/*
 * Injects MarkerActivity's LoadMarkerPresenter field. create wraps the presenter provider, and
 * injectMembers or the static injectPresenter copies one presenter from that provider into the
 * activity. The provider decides whether each injection gets a new presenter or a shared one.
 */
package com.pelralia.meiqimonitor.ui.home;

import com.pelralia.meiqimonitor.mvp.presenter.LoadMarkerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MarkerActivity.presenter from its provider, with one get() per injection.
 */
public final class MarkerActivity_MembersInjector implements MembersInjector<MarkerActivity> {
  private final Provider<LoadMarkerPresenter> presenterProvider;

  public MarkerActivity_MembersInjector(Provider<LoadMarkerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MarkerActivity> create(
      Provider<LoadMarkerPresenter> presenterProvider) {
    return new MarkerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MarkerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Makes the same assignment as injectMembers for callers that hold the provider, but does no
   * null check on the activity.
   */
  public static void injectPresenter(
      MarkerActivity instance, Provider<LoadMarkerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
