package com.pelralia.xplan.picker.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pelralia.xplan.picker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical wheel of items: the item in the middle row is the selected one. Dragging moves the
 * items, a fling keeps them turning, and when they stop the nearest item snaps to the middle. A
 * cyclic wheel wraps from the last item to the first and back; otherwise it stops at the ends.
 * Each item is shown as its text followed by the description set with setItemStringTextDes.
 */
public class WheelPicker extends View {

    private static final int VISIBLE_ITEM_COUNT = 5;
    private static final int SNAP_DURATION = 200;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint();
    private final Scroller scroller;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;

    private final float itemTextSize;
    private final float selectedItemTextSize;
    private final int itemHeight;
    private final int indicatorSize;

    private List data = new ArrayList();
    private boolean cyclic;
    private String itemStringTextDes = "";

    /**
     * Index of the item in the middle row.
     */
    private int currentPosition;
    /**
     * How far, in pixels, the items are moved down from their rest position (less than half an
     * item either way).
     */
    private float offset;
    private int lastScrollY;
    private float lastTouchY;
    private boolean touching;
    private VelocityTracker velocityTracker;

    private int notifiedPosition;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        itemTextSize = res.getDimension(R.dimen.WheelItemTextSize);
        selectedItemTextSize = res.getDimension(R.dimen.WheelSelectItemTextSize);
        itemHeight = (int) (selectedItemTextSize + res.getDimension(R.dimen.WheelItemSpace));
        indicatorSize = Math.max(1, res.getDimensionPixelSize(R.dimen.WheelIndicatorSize));
        indicatorPaint.setColor(res.getColor(R.color.top_title_line));
        textPaint.setTextAlign(Paint.Align.CENTER);

        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        setData(Arrays.asList(res.getStringArray(R.array.WheelArrayDefault)));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Replaces the items. The selected position is kept when it still exists, else the last item
     * is selected.
     */
    public void setData(List data) {
        this.data = data;
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        offset = 0;
        currentPosition = clamp(currentPosition);
        notifiedPosition = currentPosition;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    /**
     * Moves the given item to the middle at once; positions outside the items select the nearest
     * end.
     */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        offset = 0;
        currentPosition = clamp(position);
        notifiedPosition = currentPosition;
        invalidate();
    }

    /**
     * Text shown after every item, e.g. a unit.
     */
    public void setItemStringTextDes(String des) {
        this.itemStringTextDes = des == null ? "" : des;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private String itemText(int position) {
        return String.valueOf(data.get(position)) + itemStringTextDes;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(selectedItemTextSize);
        float textWidth = 0;
        for (int i = 0; i < data.size(); i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(itemText(i)));
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        canvas.drawRect(left, centerY - itemHeight / 2f - indicatorSize, right, centerY - itemHeight / 2f, indicatorPaint);
        canvas.drawRect(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f + indicatorSize, indicatorPaint);

        int size = data.size();
        if (size == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = currentPosition + i;
            if (cyclic) {
                position = ((position % size) + size) % size;
            } else if (position < 0 || position >= size) {
                continue;
            }
            float itemCenterY = centerY + i * itemHeight + offset;
            // The text grows and darkens as it nears the middle row.
            float distance = Math.min(1f, Math.abs(itemCenterY - centerY) / itemHeight);
            textPaint.setTextSize(selectedItemTextSize - (selectedItemTextSize - itemTextSize) * distance);
            textPaint.setColor(distance < 0.5f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(itemText(position), centerX, baseline, textPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                touching = true;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollY = 0;
                if (Math.abs(velocity) > minimumFlingVelocity) {
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * 1000, itemHeight * 1000);
                    postOnAnimation(scrollStep);
                }
                settle();
                break;
        }
        return true;
    }

    /**
     * One animation frame of a fling or snap: moves by what the scroller advanced since the last
     * frame and asks for the next frame until the scroller is done.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                moveBy(y - lastScrollY);
                lastScrollY = y;
                invalidate();
                if (scroller.isFinished()) {
                    settle();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    /**
     * Snaps the nearest item to the middle; once it rests there, the listener hears of a changed
     * selection.
     */
    private void settle() {
        if (touching || !scroller.isFinished()) {
            return;
        }
        if (Math.round(offset) != 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, Math.round(-offset), SNAP_DURATION);
            postOnAnimation(scrollStep);
            return;
        }
        offset = 0;
        invalidate();
        if (notifiedPosition != currentPosition) {
            notifiedPosition = currentPosition;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(currentPosition), currentPosition);
            }
        }
    }

    /**
     * Moves the items by dy pixels (down is positive), changing the middle item each time an item
     * passes half its height. A non-cyclic wheel stops with its first or last item in the middle.
     */
    private void moveBy(float dy) {
        int size = data.size();
        offset += dy;
        while (offset > itemHeight / 2f) {
            if (!cyclic && currentPosition == 0) {
                offset = 0;
                scroller.forceFinished(true);
                break;
            }
            currentPosition = (currentPosition - 1 + size) % size;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f) {
            if (!cyclic && currentPosition == size - 1) {
                offset = 0;
                scroller.forceFinished(true);
                break;
            }
            currentPosition = (currentPosition + 1) % size;
            offset += itemHeight;
        }
        if (!cyclic && ((currentPosition == 0 && offset > 0) || (currentPosition == size - 1 && offset < 0))) {
            offset = 0;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
