/*
 * Builds a title bar from an inflated layout that holds a Toolbar and a title TextView, bound by
 * ButterKnife. The constructor inflates and binds first, then reads the XML attributes into
 * fields. onFinishInflate copies those fields onto the title, so they only reach the screen when
 * the view comes from XML inflation. setTitle later replaces the text, and getToolbar hands out
 * the bound Toolbar.
 */
package com.pelralia.meiqimonitor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.meiqimonitor.R;

public class CommonToolbar extends LinearLayout {

    @BindView(R.id.common_tool_title)
    TextView mCommonToolTitle;

    @BindView(R.id.common_tool_bar)
    Toolbar mCommonToolBar;

    String titleContent = "";

    int titleColor = Color.WHITE;

    int textSize = 0;


    public CommonToolbar(Context context) {
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        // Styleable indices: 0 = title color, 1 = title content, 2 = text size
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        titleContent = array.getString(R.styleable.CommonToolbar_title_content);
        // The Color.WHITE field default is always overwritten here, so with no attribute set the
        // title turns black.
        titleColor = array.getColor(R.styleable.CommonToolbar_title_color, Color.BLACK);
        // getDimensionPixelSize yields whole pixels and falls back to the toolbar_title_size
        // dimension, which is why the size is later applied with COMPLEX_UNIT_PX rather than as
        // sp.
        textSize = array.getDimensionPixelSize(R.styleable.CommonToolbar_title_size,
                getResources().getDimensionPixelSize(R.dimen.toolbar_title_size));
        array.recycle();
    }

    private void initView(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.common_tool_bar, this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCommonToolTitle.setText(titleContent);
        mCommonToolTitle.setTextColor(titleColor);
        mCommonToolTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTitle(String title) {
        mCommonToolTitle.setText(title);
    }

    public Toolbar getToolbar() {
        return mCommonToolBar;
    }

}
