/*
 * Shows privilege images from a list of integers, using each integer as a drawable resource id set
 * as the background of the row's ivPrivilege view.
 */
package com.calrovel.live.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;

import java.util.List;

public class NoblePrivilegeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public NoblePrivilegeAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_noble_pri_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.getView(R.id.ivPrivilege).setBackgroundResource(item);
    }
}
