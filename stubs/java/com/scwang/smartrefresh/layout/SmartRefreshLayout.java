// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.SmartRefreshLayout: a layout
// around one content view (from XML). autoRefresh shows the header and calls onRefresh; scrolling
// a RecyclerView in the content to its end shows the footer and calls onLoadMore;
// finishRefresh/finishLoadMore end those states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds refreshing and loading as two flags that exclude each other, and shows the header or
 * footer child to match. There is no pull gesture and no animation here, unlike
 * SmartRefreshLayout, where dragging the content past its edge starts a refresh or a load.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private View mContent;
    private View mHeader;
    private View mFooter;
    private boolean mHeaderTranslationContent = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken as the content, while SmartRefreshLayout also picks header
        // and footer views out of the XML children.
        mContent = getChildAt(0);
        RecyclerView list = findList(mContent);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public void setRefreshHeader(RefreshHeader header) {
        mHeader = replace(mHeader, header.getView(), Gravity.TOP);
        mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
    }

    public void setRefreshFooter(RefreshFooter footer) {
        mFooter = replace(mFooter, footer.getView(), Gravity.BOTTOM);
        mFooter.setVisibility(mLoading ? VISIBLE : GONE);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        return view;
    }

    /** Whether the content moves down under the header while refreshing (else the header covers it). */
    public void setEnableHeaderTranslationContent(boolean enabled) {
        mHeaderTranslationContent = enabled;
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Shows the header and then, on the main looper, calls onRefresh; ignored while refreshing or loading. */
    public void autoRefresh() {
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        showState();
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void loadMore() {
        if (mLoadMoreListener == null || mRefreshing || mLoading) {
            return;
        }
        mLoading = true;
        showState();
        mLoadMoreListener.onLoadMore(this);
    }

    public void finishRefresh() {
        mRefreshing = false;
        showState();
    }

    /** success only tells how the refresh ended; either way the header goes. */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    public void finishLoadMore() {
        mLoading = false;
        showState();
    }

    /** success only tells how the load ended; either way the footer goes. */
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    private void showState() {
        if (mHeader != null) {
            mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(mLoading ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContent != null) {
            boolean moved = mRefreshing && mHeaderTranslationContent && mHeader != null;
            mContent.setTranslationY(moved ? mHeader.getMeasuredHeight() : 0);
        }
    }
}
