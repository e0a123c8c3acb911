/*
 * Converts glucose values from mmol/L to mg/dL using the factor 18, choosing the target unit from
 * the stored preference.
 */
package com.pelralia.meiqimonitor.mvp.model;

import com.pelralia.meiqimonitor.app.SharedPreference;

public class BGUnitUtil {

    private static final float RATIO = 18;

    /**
     * Input is taken as mmol/L. Only the exact string "mg/dl" converts it (5.5 becomes 99); any
     * other unit, including null, returns the value unchanged.
     */
    public static float getBgValue(float value, String unit) {
        if ("mmol/L".equals(unit)) {
            return value;
        } else if ("mg/dl".equals(unit)) {
            return toDL(value);
        }
        return value;
    }

    public static String getBgUnit(){
        return SharedPreference.getInstance().getBgUnit();
    }

    public static float getBgValue(float value){
       return getBgValue(value,SharedPreference.getInstance().getBgUnit());
    }

    public static float toDL(float value) {
        return value * RATIO;
    }

    /**
     * Inverse of toDL: 99 / 18 = 5.5.
     */
    public static float toML(float value) {
        return value / RATIO;
    }
}
