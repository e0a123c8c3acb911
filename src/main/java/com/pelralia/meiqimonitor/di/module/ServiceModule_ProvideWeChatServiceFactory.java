/*
 * Turns the module's provideWeChatService method into a provider Dagger can call: create builds
 * the factory around a module and a builder provider, and get passes the module method a builder
 * taken from that provider at call time. proxyProvideWeChatService calls the same method with a
 * builder the caller already holds, and skips the null check.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.wxapi.WeChartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wraps provideWeChatService for Dagger. This class holds no instance, so every get() takes a
 * builder from the provider and builds a new service.
 */
public final class ServiceModule_ProvideWeChatServiceFactory implements Factory<WeChartService> {
  private final ServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ServiceModule_ProvideWeChatServiceFactory(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public WeChartService get() {
    // provideWeChatService is not marked @Nullable, so a null result is rejected here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideWeChatService(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WeChartService> create(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ServiceModule_ProvideWeChatServiceFactory(module, builderProvider);
  }

  public static WeChartService proxyProvideWeChatService(
      ServiceModule instance, Retrofit.Builder builder) {
    return instance.provideWeChatService(builder);
  }
}
