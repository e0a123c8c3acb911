/*
 * Fills an item_record row from RecordData. The value is converted through BGUnitUtil, formatted
 * with FormatUtil.DECIMALFORMAT and shown beside the unit that BGUnitUtil returns. The upper and
 * lower percentages get a "%" suffix. The start, end and work times show as empty text when
 * absent. The content view is registered for child clicks.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.RecordData;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.xplan.common.util.FormatUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordData, BaseViewHolder> {

    private final String SDF = "yyyy-MM-dd";

    public RecordAdapter(@Nullable List<RecordData> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordData data) {
        float value = data.getValue();
        float floorPercent = data.getFloorPercent();
        float upperPercent = data.getUpperPercent();

        holder.setText(R.id.tv_unit, BGUnitUtil.getBgUnit());
        // The percentages are float values concatenated into strings, so 12.5 prints "12.5%" and
        // 10 prints "10.0%".
        holder.setText(R.id.tv_upper, upperPercent + "%");
        holder.setText(R.id.tv_lower, floorPercent + "%");
        holder.setText(R.id.tv_value, FormatUtil.DECIMALFORMAT.format(BGUnitUtil.getBgValue(value)));
        holder.addOnClickListener(R.id.content);

        String startCalendar = data.getStart();
        String endCalendar = data.getEnd();
        String timeOffset = data.getTime();
        holder.setText(R.id.tv_start_time, TextUtils.isEmpty(startCalendar) ? "" : startCalendar);
        holder.setText(R.id.tv_end_time, TextUtils.isEmpty(endCalendar) ? "" : endCalendar);
        holder.setText(R.id.tv_work_time, TextUtils.isEmpty(timeOffset) ? "" : timeOffset);
    }
}
