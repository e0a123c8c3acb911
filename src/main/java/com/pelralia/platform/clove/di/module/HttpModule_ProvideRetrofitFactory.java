/*
 * Provider for the unqualified Retrofit. On each get() call it gets a builder, the OkHttpClient
 * and the base URL string from their providers. It passes them to HttpModule.provideRetrofit and
 * throws NullPointerException if the result is null. Unlike the "retrofit1" factory, the URL here
 * comes in through the String binding.
 */
package com.pelralia.platform.clove.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit> {
private final HttpModule module;
private final Provider<Retrofit.Builder> builderProvider;
private final Provider<OkHttpClient> okHttpClientProvider;
private final Provider<String> urlProvider;
public HttpModule_ProvideRetrofitFactory(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.urlProvider = urlProvider;
    }
@Override
public Retrofit get() {
        // Providers are called in argument order: builder, then client, then URL.
        return Preconditions.checkNotNull(module.provideRetrofit(builderProvider.get(), okHttpClientProvider.get(), urlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<Retrofit> create(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
        return new HttpModule_ProvideRetrofitFactory(module, builderProvider, okHttpClientProvider, urlProvider);
        }
/**
 * Static shortcut that skips the providers and the null check.
 */
public static Retrofit proxyProvideRetrofit(HttpModule instance, Retrofit.Builder builder, OkHttpClient client, String url) {
        return instance.provideRetrofit(builder, client, url);
        }
}
