/*
 * Tells whether a list of readings moves strictly one way by comparing the BGElectric of each
 * neighbouring pair and counting rises and falls.
 */
package com.pelralia.meiqimonitor.util;

import android.util.Log;

import com.pelralia.xplan.http.data.BloodGlucose;

import java.util.List;

/**
 * @function: 判断血糖数据是一直升或者一直降
 */

public class UpAndDownUtil {

    public static final int UP = 1;
    public static final int DOWN = -1;
    public static final int OHTER = 0;

    public static int isUpOrDown(List<BloodGlucose> mBloodGlucoseList) {
        int size = mBloodGlucoseList.size();
        int upSize = 0;
        int downSize = 0;
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                BloodGlucose mBloodGlucose = mBloodGlucoseList.get(i);
                BloodGlucose beforeBloodGlucose = mBloodGlucoseList.get(i - 1);
                if (beforeBloodGlucose.getBGElectric() < mBloodGlucose.getBGElectric()) {
                    upSize++;
                    Log.i("UpAndDownUtil", "upSize: " + upSize);
                } else if (beforeBloodGlucose.getBGElectric() > mBloodGlucose.getBGElectric()) {
                    downSize++;
                    Log.i("UpAndDownUtil", "downSize: " + downSize);
                } else {
                    Log.i("UpAndDownUtil", "other ");
                }
            }
        }
        // All size - 1 pairs must agree: for 3, 5, 7 upSize is 2 and the result is UP, while 3, 5,
        // 5 gives OHTER. A one-item list has no pairs and returns UP because that check comes
        // first, and an empty list returns OHTER.
        if (upSize == size - 1) {
            return UP;
        } else if (downSize == size - 1) {
            return DOWN;
        }
        return OHTER;
    }
}
