/*
 * Builds the Retrofit stack that downloads the file as an RxJava Observable of the response body.
 * create() gets a fresh Retrofit from getRetrofit(), whose base URL is the scheme and host of the
 * download URL and whose OkHttp client carries a DownloadInterceptor bound to the state listener.
 * The request runs on the IO scheduler, and results arrive on the Android main thread.
 */
package com.pelralia.xplan.download.download;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitDownLoadDataCreator extends AbstractDownLoadDataCreator<ResponseBody> {

    private Retrofit retrofit;

    public RetrofitDownLoadDataCreator(String url, String saveFilePath) {
        super(url,saveFilePath);
    }




    /**
     * Each call builds a new Retrofit and OkHttp client and overwrites the stored field, so a
     * changed URL or listener takes effect on the next create().
     */
    protected Retrofit getRetrofit() {
        retrofit = createRetrofit(getDownLoadInfo().getUrl(),getDownloadStateListener());
        return retrofit;
    }


    @Override
    public Observable<ResponseBody> create() {
        return getRetrofit().create(DownLoadService.class)
                .download(getDownLoadInfo().getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //Okhttp
    private OkHttpClient.Builder createOkHttpClientBuilder(AbstractDownloadStateListener listener){
        // Connecting, reading and writing each time out after 10 seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(10,TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .addInterceptor(createInterceptor(listener));
    }
    //retrofit
    private Retrofit createRetrofit(String url,AbstractDownloadStateListener listener) {
        return new Retrofit.Builder()
                .baseUrl(Utils.getHostName(url))
                .client(createOkHttpClientBuilder(listener).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    //Interceptor
    private Interceptor createInterceptor(AbstractDownloadStateListener listener){
        return new DownloadInterceptor(listener);
    }
}
