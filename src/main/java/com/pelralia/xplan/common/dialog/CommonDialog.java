/*
 * Base dialog fragment with a shared frame: an optional title, a left and a right button, and a
 * content area that a subclass fills through getContentView. Set-up follows the lifecycle order.
 * onCreateView applies the no-title and outside-touch settings and inflates the frame.
 * onActivityCreated binds texts and click handlers and adds the content. onStart reads the display
 * metrics and passes the window to initWindowParams. A non-empty alert text switches the dialog to
 * single-button mode.
 */
package com.pelralia.xplan.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.pelralia.xplan.common.R;

public abstract class CommonDialog extends AppCompatDialogFragment {
    protected AppCompatTextView dialogTitle;
    protected AppCompatTextView dialogLeft;
    protected AppCompatTextView dialogRight;
    protected View titleLine;
    protected View leftAndRightLine;

    /**
     * Root of the inflated common layout; initView and initContentView find every child view
     * through it, so onCreateView must set it before onActivityCreated runs.
     */
    protected View mView;

    protected String title;
    protected String left;
    protected String right;
    protected String alert;

    protected OnActionClickListener leftOnClickListener;
    protected OnActionClickListener rightOnClickListener;
    protected OnActionClickListener alertOnClickListener;

    /**
     * This stays null until onStart, and dp2px depends on it. So dp2px works in initWindowParams
     * but not in getContentView, which runs earlier, during onActivityCreated.
     */
    protected  DisplayMetrics displayMetrics;

    @Override
    public void onStart() {
        super.onStart();
        displayMetrics = getContext().getResources().getDisplayMetrics();
        Window window = getDialog().getWindow();
        initWindowParams(window);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化弹窗参数
        initDialogParams(getDialog());
        mView = inflater.inflate(R.layout.dialog_common, null,false);
        return mView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * The mode is chosen by the text alone. For example, an alert of "OK" gives one right button
     * labelled OK, while an alert of null or "" keeps the left and right pair.
     */
    protected boolean isAlertDialog(){
        return !TextUtils.isEmpty(alert);
    }

    protected void initView() {
        dialogTitle = mView.findViewById(R.id.dialog_title);
        dialogLeft = mView.findViewById(R.id.dialog_left);
        dialogRight = mView.findViewById(R.id.dialog_right);
        leftAndRightLine = mView.findViewById(R.id.dialog_left_and_right_line);
        titleLine = mView.findViewById(R.id.dialog_title_line);

        if(TextUtils.isEmpty(title)){
            dialogTitle.setVisibility(View.GONE);
            //标题不存在，标题分割线不需要
            titleLine.setVisibility(View.GONE);
        }else{
            dialogTitle.setText(title);
        }
        if(isAlertDialog()){
            //警告式弹窗，只有一个按钮，默认显示在右边（左边属于取消）
            dialogLeft.setVisibility(View.GONE);
            leftAndRightLine.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(alert)){
                dialogRight.setText(alert);
            }
        }else{
            // An empty label leaves the button with whatever text the layout defines.
            if(!TextUtils.isEmpty(right)){
                dialogRight.setText(right);
            }
            if(!TextUtils.isEmpty(left)){
                dialogLeft.setText(left);
            }

        }

        // Each button click runs the optional listener and then dismisses the dialog, so listeners
        // need not dismiss it themselves.
        dialogLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftOnClickListener!=null){
                    leftOnClickListener.onAction(v);
                }
                dismiss();
            }
        });

        dialogRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is checked again on every click, so the right button calls the alert
                // listener when the alert text is non-empty and the right listener otherwise.
                if(isAlertDialog()){
                    if(alertOnClickListener!=null){
                        alertOnClickListener.onAction(v);
                    }
                }else{
                    if(rightOnClickListener!=null){
                        rightOnClickListener.onAction(v);
                    }
                }
                dismiss();
            }
        });

        initContentView();
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }



    public void setLeftOnClickListener(OnActionClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
    }

    public void setRightOnClickListener(OnActionClickListener rightOnClickListener) {
        this.rightOnClickListener = rightOnClickListener;
    }

    public void setAlertOnClickListener(OnActionClickListener alertOnClickListener) {
        this.alertOnClickListener = alertOnClickListener;
    }


    private void initContentView() {
        FrameLayout frameLayout = mView.findViewById(R.id.dialog_content);
        // The same params object is passed to getContentView and then applied, so any change a
        // subclass makes to it there is kept; by default it fills the content frame in both
        // directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = getContentView(params);
        contentView.setLayoutParams(params);
        frameLayout.addView(contentView);
    }

    private void initDialogParams(Dialog dialog){
        //设置无标题
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        //设置点击弹窗外其他区域弹窗不消失
        dialog.setCanceledOnTouchOutside(false);
    }


    //将dp转换成的像素px
    protected float dp2px(float dp){
        // Example: at a density of 2.0, 16 dp gives 32 px.
        return dp * displayMetrics.density;
    }


    protected abstract View getContentView(FrameLayout.LayoutParams params);

    protected abstract void initWindowParams(Window window);

    public interface OnActionClickListener {
        void onAction(View view);
    }
}
