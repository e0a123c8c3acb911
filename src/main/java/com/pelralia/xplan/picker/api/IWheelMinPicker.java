/*
 * Contract for a minute wheel exposing the selected and current minute.
 */
package com.pelralia.xplan.picker.api;

public interface IWheelMinPicker {
    int getSelectedMin();

    void setSelectedMin(int min);

    int getCurrentMin();
}
