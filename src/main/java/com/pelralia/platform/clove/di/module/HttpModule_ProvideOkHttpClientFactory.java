/*
 * Provider that builds the OkHttpClient by pulling a builder, cache, network interceptor and
 * interceptor list from their providers on each get() call. It passes them to
 * HttpModule.provideOkHttpClient and throws NullPointerException if the result is null. Scoping to
 * a single client is left to the component that wraps this factory.
 */
package com.pelralia.platform.clove.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
private final HttpModule module;
private final Provider<OkHttpClient.Builder> builderProvider;
private final Provider<Cache> cacheProvider;
private final Provider<Interceptor> networkInterceptorProvider;
private final Provider<List<Interceptor>> interceptorsProvider;
public HttpModule_ProvideOkHttpClientFactory(HttpModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<Cache> cacheProvider, Provider<Interceptor> networkInterceptorProvider, Provider<List<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.cacheProvider = cacheProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.interceptorsProvider = interceptorsProvider;
    }
@Override
public OkHttpClient get() {
        // Each dependency provider is called once per get(), in argument order, before the module
        // method runs.
        return Preconditions.checkNotNull(module.provideOkHttpClient(builderProvider.get(), cacheProvider.get(), networkInterceptorProvider.get(), interceptorsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<OkHttpClient> create(HttpModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<Cache> cacheProvider, Provider<Interceptor> networkInterceptorProvider, Provider<List<Interceptor>> interceptorsProvider) {
        return new HttpModule_ProvideOkHttpClientFactory(module, builderProvider, cacheProvider, networkInterceptorProvider, interceptorsProvider);
        }
/**
 * Static shortcut that takes the dependencies directly and skips the providers and the null check.
 */
public static OkHttpClient proxyProvideOkHttpClient(HttpModule instance, OkHttpClient.Builder builder, Cache cache, Interceptor networkInterceptor, List<Interceptor> interceptors) {
        return instance.provideOkHttpClient(builder, cache, networkInterceptor, interceptors);
        }
}
