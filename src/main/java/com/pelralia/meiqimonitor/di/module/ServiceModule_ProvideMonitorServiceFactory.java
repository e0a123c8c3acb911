/*
 * Supplies MonitorService to Dagger by taking a Retrofit.Builder from builderProvider on each
 * get() and passing it to ServiceModule.provideMonitorService. This factory caches no service, so
 * repeated get() calls build again unless something outside it holds the instance.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.service.MonitorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideMonitorServiceFactory implements Factory<MonitorService> {
  private final ServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ServiceModule_ProvideMonitorServiceFactory(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public MonitorService get() {
    // Fetching the builder here delays any Retrofit construction until a service is requested. A
    // null module result makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMonitorService(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MonitorService> create(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ServiceModule_ProvideMonitorServiceFactory(module, builderProvider);
  }

  /**
   * Calls the module directly with a builder the caller already has, without the null check.
   */
  public static MonitorService proxyProvideMonitorService(
      ServiceModule instance, Retrofit.Builder builder) {
    return instance.provideMonitorService(builder);
  }
}
