package com.pelralia.meiqimonitor.data;

import com.pelralia.meiqimonitor.ui.adapter.ItemDataAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A day header (ItemDataAdapter.TYPE_GROUP) holding that day's ItemData rows as its sub items.
 */
public class ItemGroupData extends AbstractExpandableItem<ItemData> implements MultiItemEntity {

    private String date;

    @Override
    public int getItemType() {
        return ItemDataAdapter.TYPE_GROUP;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
