/*
 * Data for one timed event row of a day list, filled field by field by whoever builds the list.
 * getItemType always returns TYPE_ITEM, which the multi-type adapter uses to pick this row's
 * layout instead of the day header's.
 */
package com.pelralia.meiqimonitor.data;

import com.pelralia.meiqimonitor.ui.adapter.ItemDataAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One event row under a day (ItemDataAdapter.TYPE_ITEM): time "HH:mm", title, name, count,
 * description, the source object (Marker or Reference) and its time in ms for sorting.
 */
public class ItemData implements MultiItemEntity {

    private String time;
    private String text;
    private String name;
    private int count;
    private String desc;
    /**
     * Held as Object, so readers such as MarkerActivity check it with instanceof before casting it
     * to Marker.
     */
    private Object data;
    /**
     * Milliseconds, kept beside the formatted time so rows can be ordered by number; the "HH:mm"
     * text alone does not carry the day.
     */
    private long timestamp;

    @Override
    public int getItemType() {
        return ItemDataAdapter.TYPE_ITEM;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
