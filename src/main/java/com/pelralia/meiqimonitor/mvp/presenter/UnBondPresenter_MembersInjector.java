/*
 * Dagger members injector for UnBondPresenter holding a MonitorService provider. injectMembers
 * throws on a null presenter and then assigns monitorService from one provider get.
 * injectMonitorService does the same assignment without the null check. unBond needs this field
 * set first.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnBondPresenter_MembersInjector implements MembersInjector<UnBondPresenter> {
  private final Provider<MonitorService> monitorServiceProvider;

  public UnBondPresenter_MembersInjector(Provider<MonitorService> monitorServiceProvider) {
    this.monitorServiceProvider = monitorServiceProvider;
  }

  public static MembersInjector<UnBondPresenter> create(
      Provider<MonitorService> monitorServiceProvider) {
    return new UnBondPresenter_MembersInjector(monitorServiceProvider);
  }

  @Override
  public void injectMembers(UnBondPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.monitorService = monitorServiceProvider.get();
  }

  public static void injectMonitorService(
      UnBondPresenter instance, Provider<MonitorService> monitorServiceProvider) {
    instance.monitorService = monitorServiceProvider.get();
  }
}
