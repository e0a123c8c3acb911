/*
 * Supplies UserService to Dagger by asking builderProvider for a Retrofit.Builder on every get()
 * and handing it to ServiceModule.provideUserService. No service instance is held in this factory.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final ServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ServiceModule_ProvideUserServiceFactory(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public UserService get() {
    // The builder is resolved only at this point, so no Retrofit work happens until a service is
    // requested. checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideUserService(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserService> create(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ServiceModule_ProvideUserServiceFactory(module, builderProvider);
  }

  /**
   * Bypasses the provider and the null check, and calls the module with the supplied builder.
   */
  public static UserService proxyProvideUserService(ServiceModule instance, Retrofit.Builder builder) {
    return instance.provideUserService(builder);
  }
}
