/*
 * Supplies ArticleService to Dagger by asking builderProvider for a Retrofit.Builder on each get()
 * and passing it to ServiceModule.provideArticleService. This factory stores no service, so any
 * single-instance behaviour comes from whatever wraps it.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.service.ArticleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideArticleServiceFactory implements Factory<ArticleService> {
  private final ServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ServiceModule_ProvideArticleServiceFactory(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ArticleService get() {
    // The builder is fetched only here, when a service is requested, so nothing is built before
    // first use. A null from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideArticleService(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleService> create(
      ServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ServiceModule_ProvideArticleServiceFactory(module, builderProvider);
  }

  /**
   * Takes an already resolved builder and calls the module directly, with no null check.
   */
  public static ArticleService proxyProvideArticleService(
      ServiceModule instance, Retrofit.Builder builder) {
    return instance.provideArticleService(builder);
  }
}
