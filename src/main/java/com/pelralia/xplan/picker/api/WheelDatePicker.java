package com.pelralia.xplan.picker.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelralia.xplan.picker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Year, month and day wheels side by side. Months run 1..12, and the day wheel always holds the
 * days of the chosen month: when the year or month changes, the chosen day is kept, or the month's
 * last day is taken when the month is shorter.
 */
public class WheelDatePicker extends LinearLayout implements IWheelYearPicker, IWheelMonthPicker,
        IWheelDayPicker {

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;

    private int yearStart = 1900;
    private int yearEnd = 2100;
    /**
     * The day last chosen, which may exceed the length of the month on the wheels.
     */
    private int day;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        yearPicker = findViewById(R.id.wheel_date_picker_year);
        monthPicker = findViewById(R.id.wheel_date_picker_month);
        dayPicker = findViewById(R.id.wheel_date_picker_day);
        monthPicker.setCyclic(true);
        dayPicker.setCyclic(true);
        monthPicker.setData(numbers(1, 12));

        WheelPicker.OnItemSelectedListener updateDays = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                updateDays();
            }
        };
        yearPicker.setOnItemSelectedListener(updateDays);
        monthPicker.setOnItemSelectedListener(updateDays);
        dayPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                day = position + 1;
            }
        });

        Calendar today = Calendar.getInstance();
        updateYears();
        setSelectedYear(today.get(Calendar.YEAR));
        setSelectedMonth(today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The layout holding the wheels, with the ids wheel_date_picker_year, _month and _day.
     */
    protected int getLayoutId() {
        return R.layout.view_wheel_date_picker;
    }

    /**
     * Two-digit texts from start to end, both included.
     */
    protected static List<String> numbers(int start, int end) {
        List<String> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }

    /**
     * The number shown by the wheel's middle item.
     */
    protected static int valueOf(WheelPicker picker) {
        return Integer.parseInt(String.valueOf(picker.getData().get(picker.getCurrentItemPosition())));
    }

    private void updateYears() {
        List<Integer> years = new ArrayList<>();
        for (int i = yearStart; i <= yearEnd; i++) {
            years.add(i);
        }
        yearPicker.setData(years);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayPicker.getData().size() != max) {
            dayPicker.setData(numbers(1, max));
        }
        dayPicker.setSelectedItemPosition(Math.min(day, max) - 1);
    }

    /**
     * The date on the wheels at 00:00 of the default time zone.
     */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay());
        return calendar.getTime();
    }

    @Override
    public int getCurrentYear() {
        return valueOf(yearPicker);
    }

    @Override
    public int getYearStart() {
        return yearStart;
    }

    @Override
    public void setYearStart(int start) {
        setYearFrame(start, yearEnd);
    }

    @Override
    public int getYearEnd() {
        return yearEnd;
    }

    @Override
    public void setYearEnd(int end) {
        setYearFrame(yearStart, end);
    }

    /**
     * Years from start to end, both included; the chosen year is kept when it lies within them,
     * else the nearest end is taken.
     */
    @Override
    public void setYearFrame(int start, int end) {
        int year = getCurrentYear();
        yearStart = start;
        yearEnd = end;
        updateYears();
        setSelectedYear(year);
    }

    @Override
    public int getSelectedYear() {
        return getCurrentYear();
    }

    @Override
    public void setSelectedYear(int year) {
        yearPicker.setSelectedItemPosition(year - yearStart);
        updateDays();
    }

    @Override
    public int getSelectedMonth() {
        return getCurrentMonth();
    }

    @Override
    public void setSelectedMonth(int month) {
        monthPicker.setSelectedItemPosition(month - 1);
        updateDays();
    }

    @Override
    public int getCurrentMonth() {
        return valueOf(monthPicker);
    }

    @Override
    public int getYear() {
        return getCurrentYear();
    }

    @Override
    public void setYear(int year) {
        setSelectedYear(year);
    }

    @Override
    public int getMonth() {
        return getCurrentMonth();
    }

    @Override
    public void setMonth(int month) {
        setSelectedMonth(month);
    }

    @Override
    public void setYearAndMonth(int year, int month) {
        setSelectedYear(year);
        setSelectedMonth(month);
    }

    @Override
    public int getSelectedDay() {
        return getCurrentDay();
    }

    /**
     * Days past the end of the month select its last day; the day itself is kept for a longer
     * month chosen later.
     */
    @Override
    public void setSelectedDay(int day) {
        this.day = day;
        updateDays();
    }

    @Override
    public int getCurrentDay() {
        return valueOf(dayPicker);
    }
}
