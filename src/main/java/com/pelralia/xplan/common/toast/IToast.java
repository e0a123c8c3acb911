/*
 * Contract for a toast provider that ToastUtil calls after init receives a Context.
 */
package com.pelralia.xplan.common.toast;

import android.content.Context;

public interface IToast {

    void toast(String msg);

    void toast(String msg, int duration);

    void init(Context context);

    void reset();
}
