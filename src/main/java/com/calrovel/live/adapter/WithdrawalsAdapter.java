/*
 * Shows withdrawal records as rows with a formatted time, a status text and an amount.
 */
package com.calrovel.live.adapter;

import android.content.Context;

import com.calrovel.live.R;
import com.calrovel.live.model.WithdrawalsModel;
import com.calrovel.live.utils.Utility;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WithdrawalsAdapter extends CommonAdapter<WithdrawalsModel> {

    public WithdrawalsAdapter(Context context, int layoutId, List<WithdrawalsModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, WithdrawalsModel cashRecordModel, int i) {
        // A null record leaves the row unbound. Otherwise the date is formatted with yyyy-MM-dd
        // HH:mm, to the minute, and the amount is converted with String.valueOf.
        if(cashRecordModel != null){
            holder.setText(R.id.strTime, Utility.formatTimestampWithPattern("yyyy-MM-dd HH:mm",cashRecordModel.getDate()));
            holder.setText(R.id.strType, cashRecordModel.getStatus());
            holder.setText(R.id.strCash, String.valueOf(cashRecordModel.getMoney()));
        }
    }
}
