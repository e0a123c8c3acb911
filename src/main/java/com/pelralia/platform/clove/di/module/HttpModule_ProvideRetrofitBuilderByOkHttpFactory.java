/*
 * Provider for the named Retrofit.Builder. On each get() call it takes a builder and the
 * OkHttpClient from their providers, lets HttpModule add the client, RxJava2 adapter and Gson
 * converter, and then checks the result for null. The builder it returns has no base URL yet, so
 * whoever receives it sets one before building.
 */
package com.pelralia.platform.clove.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitBuilderByOkHttpFactory implements Factory<Retrofit.Builder> {
private final HttpModule module;
private final Provider<Retrofit.Builder> builderProvider;
private final Provider<OkHttpClient> okHttpClientProvider;
public HttpModule_ProvideRetrofitBuilderByOkHttpFactory(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    }
@Override
public Retrofit.Builder get() {
        return Preconditions.checkNotNull(module.provideRetrofitBuilderByOkHttp(builderProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<Retrofit.Builder> create(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new HttpModule_ProvideRetrofitBuilderByOkHttpFactory(module, builderProvider, okHttpClientProvider);
        }
/**
 * Static shortcut that calls the module directly with explicit arguments and skips the null check.
 */
public static Retrofit.Builder proxyProvideRetrofitBuilderByOkHttp(HttpModule instance, Retrofit.Builder builder, OkHttpClient client) {
        return instance.provideRetrofitBuilderByOkHttp(builder, client);
        }
}
