/*
 * Shows a cyclic wheel of consecutive integers from start to end inclusive, rebuilt whenever the
 * range changes; the constructors set 0..100. Position p holds the value start + p.
 */
package com.pelralia.xplan.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.pelralia.xplan.picker.api.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class NumberPicker extends WheelPicker {
    private int start;
    private int end;
    private String itemDesc;

    public void setItemDesc(String desc) {
        this.itemDesc = desc;
        setItemStringTextDes(itemDesc);
    }

    public NumberPicker(Context context) {
        super(context);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setCyclic(true);
        setTempStartAndEnd(0,100);
    }

    private void initData() {
        List<Integer> data = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            data.add(i);
        }
        setData(data);
    }

    @Override
    public void setItemStringTextDes(String des) {
        super.setItemStringTextDes(des);
    }

    public int getTemp() {
        // The cast assumes the data is still the Integer list built by initData.
        return (Integer) getData().get(getCurrentItemPosition());
    }

    public void setTemp(int temp) {
        // Converts a value to its position: with the range 16..30, a temp of 20 gives position 4.
        // A value outside the range gives a position outside the data.
        setSelectedItemPosition((temp - start));
    }

    public void setTempStartAndEnd(int start, int end) {
        this.start = start;
        this.end = end;
        initData();
    }
}
