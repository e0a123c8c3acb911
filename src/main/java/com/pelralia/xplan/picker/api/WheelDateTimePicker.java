/*
 * Extends the date picker with hour and minute wheels, taken from its own layout, which the parent
 * constructor inflates through getLayoutId. The hour and minute wheels hold 00..23 and 00..59,
 * start at the current time, and have no listeners, so changing them never touches the day wheel.
 * getCurrentDate takes the parent's midnight date and sets the hour and minute on top of it.
 */
package com.pelralia.xplan.picker.api;

import android.content.Context;
import android.util.AttributeSet;

import com.pelralia.xplan.picker.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The date wheels plus hour (0..23) and minute (0..59) wheels.
 */
public class WheelDateTimePicker extends WheelDatePicker implements IWheelHourPicker, IWheelMinPicker {

    private final WheelPicker hourPicker;
    private final WheelPicker minPicker;

    public WheelDateTimePicker(Context context) {
        this(context, null);
    }

    public WheelDateTimePicker(Context context, AttributeSet attrs) {
        // The parent constructor has already inflated this class's layout, so the hour and minute
        // wheels can be found right after it returns.
        super(context, attrs);
        hourPicker = findViewById(R.id.wheel_date_picker_hour);
        minPicker = findViewById(R.id.wheel_date_picker_min);
        hourPicker.setCyclic(true);
        minPicker.setCyclic(true);
        // Items start at zero, so each position equals its value, which lets setSelectedHour and
        // setSelectedMin pass a value straight in as a position.
        hourPicker.setData(numbers(0, 23));
        minPicker.setData(numbers(0, 59));

        Calendar now = Calendar.getInstance();
        setSelectedHour(now.get(Calendar.HOUR_OF_DAY));
        setSelectedMin(now.get(Calendar.MINUTE));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_wheel_date_time_picker;
    }

    /**
     * The date and time on the wheels, seconds 0, in the default time zone.
     */
    @Override
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // The parent date has zero seconds and milliseconds, so only the hour and minute are set;
        // for example, 14 and 05 give 14:05:00 on the chosen day.
        calendar.setTime(super.getCurrentDate());
        calendar.set(Calendar.HOUR_OF_DAY, getCurrentHour());
        calendar.set(Calendar.MINUTE, getCurrentMin());
        return calendar.getTime();
    }

    @Override
    public int getSelectedHour() {
        return getCurrentHour();
    }

    @Override
    public void setSelectedHour(int hour) {
        hourPicker.setSelectedItemPosition(hour);
    }

    @Override
    public int getCurrentHour() {
        return valueOf(hourPicker);
    }

    @Override
    public int getSelectedMin() {
        return getCurrentMin();
    }

    @Override
    public void setSelectedMin(int min) {
        minPicker.setSelectedItemPosition(min);
    }

    @Override
    public int getCurrentMin() {
        return valueOf(minPicker);
    }
}
