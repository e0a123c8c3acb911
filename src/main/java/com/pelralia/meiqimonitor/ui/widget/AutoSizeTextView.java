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
        // The lines the text's own line breaks make are kept, and the size stops at 1px.
        if (lineCount > getText().toString().split("\n", -1).length && getTextSize() > 1f) {
            Log.i("AutoSizeTextView", "lineCount-- ");
            // Each pass that still finds more lines shrinks the text by 1px. The resize triggers
            // another layout, so this repeats until each line of the text fits on one line.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()-1f);
        }
    }
}
