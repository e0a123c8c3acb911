/*
 * Spaces a GridLayoutManager grid of fixed-width items so that every horizontal gap, edges
 * included, is equal. getItemOffsets takes the free width and splits it across columns by column
 * index. It then picks the top and bottom offsets by row: mTop for the first row, mBottom for the
 * last, and mVerticalSpace otherwise. Any other layout manager makes it throw.
 */
package com.pelralia.xplan.common.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

public class RatioSpaceGridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final String TAG = " RatioSpace";
    private float mItemWidth;
    private float mVerticalSpace;
    private float mTop;
    private float mBottom;
    /**
     * Set only by the three-argument constructor; then mVerticalSpace is recomputed on every call.
     */
    private boolean mAverage = false;

    public RatioSpaceGridDividerItemDecoration(float itemWidth, float top, float bottom, float verticalSpace) {
        this.mItemWidth = itemWidth;
        this.mTop = top;
        this.mBottom = bottom;
        this.mVerticalSpace = verticalSpace;
    }

    public RatioSpaceGridDividerItemDecoration(float itemWidth, float top, float bottom) {
        this.mItemWidth = itemWidth;
        this.mTop = top;
        this.mBottom = bottom;
        mAverage = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount;
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        } else {
            throw new IllegalArgumentException("is not GridLayoutManager");
        }
        int position = parent.getChildAdapterPosition(view);
        // The adapter's item count, not the number of attached children, is used to find the last
        // row.
        int childCount = state.getItemCount();
        int w = parent.getMeasuredWidth();
        // Free width is split into spanCount + 1 equal gaps. For example, w=1080, itemWidth=500 and
        // 2 spans give 80/3 ≈ 26.67.
        float leftSpace = (w - mItemWidth * spanCount) / (spanCount + 1f);
        // When the items don't fit, the method returns with the offsets super left, which are
        // zero.
        if (leftSpace < 0) {
            Log.w(TAG, "horizontal space is less than 0 ");
            return;
        }
        // 设置左右
        // Column c of n gets (n - c)/n of the gap on the left and (c + 1)/n on the right, so every
        // item keeps itemWidth and every gap is equal. With 26 and 2 spans, that gives 26|13 and 13|26.
        int column = position % spanCount;
        outRect.left = (int) (leftSpace * (spanCount - column) / spanCount);
        // The int casts truncate, so a gap of 26.67 with 2 spans gives 26|13.
        outRect.right = (int) (leftSpace * (column + 1) / spanCount);
        // 设置上下
        if (mAverage) {
            // Half a gap on each side of a row boundary adds up to one gap; 26.67 gives 13 on top
            // and bottom, so 26 between rows.
            mVerticalSpace = leftSpace / 2;
        }
        // Rows come from position alone, which matches the layout only when each item takes one
        // span.
        if (isFirstRow(parent, position, spanCount, childCount)) {
            outRect.top = (int) mTop;
        } else {
            outRect.top = (int) mVerticalSpace;
        }
        if (isLastRow(parent, position, spanCount, childCount)) {
            outRect.bottom = (int) mBottom;
        } else {
            outRect.bottom = (int) mVerticalSpace;
        }
    }

    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // True only for positions below spanCount.
            int currentPage = pos / spanCount + 1;
            return currentPage == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return false;
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Rows are counted from the adapter's items (state.getItemCount()). For example, 5 items
            // with 2 spans gives 3 lines.
            int lines = (childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1);
            int currentPage = pos / spanCount + 1;
            return lines == currentPage;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return false;
        }
        return false;
    }
}
