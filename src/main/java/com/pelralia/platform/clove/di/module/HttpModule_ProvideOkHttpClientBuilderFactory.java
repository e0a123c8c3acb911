/*
 * Dagger factory for an OkHttpClient.Builder: get() delegates to provideOkHttpClientBuilder on the
 * module passed at construction and rejects null.
 */
package com.pelralia.platform.clove.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
private final HttpModule module;
public HttpModule_ProvideOkHttpClientBuilderFactory(HttpModule module) {
    this.module = module;
    }
@Override
public OkHttpClient.Builder get() {
        // A builder is mutable, so whether two consumers see each other's changes depends on
        // whether the module returns a new builder per call.
        return Preconditions.checkNotNull(module.provideOkHttpClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<OkHttpClient.Builder> create(HttpModule module) {
        return new HttpModule_ProvideOkHttpClientBuilderFactory(module);
        }
public static OkHttpClient.Builder proxyProvideOkHttpClientBuilder(HttpModule instance) {
        return instance.provideOkHttpClientBuilder();
        }
}
