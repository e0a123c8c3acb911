/*
 * Contract for an hour wheel exposing the selected and current hour.
 */
package com.pelralia.xplan.picker.api;

public interface IWheelHourPicker {
    int getSelectedHour();

    void setSelectedHour(int hour);

    int getCurrentHour();
}
