/*
 * Shows articles in a pull-to-refresh list and opens a tapped article in WebActivity. initView
 * creates the adapter and configures the refresh layout. initData applies the title option from
 * the arguments and starts an automatic refresh. Pull-down and load-more both call the injected
 * presenter's getArticles, which answers through onGetArticlesSuccess or onGetArticlesFail. After
 * every answer the empty view is recomputed from the adapter's contents. The fragment should be
 * created through newInstance, because initData requires its arguments bundle.
 */
package com.pelralia.meiqimonitor.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.TabTangContract;
import com.pelralia.meiqimonitor.mvp.presenter.TabTangPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.meiqimonitor.ui.adapter.ArticleAdapter;
import com.pelralia.meiqimonitor.ui.web.WebActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.divider.SpaceItemDecoration;
import com.pelralia.xplan.http.response.ArticleResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class TabTangFragment extends CommonFragment implements TabTangContract.View {

    @BindView(R.id.title_content)
    ViewGroup titleContent;

    @BindView(R.id.view_empty)
    ViewGroup emptyView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @Inject
    TabTangPresenter presenter;

    private ArticleAdapter mAdapter;
    /**
     * Only the initial backing list given to the adapter; flushEmpty and the click handler read
     * items through mAdapter instead.
     */
    List<ArticleResponse> dataList;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tab_tang_home;
    }

    @Override
    protected IPresenter[] inject() {
        // The injection fills presenter, which is then returned in the array the base class asks
        // for.
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter};
    }

    /**
     * str is only logged and never stored; only showTitle reaches the fragment, carried in its
     * arguments under key_show_title.
     */
    public static TabTangFragment newInstance(String str, boolean showTitle) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_title", showTitle);
        Log.i("TabTangFragment", "newInstance: tag = " + str);
        TabTangFragment fragment = new TabTangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // requireNonNull makes a fragment built without arguments fail here with
        // NullPointerException instead of quietly defaulting to false.
        boolean isShowTitle = Objects.requireNonNull(getArguments()).getBoolean("key_show_title");
        titleContent.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        // With the title shown the list gets the grey background; without it the list is
        // transparent, so whatever lies behind it shows through.
        recyclerView.setBackgroundColor(isShowTitle ? getResources().getColor(R.color.color_bg_grey) : Color.TRANSPARENT);
        // autoRefresh fires the refresh listener set in initRecyclerView, which makes the first
        // getArticles(true) request.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        this.dataList = new ArrayList<>();
        this.mAdapter = new ArticleAdapter(this.dataList);
        this.mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Only clicks on the child view with id R.id.content open an article; clicks on other
            // child views are ignored.
            if (view.getId() == R.id.content) {
                // A detached fragment has no activity to start from, and a null item from getItem
                // is skipped as well.
                if (getActivity() == null) {
                    return;
                }
                ArticleResponse item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                String id = item.getId();
                String title = item.getTitle();
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebActivity.class);
                Bundle bundle = new Bundle();
                // The detail address is the article id appended to a fixed path; the title is
                // passed under key_title next to it in the same bundle.
                bundle.putString("key_url", "https://articles.example/api/article/detail/" + id);
                bundle.putString("key_title", title);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(24));
        this.recyclerView.setAdapter(this.mAdapter);

        // The header and footer are built with the application instance rather than the fragment's
        // context.
        this.smartRefreshLayout.setRefreshHeader(new MaterialHeader(MApplication.getInstance()));
        this.smartRefreshLayout.setRefreshFooter(new FalsifyFooter(MApplication.getInstance()));
        // With header translation off, the list stays in place while the header draws over it.
        this.smartRefreshLayout.setEnableHeaderTranslationContent(false);
        this.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // true asks the presenter for a refresh whose result replaces the list; load-more
                // passes false so its result is appended.
                loadData(true);
            }
        });
        this.smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }


    private void loadData(boolean isRefresh) {
        this.presenter.getArticles(isRefresh);
    }

    private void flushEmpty() {
        // The empty view is visible exactly when the adapter holds no items, checked after both
        // success and failure.
        int visible = mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE;
        emptyView.setVisibility(visible);
    }

    @Override
    public void onGetArticlesSuccess(List<ArticleResponse> list, boolean isRefresh) {
        // A refresh result replaces all rows and a load-more result is appended; each branch
        // finishes only its own indicator.
        if (isRefresh) {
            mAdapter.setNewData(list);
            smartRefreshLayout.finishRefresh();
        } else {
            mAdapter.addData(list);
            smartRefreshLayout.finishLoadMore();
        }
        flushEmpty();
    }

    @Override
    public void onGetArticlesFail(String message) {
        // A failure carries no isRefresh flag, so both indicators are finished and the rows
        // already shown stay as they were.
        toast(message);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        flushEmpty();
    }
}
