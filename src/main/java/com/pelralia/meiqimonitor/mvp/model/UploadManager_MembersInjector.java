/*
 * Sets UploadManager's monitorService field from a Provider when Dagger injects members into an
 * instance.
 */
package com.pelralia.meiqimonitor.mvp.model;

import com.pelralia.xplan.http.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadManager_MembersInjector implements MembersInjector<UploadManager> {
  private final Provider<MonitorService> monitorServiceProvider;

  public UploadManager_MembersInjector(Provider<MonitorService> monitorServiceProvider) {
    this.monitorServiceProvider = monitorServiceProvider;
  }

  public static MembersInjector<UploadManager> create(
      Provider<MonitorService> monitorServiceProvider) {
    return new UploadManager_MembersInjector(monitorServiceProvider);
  }

  @Override
  public void injectMembers(UploadManager instance) {
    // A null instance fails fast with a NullPointerException carrying a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.monitorService = monitorServiceProvider.get();
  }

  /**
   * Static way to assign the field on a given instance. It has no null check, so a null instance
   * fails at the field write.
   */
  public static void injectMonitorService(
      UploadManager instance, Provider<MonitorService> monitorServiceProvider) {
    instance.monitorService = monitorServiceProvider.get();
  }
}
