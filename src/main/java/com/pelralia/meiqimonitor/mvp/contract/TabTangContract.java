/*
 * Article list contract: getArticles takes a refresh flag, which is handed back with the
 * ArticleResponse list on success. A failure returns only a message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;
import com.pelralia.xplan.http.response.ArticleResponse;

import java.util.List;

public interface TabTangContract {

    interface View extends IActivity {

        void onGetArticlesSuccess(List<ArticleResponse> list, boolean refresh);

        void onGetArticlesFail(String msg);
    }

    interface Presenter {

        void getArticles(boolean refresh);
    }
}
