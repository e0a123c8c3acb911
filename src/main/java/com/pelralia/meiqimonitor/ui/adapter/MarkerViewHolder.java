/*
 * Row holder for marker items. It binds ButterKnife views and registers the content view for child
 * clicks when it is created.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelralia.meiqimonitor.R;
import com.chad.library.adapter.base.BaseViewHolder;

public class MarkerViewHolder extends BaseViewHolder {

    public MarkerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        addOnClickListener(R.id.content);
    }
}
