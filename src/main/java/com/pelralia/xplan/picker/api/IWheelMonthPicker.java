/*
 * Contract for a month wheel exposing the selected and current month.
 */
package com.pelralia.xplan.picker.api;

public interface IWheelMonthPicker {
    int getSelectedMonth();

    void setSelectedMonth(int month);

    int getCurrentMonth();
}
