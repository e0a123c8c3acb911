package com.pelralia.meiqimonitor.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

public class AutoSizeTextView extends AppCompatTextView implements ViewTreeObserver.OnGlobalLayoutListener {

    public AutoSizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Registered in every constructor, so each new layout pass re-checks the line count.
     */
    private void init() {
        Log.i("AutoSizeTextView", "init");
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int lineCount = getLineCount();
        Log.i("AutoSizeTextView", "lineCount: " + lineCount);
        if (lineCount > 1) {
            Log.i("AutoSizeTextView", "lineCount-- ");
            // Each pass that still finds more than one line shrinks the text by 1px. The resize
            // triggers another layout, so this repeats until the text fits on one line.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()-1f);
        }
    }
}
