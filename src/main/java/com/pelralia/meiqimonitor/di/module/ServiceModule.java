/*
 * Builds the app's Retrofit HTTP service interfaces from the Retrofit.Builder that Dagger injects
 * under the name NAME_RETROFIT_BUILDER_BY_OKHTTP. Each provider logs its call, sets a base URL
 * read from a system property, builds a Retrofit instance and creates one service proxy from it.
 * Four services share the cgm.api.url host and the WeChat service uses cgm.wechat.url. The
 * @Singleton marks mean Dagger builds each service at most once per component.
 */
package com.pelralia.meiqimonitor.di.module;

import android.util.Log;

import com.pelralia.meiqimonitor.wxapi.WeChartService;
import com.pelralia.xplan.http.service.ArticleService;
import com.pelralia.xplan.http.service.CommonService;
import com.pelralia.xplan.http.service.MonitorService;
import com.pelralia.xplan.http.service.UserService;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
@Singleton
public class ServiceModule {

    @Provides
    @Singleton
    UserService provideUserService(@Named("NAME_RETROFIT_BUILDER_BY_OKHTTP") Retrofit.Builder builder) {
        Log.i("_dagger_", "provideUserService: ");
        // baseUrl is set right before build(), so a builder that already carries another base URL
        // still yields a service bound to this host. When cgm.api.url is unset, the hard-coded
        // default is used.
        return builder.baseUrl(System.getProperty("cgm.api.url", "https://api.example")).build().create(UserService.class);
    }

    @Provides
    @Singleton
    ArticleService provideArticleService(@Named("NAME_RETROFIT_BUILDER_BY_OKHTTP") Retrofit.Builder builder) {
        Log.i("_dagger_", "provideArticleService: ");
        return builder.baseUrl(System.getProperty("cgm.api.url", "https://api.example")).build().create(ArticleService.class);
    }

    @Provides
    @Singleton
    MonitorService provideMonitorService(@Named("NAME_RETROFIT_BUILDER_BY_OKHTTP") Retrofit.Builder builder) {
        Log.i("_dagger_", "provideMonitorService: ");
        return builder.baseUrl(System.getProperty("cgm.api.url", "https://api.example")).build().create(MonitorService.class);
    }

    @Provides
    @Singleton
    CommonService provideCommonService(@Named("NAME_RETROFIT_BUILDER_BY_OKHTTP") Retrofit.Builder builder) {
        Log.i("_dagger_", "provideCommonService: ");
        return builder.baseUrl(System.getProperty("cgm.api.url", "https://api.example")).build().create(CommonService.class);
    }

    @Provides
    @Singleton
    WeChartService provideWeChatService(@Named("NAME_RETROFIT_BUILDER_BY_OKHTTP") Retrofit.Builder builder) {
        Log.i("_dagger_", "provideWeChatService: ");
        // Unlike the other four providers, this one reads cgm.wechat.url and falls back to its own
        // default host, so WeChat calls go to a separate server.
        return builder.baseUrl(System.getProperty("cgm.wechat.url", "https://api.weixin.qq.com")).build().create(WeChartService.class);
    }
}
