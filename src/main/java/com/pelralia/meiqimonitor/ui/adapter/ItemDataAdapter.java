/*
 * Renders a mixed list of group headers and entries, choosing the layout from each entity's item
 * type. Group rows show a date, and item rows show time, text and description. convert casts by
 * view type, so type 1 entities must be ItemGroupData and type 2 entities must be ItemData.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.ItemData;
import com.pelralia.meiqimonitor.data.ItemGroupData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ItemDataAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These view types are passed to addItemType. Each entity's getItemType must return one of
     * them, or no layout is registered for that entity.
     */
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_GROUP = 1;

    public ItemDataAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ITEM, R.layout.item_item_data);
        addItemType(TYPE_GROUP, R.layout.item_item_group);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItem) {
        switch (holder.getItemViewType()) {
            case TYPE_GROUP:
                ItemGroupData group = (ItemGroupData) multiItem;
                String date = group.getDate();
                holder.setText(R.id.tv_date, TextUtils.isEmpty(date) ? "" : date);
                // Group rows get a listener that does nothing. Setting any listener makes the
                // header clickable, so taps on it are taken by this no-op.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case TYPE_ITEM:
                ItemData item = (ItemData) multiItem;
                // The name is preferred, and the text is used only when the name is empty. If both
                // are empty, the row shows "-".
                String text = TextUtils.isEmpty(item.getName()) ? item.getText() : item.getName();
                String time = item.getTime();
                String desc = item.getDesc();
                holder.setText(R.id.tv_time, TextUtils.isEmpty(time) ? "-" : time);
                holder.setText(R.id.tv_text, TextUtils.isEmpty(text) ? "-" : text);
                holder.setText(R.id.tv_desc, TextUtils.isEmpty(desc) ? "-" : desc);
                holder.addOnClickListener(R.id.content);
                break;
        }
    }
}
