/*
 * Dagger members injector for TabHomePresenter, holding one provider for MonitorService and one
 * for ILoadDataModel. injectMembers rejects a null presenter and then sets monitorService and
 * loadDataModel, with one get call on each provider. The two static methods each set a single
 * field with no null check. create and the constructor take the providers in the same order, with
 * MonitorService first.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;
import com.pelralia.xplan.http.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabHomePresenter_MembersInjector
    implements MembersInjector<TabHomePresenter> {
  private final Provider<MonitorService> monitorServiceProvider;

  private final Provider<ILoadDataModel> loadDataModelProvider;

  public TabHomePresenter_MembersInjector(
      Provider<MonitorService> monitorServiceProvider,
      Provider<ILoadDataModel> loadDataModelProvider) {
    this.monitorServiceProvider = monitorServiceProvider;
    this.loadDataModelProvider = loadDataModelProvider;
  }

  public static MembersInjector<TabHomePresenter> create(
      Provider<MonitorService> monitorServiceProvider,
      Provider<ILoadDataModel> loadDataModelProvider) {
    return new TabHomePresenter_MembersInjector(
        monitorServiceProvider, loadDataModelProvider);
  }

  @Override
  public void injectMembers(TabHomePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be set before checkCurrentDevice runs, since loadData reads loadDataModel
    // directly.
    instance.monitorService = monitorServiceProvider.get();
    instance.loadDataModel = loadDataModelProvider.get();
  }

  public static void injectMonitorService(
      TabHomePresenter instance, Provider<MonitorService> monitorServiceProvider) {
    instance.monitorService = monitorServiceProvider.get();
  }

  public static void injectLoadDataModel(
      TabHomePresenter instance, Provider<ILoadDataModel> loadDataModelProvider) {
    instance.loadDataModel = loadDataModelProvider.get();
  }
}
