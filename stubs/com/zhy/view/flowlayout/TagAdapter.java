// Stands in for zhy flowlayout-lib (com.zhy.view.flowlayout.TagAdapter): the tags' data and their views.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * The library's notifyDataChanged is not here, so a TagFlowLayout in this stub picks up changed
 * data only through a new setAdapter call.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag at position starts out selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
