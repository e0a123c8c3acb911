// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.entity.AbstractExpandableItem:
// a group item holding sub items, which BaseQuickAdapter.expandAll() puts in the list after it.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {

    private final List<T> mSubItems = new ArrayList<>();
    private boolean mExpanded;

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
}
