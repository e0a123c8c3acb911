/*
 * Read-only holder for one article: its id, title, image text and a numeric publish time, exposed
 * through getters only.
 */
package com.pelralia.xplan.http.response;

/**
 * 文章
 */
public class ArticleResponse {

    private String id;
    private String title;
    private String image;
    private long publishTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
