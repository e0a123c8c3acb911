/*
 * Adapter for Marker items over the item_marker layout. convert writes nothing, so rows show the
 * layout as inflated. Clicks come from the registration made in MarkerViewHolder.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.support.annotation.Nullable;

import com.pelralia.meiqimonitor.R;
import com.pelralia.xplan.http.data.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class MarkerAdapter extends BaseQuickAdapter<Marker, MarkerViewHolder> {

    public MarkerAdapter(@Nullable List<Marker> data) {
        super(R.layout.item_marker, data);
        init();
    }

    private void init() {
    }

    @Override
    protected void convert(MarkerViewHolder holder, Marker data) {

    }
}
