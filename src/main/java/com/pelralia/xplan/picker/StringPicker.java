/*
 * Shows a non-cyclic wheel of caller-supplied strings, with the item description forced to empty.
 */
package com.pelralia.xplan.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.pelralia.xplan.picker.api.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class StringPicker extends WheelPicker {

    private List<String> dataList;

    public StringPicker(Context context) {
        super(context);
        init();
    }

    public StringPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setItemStringTextDes("");
        setCyclic(false);
    }


    private void initData() {
        // Nothing is shown until setDataList supplies a non-null list.
        if (dataList == null) {
            return;
        }
        List<CharSequence> data = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            data.add(dataList.get(i));
        }
        setData(data);
    }

    @Override
    public void setItemStringTextDes(String des) {
        // Ignores the argument, so callers cannot set a non-empty description.
        super.setItemStringTextDes("");
    }

    /**
     * The elements are copied into a new list, so later changes to the caller's list appear only
     * after another call.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        initData();
    }
}
