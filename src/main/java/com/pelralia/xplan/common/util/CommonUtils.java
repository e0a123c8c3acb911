package com.pelralia.xplan.common.util;

import android.content.Context;

public class CommonUtils {

    /**
     * dp to pixels at the display's density, rounded to the nearest pixel: 10dp at 3.0 gives 30.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
