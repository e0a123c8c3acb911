// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ColorTemplate: the "no colour"
// marker (e.g. a circle hole left transparent).
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int COLOR_NONE = 0x00123456;
}
