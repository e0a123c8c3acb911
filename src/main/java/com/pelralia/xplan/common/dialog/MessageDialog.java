/*
 * Shows a text message in a CommonDialog whose content and window come from two overrides.
 * setMessage only stores the text, and getContentView copies it into tv_msg when it inflates the
 * view, so the message must be set before then. initWindowParams makes the window gray, centered
 * and narrower than the screen, and turns off cancelling on an outside touch. MessageBuilder
 * applies a CommonBuilder's settings first and the message last.
 */
package com.pelralia.xplan.common.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelralia.xplan.common.R;
import com.pelralia.xplan.common.util.CommonUtils;

import java.util.Objects;

public class MessageDialog extends CommonDialog {
    private String msg;
    private AppCompatTextView tvMsg;
    
    public MessageDialog setMessage(String msg) {
        this.msg = msg;
        return this;
    }
    
    @Override
    @SuppressLint("InflateParams")
    protected View getContentView(FrameLayout.LayoutParams params) {
        // Adds 16dp margins on both sides to the params passed in; throws NullPointerException if
        // there is no context.
        params.leftMargin = CommonUtils.dp2px(Objects.requireNonNull(getContext()), 16);
        params.rightMargin = CommonUtils.dp2px(getContext(), 16);
        View llMessageDialog = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_msg, null, false);
        tvMsg = llMessageDialog.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        return llMessageDialog;
    }
    
    @Override
    protected void initWindowParams(Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
            WindowManager.LayoutParams params = window.getAttributes();
            // Screen width minus 80dp, truncated to int; for example, 1080 px and a dp2px(80) of
            // 240 give 840.
            params.width = (int) (displayMetrics.widthPixels - dp2px(80));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }
    
    public static class MessageBuilder {
        
        private CommonBuilder commonBuilder;
        private String msg;
        
        public MessageBuilder builder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
            return this;
        }
        
        public MessageDialog.MessageBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }
        
        public MessageDialog build() {
            MessageDialog messageDialog =new MessageDialog();
            // Without a CommonBuilder the dialog keeps its default settings and only gets the
            // message.
            if (commonBuilder != null) {
                commonBuilder.initSettings(messageDialog);
            }
            messageDialog.setMessage(msg);
            return messageDialog;
        }
    }
}
