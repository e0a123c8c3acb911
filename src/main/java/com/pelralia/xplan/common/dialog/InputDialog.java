/*
 * Dialog fragment that builds an AlertDialog around a text field and passes the entered text to
 * OnInputListener when the positive button is pressed with non-empty input. The title, hint,
 * button labels and input type are set through setters before the dialog is created. Each falls
 * back to a built-in default when it is not set.
 */
package com.pelralia.xplan.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelralia.xplan.common.R;

public class InputDialog extends AppCompatDialogFragment {

    private EditText tvInput;
    /**
     * This can be set through the public field or the setter; it may stay null, because the click
     * handler checks it before use.
     */
    public OnInputListener listener;


    private String hint;//提示文字
    private String title;//标题
    private String cancel;
    private String confirm;


    /**
     * A value of -1 keeps the input type defined in the layout; any other value, such as an
     * InputType constant, is applied to the field.
     */
    private int inputType = -1;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input, null);

        tvInput = view.findViewById(R.id.input);
        TextView tvTitle =  view.findViewById(R.id.tv_title);
        TextView tvTips = view.findViewById(R.id.tv_tips);

        // Only a null title or hint falls back to the default, so an empty string is shown as
        // empty. The button labels use TextUtils.isEmpty instead, so empty labels also fall back.
        tvTitle.setText(title != null ? title : "请输入内容");
        tvTips.setText(hint == null ? "请输入内容" : hint);
        if (inputType != -1) {
            tvInput.setInputType(inputType);
        }

        return new AlertDialog.Builder(getContext())
                .setPositiveButton(TextUtils.isEmpty(confirm) ? "确定" : confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input is dropped without notice: the dialog still closes, but the
                        // listener is not called.
                        if (tvInput.length() > 0) {
                            String content = tvInput.getText().toString();
                            if (listener != null) {
                                listener.onResult(content);
                            }
                        }
                    }
                }).setNegativeButton(TextUtils.isEmpty(cancel) ? "取消" : cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setView(view).create();
    }

    public OnInputListener getListener() {
        return listener;
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void onResult(String input);
    }
}
