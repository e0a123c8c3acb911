/*
 * Loading dialog that cannot be cancelled, with a transparent window centred on screen.
 * show(String) shows it, sets an optional description and gives the progress bar a SpinKit Wave
 * animation. dismiss turns off the bar's indeterminate mode before closing.
 */
package com.pelralia.xplan.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelralia.xplan.common.R;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.Objects;

public class LoadingDialog extends Dialog{
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is requested before super.onCreate and setContentView, because window features must
        // be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getAttributes();

        setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes it, so callers must call dismiss
        // themselves.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.gravity = Gravity.CENTER;
        window.setAttributes(layoutparams);
    }

    @Override
    public void dismiss() {
        // The progress bar is changed only while the dialog is showing, and any exception from the
        // lookup is swallowed, so super.dismiss is always reached.
        if(isShowing()){
            try{
                ProgressBar process = findViewById(R.id.pg_center);
                process.setIndeterminate(false);
            }catch (Exception e){
                //ignore exception
            }
        }
        super.dismiss();

    }

    @Override
    public void show() {
        super.show();
    }

    public void show(String loadingDesc) {
        // show runs first because the first show triggers onCreate, which sets the content; only
        // after that can the lookups below find the progress bar and text views.
        this.show();
        ProgressBar process = findViewById(R.id.pg_center);
        if (!TextUtils.isEmpty(loadingDesc)) {
            TextView tvLoadingDesc = findViewById(R.id.tv_loading_desc);
            tvLoadingDesc.setText(loadingDesc);
        }
        // Each call creates a new Wave drawable and replaces the bar's previous one.
        Wave wave = new Wave();
        process.setIndeterminateDrawable(wave);
    }
}
