/*
 * Sets the monitorService field of a ConnectPresenter from a Provider, as a Dagger
 * MembersInjector. injectMembers and injectMonitorService each ask the provider once per call. The
 * provider's scope therefore decides whether presenters share one service.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectPresenter_MembersInjector implements MembersInjector<ConnectPresenter> {
  private final Provider<MonitorService> monitorServiceProvider;

  public ConnectPresenter_MembersInjector(Provider<MonitorService> monitorServiceProvider) {
    this.monitorServiceProvider = monitorServiceProvider;
  }

  public static MembersInjector<ConnectPresenter> create(
      Provider<MonitorService> monitorServiceProvider) {
    return new ConnectPresenter_MembersInjector(monitorServiceProvider);
  }

  @Override
  public void injectMembers(ConnectPresenter instance) {
    if (instance == null) {
      // A null target is rejected with a NullPointerException before the provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.monitorService = monitorServiceProvider.get();
    }
  }

  /**
   * This static form has no null check, so a null instance fails on the field assignment.
   */
  public static void injectMonitorService(ConnectPresenter instance,
      Provider<MonitorService> monitorServiceProvider) {
    instance.monitorService = monitorServiceProvider.get();
  }
}
