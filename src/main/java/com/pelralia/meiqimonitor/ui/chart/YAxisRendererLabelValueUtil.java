/*
 * Gives the fixed Y-axis label values. They are held in mmol/L and converted with BGUnitUtil.toDL
 * when the saved unit is "mg/dl"; any other or missing unit gets the mmol/L list.
 */
package com.pelralia.meiqimonitor.ui.chart;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YAxisRendererLabelValueUtil {

    /**
     * Arrays.asList is fixed-size, so callers cannot add or remove labels from this shared list.
     */
    private final static List<Float> FLOATS = Arrays.asList(0.0f, 1.7f, 3.9f, 6.1f, 7.8f, 11.1f, 24.0f, 40.0f);

    public static List<Float> getLabels() {

        String bgUnit = SharedPreference.getInstance().getBgUnit();

        if ("mmol/L".equals(bgUnit)) {
            // mmol/L
            return FLOATS;

        } else if ("mg/dl".equals(bgUnit)) {
            // mg/dl
            List<Float> floats = new ArrayList<>();

            for (int i = 0; i < FLOATS.size(); i++) {
                floats.add(BGUnitUtil.toDL(FLOATS.get(i)));
            }

            return floats;
        }

        return FLOATS;
    }
}
