/*
 * Shows messages in one reused, screen-centered Toast with a custom inflated layout. init must be
 * called before toast, because init creates both the Toast and the text view that toast fills in.
 */
package com.pelralia.xplan.common.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelralia.xplan.common.R;

public class XToast implements IToast {

    /**
     * Static, so a later init on any instance replaces the Toast that every instance shows.
     */
    private static Toast mToast;
    private TextView tvMsg;

    @Override
    public void toast(String msg) {

        tvMsg.setText(msg);
        mToast.show();
    }

    @Override
    public void toast(String msg, int duration) {
        // Updates only the text and does not show the Toast.
        tvMsg.setText(msg);
    }

    @Override
    public void init(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.toast, null, false);
        tvMsg = view.findViewById(R.id.msg);

        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER, 0, 0);

    }

    @Override
    public void reset() {

    }
}
