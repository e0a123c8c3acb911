/*
 * Builds tinted drawables from color state lists. getStateDrawable copies the drawable from its
 * constant state when it has one, then wraps and mutates the copy and applies the tint list.
 * Tinting the returned drawable therefore leaves other drawables that share its original state
 * unchanged.
 */
package com.pelralia.xplan.common.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtil {

    /**默认selector颜色*/
    public static ColorStateList createDefaultColorStateList() {

        //蓝色选中状态
        int checkedColor = Color.parseColor("#1093FF");
        int uncheckedColor = Color.parseColor("#999999");
        // Colors pair with states by index, and ColorStateList uses the first state that matches.
        // The empty default state must therefore stay last, or it would hide the selected color.
        int[] colors = new int[]{checkedColor,uncheckedColor};

        // two states for our selector
        int[][] states = new int[2][];
        // selected
        states[0] = new int[]{android.R.attr.state_selected};
        // default / unselected
        states[1] = new int[]{};
        // the color state list
        return new ColorStateList(states, colors);
    }

    /**
     * 返回drawable的着色Drawable
     *
     * @param drawable 需要更改颜色的drawable
     * @param colors 各状态对应的颜色
     * @param resList 状态列表
     */
    public static Drawable getStateDrawable(Drawable drawable, int[] colors, int[][] resList) {

        // resList[i] receives colors[i], so both arrays need the same length and order.
        ColorStateList colorStateList = new ColorStateList(resList, colors);
        return getStateDrawable(drawable, colorStateList);
    }

    /**
     * 返回Drawable的着色Drawable
     *
     * @param drawable 需要更改颜色的drawable
     * @param colorStateList 着色使用的颜色列表
     */
    public static Drawable getStateDrawable(Drawable drawable, ColorStateList colorStateList) {

        Drawable.ConstantState state = drawable.getConstantState();
        // A fresh copy from the constant state keeps the tint from reaching other drawables loaded
        // from the same resource.
        if(null != state) drawable = state.newDrawable();

        // mutate gives the wrapper its own state, so setTintList changes only this instance.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(drawable, colorStateList);
        return drawable;
    }
}
