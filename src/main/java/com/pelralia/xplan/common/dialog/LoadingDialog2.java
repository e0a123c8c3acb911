/*
 * Builds an AlertDialog around the dialog_loading layout and restyles that dialog's window once
 * the fragment starts. The listener fields are read at two points. onCreateDialog hands them to
 * the builder, with empty listeners in place of unset ones. The onCancel and onDismiss overrides
 * read them again when each event arrives, so a listener set after the dialog exists is not on the
 * builder but is still read by those overrides. setCancelable in onStart applies the cancel flag
 * at the fragment level after the builder has applied it to the dialog.
 */
package com.pelralia.xplan.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelralia.xplan.common.R;

import java.util.Objects;

/**
 * Centered loading dialog fragment with a transparent window background. The cancel flag is read
 * in onCreateDialog and onStart, so it must be set before the dialog is shown. The fragment is the
 * dialog's cancel and dismiss listener and hands both events on to the listeners set here.
 */
public class LoadingDialog2 extends AppCompatDialogFragment {
    
    /**
     * Also returned by getListener; while it is null, cancel events stop at the fragment.
     */
    private DialogInterface.OnCancelListener listener;
    private DialogInterface.OnDismissListener onDismissListener;
    
    private String msg;
    /**
     * Defaults to true, so the back key can cancel the dialog unless setCancel(false) runs before
     * it is shown.
     */
    private boolean cancel = true;
    
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
    
    public DialogInterface.OnCancelListener getListener() {
        return listener;
    }
    
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }
    
    public void setListener(DialogInterface.OnCancelListener listener) {
        this.listener = listener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        return new AlertDialog.Builder(getContext())
                       .setCancelable(cancel)
                       .setView(view)
                       .setOnCancelListener(listener == null ? new DialogInterface.OnCancelListener() {
                           @Override
                           public void onCancel(DialogInterface dialog) {
                           }
                       } : listener)
                       .setOnDismissListener(onDismissListener == null ? new DialogInterface.OnDismissListener() {
                           @Override
                           public void onDismiss(DialogInterface dialog) {
                           }
                       } : onDismissListener).create();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Throws NullPointerException if the dialog has no window; the transparent background
        // leaves only the inflated layout visible.
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The fragment and its dialog are cancelable as setCancel passed.
        setCancelable(cancel);
        // Centers the window; the attributes are written back with setAttributes so the gravity
        // change takes effect.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // The super call runs first, then the listener, and only if one is set.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
