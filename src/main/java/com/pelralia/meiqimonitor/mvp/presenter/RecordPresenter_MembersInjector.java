/*
 * Dagger members injector that sets the MonitorService field of a RecordPresenter from its
 * provider. It offers a full injectMembers and a static single-field helper.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordPresenter_MembersInjector implements MembersInjector<RecordPresenter> {
    private final Provider<MonitorService> monitorServiceProvider;

    public RecordPresenter_MembersInjector(Provider<MonitorService> monitorServiceProvider) {
        this.monitorServiceProvider = monitorServiceProvider;
    }

    public static MembersInjector<RecordPresenter> create(Provider<MonitorService> monitorServiceProvider) {
        return new RecordPresenter_MembersInjector(monitorServiceProvider);
    }

    @Override
    public void injectMembers(RecordPresenter instance) {
        // A null target fails immediately with a NullPointerException before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.monitorService = this.monitorServiceProvider.get();
    }

    public static void injectMonitorService(RecordPresenter instance, Provider<MonitorService> monitorServiceProvider) {
        // Unlike injectMembers, this helper performs no null check on the target.
        instance.monitorService = monitorServiceProvider.get();
    }
}
