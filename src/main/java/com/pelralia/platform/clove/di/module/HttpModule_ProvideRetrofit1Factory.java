/*
 * Provider for the "retrofit1" Retrofit that, on each get() call, takes a fresh Retrofit.Builder
 * and the shared OkHttpClient from their providers. It hands them to HttpModule.provideRetrofit1,
 * which sets its own base URL, and rejects a null result with NullPointerException.
 */
package com.pelralia.platform.clove.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofit1Factory implements Factory<Retrofit> {
private final HttpModule module;
private final Provider<Retrofit.Builder> builderProvider;
private final Provider<OkHttpClient> okHttpClientProvider;
public HttpModule_ProvideRetrofit1Factory(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    }
@Override
public Retrofit get() {
        return Preconditions.checkNotNull(module.provideRetrofit1(builderProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<Retrofit> create(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new HttpModule_ProvideRetrofit1Factory(module, builderProvider, okHttpClientProvider);
        }
/**
 * Static shortcut that calls the module with explicit arguments and skips the null check.
 */
public static Retrofit proxyProvideRetrofit1(HttpModule instance, Retrofit.Builder builder, OkHttpClient client) {
        return instance.provideRetrofit1(builder, client);
        }
}
