/*
 * Row holder for article items. On creation it binds the holder's ButterKnife-annotated views to
 * the inflated row.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

public class ArticleViewHolder extends BaseViewHolder {

    public ArticleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
