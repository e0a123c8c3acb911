/*
 * Draws a one-pixel line in the divider color below list rows, in the space that getItemOffsets
 * reserves beneath every item.
 */
package com.pelralia.xplan.common.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight;

    public DividerDecoration(Context context, int color) {
        dividerPaint = new Paint();
        // color is a color resource id, resolved here once.
        dividerPaint.setColor(context.getResources().getColor(color));
        dividerHeight = 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Loops over attached child views, so the child skipped is the last one on screen, not
        // necessarily the adapter's last item.
        for (int i = 0; i < childCount - 1; i++) {   //最后一个不用分割线
            View childView = parent.getChildAt(i);
            // The line fills the gap just below the child, from its bottom edge for dividerHeight
            // pixels, between the padding edges.
            float top = childView.getBottom();
            float bottom = childView.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
