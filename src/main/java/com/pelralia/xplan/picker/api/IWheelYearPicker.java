/*
 * Contract for a year wheel with a settable start-to-end range, a selected year and the current
 * year.
 */
package com.pelralia.xplan.picker.api;

public interface IWheelYearPicker {
    int getCurrentYear();

    int getYearStart();

    void setYearStart(int start);

    int getYearEnd();

    void setYearEnd(int end);

    void setYearFrame(int start, int end);

    int getSelectedYear();

    void setSelectedYear(int year);
}
