/*
 * Draws one settings-style row: a tag label plus either a checkbox or a text value, with an
 * optional divider, right-hand icon and circular image. The constructor inflates and binds the
 * child views, then reads XML attributes into fields that onFinishInflate applies, so those
 * settings take effect only for XML-inflated rows. After that, setContent, setImg and setChecked
 * change the row at run time. Each checkbox toggle is passed to the registered listener together
 * with the row's view id.
 */
package com.pelralia.meiqimonitor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class MineLayout extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.mine_line)
    View lineView;

    @BindView(R.id.mine_tag)
    TextView mMineTag;

    @BindView(R.id.mine_content)
    TextView mMineContent;

    @BindView(R.id.mine_check_box)
    CheckBox mMineCheckBox;

    @BindView(R.id.mine_right)
    ImageView ivRight;

    @BindView(R.id.mine_img)
    ImageView ivImg;

    private boolean isContentShow;

    // 0 = check box, 1 = text content
    private int contentStyle;

    private boolean showLine = true;

    private boolean showRight;

    private boolean showImg;

    private String mTag;

    private boolean isChecked;

    private boolean isSwitchShow;

    private OnCheckBoxCheckListener onCheckBoxCheckListener;

    public MineLayout(Context context) {
        this(context, null);
    }

    public MineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineLayout);
        isContentShow = array.getBoolean(R.styleable.MineLayout_mine_is_content_show, true);
        showLine = array.getBoolean(R.styleable.MineLayout_mine_show_line, true);
        showRight = array.getBoolean(R.styleable.MineLayout_mine_show_right, false);
        showImg = array.getBoolean(R.styleable.MineLayout_mine_show_img, false);
        isSwitchShow = array.getBoolean(R.styleable.MineLayout_mine_show_switch, true);
        isChecked = array.getBoolean(R.styleable.MineLayout_mine_is_checked, false);
        mTag = array.getString(R.styleable.MineLayout_mine_tag);
        // With no attribute the style is 1, so the text value shows; a value other than 0 or 1
        // hides both the checkbox and the text.
        contentStyle = array.getInt(R.styleable.MineLayout_mine_content_style, 1);
        array.recycle();
    }

    private void init(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_mine, this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMineTag.setText(mTag);
        mMineCheckBox.setVisibility(contentStyle == 0 ? VISIBLE : GONE);
        mMineContent.setVisibility(contentStyle == 1 ? VISIBLE : GONE);
        lineView.setVisibility(showLine ? VISIBLE : GONE);
        ivRight.setVisibility(showRight ? VISIBLE : GONE);
        ivImg.setVisibility(showImg ? VISIBLE : GONE);
        // The initial state is set before the listener is attached, so applying it from XML does
        // not report a change.
        mMineCheckBox.setChecked(isChecked);
        mMineCheckBox.setOnCheckedChangeListener(this);
    }

    public CheckBox getCheckBox() {
        return mMineCheckBox;
    }

    /**
     * Glide is started from the application context, so the request is not tied to an activity;
     * the edit-portrait icon shows while loading and when loading fails.
     */
    public void setImg(String path) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.icon_portrait_edit)
                .error(R.drawable.icon_portrait_edit);
        Glide.with(MApplication.getInstance())
                .load(path)
                .apply(options)
                .into(ivImg);
    }

    public void setImg(File file) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.icon_portrait_edit)
                .error(R.drawable.icon_portrait_edit);
        Glide.with(MApplication.getInstance())
                .load(file)
                .apply(options)
                .into(ivImg);
    }

    public void setContent(String content) {
        mMineContent.setText(content);
    }

    public void setChecked(boolean check) {
        // Once onFinishInflate has attached the listener, a call that changes the state also
        // reaches onCheck, the same as a tap.
        mMineCheckBox.setChecked(check);
    }

    public void setOnCheckBoxCheckListener(OnCheckBoxCheckListener onCheckBoxCheckListener) {
        this.onCheckBoxCheckListener = onCheckBoxCheckListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (onCheckBoxCheckListener != null) {
            // The row's id lets one listener serve several rows; a row without an id reports
            // View.NO_ID.
            onCheckBoxCheckListener.onCheck(getId(), isChecked);
        }
    }


    /**
     * Receives the row's view id and the new checked state for every checkbox change after
     * inflation.
     */
    public interface OnCheckBoxCheckListener {
        void onCheck(int id, boolean isCheck);
    }

}
