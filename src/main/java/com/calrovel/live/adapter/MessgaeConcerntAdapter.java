/*
 * Inflates the given layout for each CpncernModel in the list; convert writes nothing into the
 * row, so every row shows the layout exactly as inflated.
 */
package com.calrovel.live.adapter;

import android.content.Context;

import com.galmeto.base.bean.CpncernModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessgaeConcerntAdapter extends CommonAdapter<CpncernModel> {


    public MessgaeConcerntAdapter(Context context, int layoutId, List<CpncernModel> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, CpncernModel item, int position) {

    }
}
