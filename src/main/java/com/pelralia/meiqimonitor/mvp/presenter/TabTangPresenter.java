/*
 * Loads pages of articles for the view. getArticles moves the page counter, requests that page
 * from ArticleService, parses the list by response code, and passes it to the view together with
 * the refresh flag. The counter mPage is the only state kept between calls.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.TabTangContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.response.ArticleResponse;
import com.pelralia.xplan.http.service.ArticleService;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class TabTangPresenter extends BasePresenter<TabTangContract.View>
        implements TabTangContract.Presenter {
    private static final String TAG = TabTangPresenter.class.getSimpleName();
    /**
     * The counter starts at 1. A refresh resets it to 1, and a load-more bumps it before the
     * request, so after pages 1 and 2 the next load-more asks for page 3. A failed request leaves
     * the counter at the page that failed.
     */
    private int mPage = 1;//当前页

    @Inject
    ArticleService articleService;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void getArticles(final boolean refresh) {
        if (refresh) {//刷新
            mPage = 1;
        } else {//加载更多
            mPage++;
        }
        addSubscribe(articleService.news(mPage)
                .compose(RxUtil.<ArticleResponse>parseListMayBeByCode())
                .compose(RxUtil.<List<ArticleResponse>>rxSchedulerHelperForMay())
                .subscribe(new Consumer<List<ArticleResponse>>() {
                    @Override
                    public void accept(List<ArticleResponse> articleResponses) throws Exception {
                        mView.onGetArticlesSuccess(articleResponses,refresh);
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String message) {
                        mView.onGetArticlesFail(message);
                    }
                }));
    }
}
