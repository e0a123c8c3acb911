/*
 * Deprecated adapter that ties StatisticalData items to the item_statistical_data layout. init and
 * convert are both empty, so rows show the layout unchanged and register no click targets.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.support.annotation.Nullable;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.StatisticalData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

@Deprecated
public class StatisticalDataAdapter extends BaseQuickAdapter<StatisticalData, StatisticalDataViewHolder> {

    public StatisticalDataAdapter(@Nullable List<StatisticalData> data) {
        super(R.layout.item_statistical_data, data);
        init();
    }

    private void init() {
    }

    @Override
    protected void convert(StatisticalDataViewHolder holder, StatisticalData data) {

    }
}
