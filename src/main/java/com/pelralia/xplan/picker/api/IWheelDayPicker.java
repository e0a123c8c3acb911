/*
 * Contract for a day wheel that keeps a year and month alongside the selected and current day.
 */
package com.pelralia.xplan.picker.api;

public interface IWheelDayPicker {
    int getYear();

    void setYear(int year);

    int getMonth();

    void setMonth(int month);

    void setYearAndMonth(int year, int month);

    int getSelectedDay();

    void setSelectedDay(int day);

    int getCurrentDay();
}
