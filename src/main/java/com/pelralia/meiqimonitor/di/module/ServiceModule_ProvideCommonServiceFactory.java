/*
 * Supplies CommonService to Dagger by pulling a Retrofit.Builder from builderProvider on every
 * get() and handing it to ServiceModule.provideCommonService. No service instance is kept in this
 * factory.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.service.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideCommonServiceFactory implements Factory<CommonService> {
  private final ServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ServiceModule_ProvideCommonServiceFactory(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public CommonService get() {
    // The builder is requested only when a service is needed. checkNotNull throws a
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideCommonService(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonService> create(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ServiceModule_ProvideCommonServiceFactory(module, builderProvider);
  }

  /**
   * Skips the provider lookup and the null check, and calls the module with the given builder.
   */
  public static CommonService proxyProvideCommonService(
      ServiceModule instance, Retrofit.Builder builder) {
    return instance.provideCommonService(builder);
  }
}
