/*
 * Retrofit declarations for article endpoints. news is a paged GET that decodes into a typed
 * article list. notice and detail are POSTs whose payload stays an untyped Object for the caller
 * to interpret.
 */
package com.pelralia.xplan.http.service;

import com.pelralia.xplan.http.http.core.HttpListResult;
import com.pelralia.xplan.http.http.core.HttpResult;
import com.pelralia.xplan.http.response.ArticleResponse;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface fields are implicitly public static final. The detail prefix is the same path that
 * detail() posts to once the id is appended.
 */
public interface ArticleService {

    /** 文章*/
    //头像获取地址
    String QUERY_ARTICLE_ICON="/UploadedFile/";
    //文章详情
    String QUERY_ARTICLE_DETAIL="/api/article/detail/";


    /**
     * 获取系统公告列表
     */
    @GET("/api/article/list/news")
    Maybe<HttpListResult<ArticleResponse>> news(@Query("page") int page);


    /**
     * 获取公告列表
     */
    @POST("/api/article/list/notice")
    Observable<HttpResult<Object>> notice();



    /**
     * 获取文章详情
     */
    @POST("/api/article/detail/{id}")
    Observable<HttpResult<Object>> detail(@Path("id") String id);

}
