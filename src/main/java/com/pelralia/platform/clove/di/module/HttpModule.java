/*
 * Dagger module that builds the app's HTTP stack. A singleton OkHttpClient gets the logging
 * network interceptor, the interceptor list, a disk cache and timeouts. It is then shared by two
 * singleton Retrofit instances, one unqualified and one named "retrofit1", and by a named,
 * preconfigured Retrofit.Builder that has no base URL. Each of these three takes a fresh builder
 * from the unscoped builder binding, so their settings stay separate.
 */
package com.pelralia.platform.clove.di.module;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.pelralia.xplan.common.basic.CBasicApplication;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 为app提供HTTP访问的类或对象
 */

@Module
public class HttpModule {

    /**
     * Used for both the connect and read timeouts; the write timeout is left at OkHttp's default.
     */
    private static final int TIME_OUT_SECONDS = 30;

    public final static String NAME_RETROFIT_BUILDER_BY_OKHTTP = "NAME_RETROFIT_BUILDER_BY_OKHTTP";
    public final static String NAME_WeChat = "WeChat";

    @Provides
    @Singleton
    Gson provideGson(){
        return new Gson();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Retrofit.Builder builder, OkHttpClient client, String baseUrl){
        Log.i("HttpModule", "provideRetrofit: ");
        // The base URL comes from the injected String binding, which here is provideBaseUrl's
        // literal.
        return builder.client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Named("retrofit1")
    @Singleton
    Retrofit provideRetrofit1(Retrofit.Builder builder, OkHttpClient client){
        Log.i("HttpModule", "provideRetrofit1: ");
        // Calls provideBaseUrl() as a plain method rather than through the graph, so it uses this
        // module's literal directly.
        return builder.client(client)
                .baseUrl(provideBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Named(NAME_RETROFIT_BUILDER_BY_OKHTTP)
    @Singleton
    Retrofit.Builder provideRetrofitBuilderByOkHttp(Retrofit.Builder builder, OkHttpClient client){
        Log.i("HttpModule", "provideRetrofitBuilderByOkHttp: ");
        // No base URL is set, so a consumer must call baseUrl(...) before build(); Retrofit
        // rejects a build without one.
        return builder.client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder, Cache cache, Interceptor networkInterceptor, List<Interceptor> interceptors){
        Log.i("HttpModule", "provideOkHttpClient: ");
        // The network interceptor here is the logging interceptor, so logging sees the requests
        // and responses that actually go over the network.
        if(networkInterceptor!=null){
            builder.addNetworkInterceptor(networkInterceptor);
        }
        // Application interceptors are added in list order; with the empty list bound below, the
        // loop adds nothing.
        if(interceptors!=null&&interceptors.size()>0){
            for(Interceptor interceptor:interceptors){
                builder.addInterceptor(interceptor);
            }
        }
        // Example: 30 seconds each for connecting and reading; a response that stalls longer than
        // that fails with a timeout.
        return builder.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .cache(cache)
                .build();
    }

    @Provides
    @Singleton
    Cache provideCache(){
        File file = new File(CBasicApplication.getInstance().getExternalCacheDir(),"ok_http_cache");
        // 1024*1024*30 = 31,457,280 bytes, a 30 MiB limit for the ok_http_cache directory under
        // the external cache dir.
        return new Cache(file, 1024*1024*30);
    }


    @Provides
    @Singleton
    Interceptor provideInterceptor(){
        Log.i("HttpModule", "provideInterceptor: ");
        // BODY logs headers and full request and response bodies, so only a debuggable build logs.
        boolean debuggable = (CBasicApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return new HttpLoggingInterceptor().setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    @Provides
    @Singleton
    List<Interceptor> provideInterceptors(){
        // New empty mutable list, so no application interceptors are added unless this binding
        // changes.
        return new ArrayList<>();
    }

    @Provides
    @Singleton
    OkHttpClient.Builder provideOkHttpClientBuilder(){
        return new OkHttpClient.Builder();
    }


    /**
     * Unscoped: each Retrofit or builder provider above gets its own builder to change.
     */
    @Provides
    Retrofit.Builder provideRetrofitBuilder(){
        return new Retrofit.Builder();
    }


    @Provides
    @Singleton
    String provideBaseUrl(){
        return "http://api-test.example/";
    }
}
