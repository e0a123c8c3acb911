/*
 * Adapts ModelModule.providesLoadDataModel to Dagger's Factory. It holds the module and one
 * provider for each service the model needs. Each get() resolves both services and passes them to
 * the module method. The static proxy takes the services directly instead.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;
import com.pelralia.xplan.http.service.MonitorService;
import com.pelralia.xplan.http.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvidesLoadDataModelFactory implements Factory<ILoadDataModel> {
  private final ModelModule module;

  /**
   * Supplies the MonitorService, which is passed as the module method's first argument.
   */
  private final Provider<MonitorService> serviceProvider;

  /**
   * Supplies the UserService, which is passed as the module method's second argument.
   */
  private final Provider<UserService> userServiceProvider;

  public ModelModule_ProvidesLoadDataModelFactory(
      ModelModule module,
      Provider<MonitorService> serviceProvider,
      Provider<UserService> userServiceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public ILoadDataModel get() {
    // The MonitorService is fetched before the UserService, following Java's left-to-right
    // argument order, so a failure in the first provider stops the second from running. A null
    // model raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesLoadDataModel(serviceProvider.get(), userServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoadDataModel> create(
      ModelModule module,
      Provider<MonitorService> serviceProvider,
      Provider<UserService> userServiceProvider) {
    return new ModelModule_ProvidesLoadDataModelFactory(module, serviceProvider, userServiceProvider);
  }

  /** Proxies {@link ModelModule#providesLoadDataModel(MonitorService, UserService)}. */
  public static ILoadDataModel proxyProvidesLoadDataModel(
      ModelModule instance, MonitorService monitorService, UserService userService) {
    // Uses the services the caller passes in and applies no null check to the result.
    return instance.providesLoadDataModel(monitorService, userService);
  }
}
