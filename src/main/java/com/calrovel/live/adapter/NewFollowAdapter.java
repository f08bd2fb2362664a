/*
 * Binds each NewFollowModel into a row: nickname, avatar through GlideHelper, and a
 * circleProgressBar image chosen by the model's choice flag.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.calrovel.live.R;
import com.calrovel.live.model.NewFollowModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewFollowAdapter extends CommonAdapter<NewFollowModel> {


    public NewFollowAdapter(Context context, int layoutId, List<NewFollowModel> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, NewFollowModel item, int position) {
        holder.setText(R.id.notification_main_column, item.getNickname());
        GlideHelper.loadAvatar((ImageView) holder.getView(com.renleno.living.R.id.headportrait), item.getAvatar());
        // Both branches set a drawable, so a recycled row always reflects the current model:
        // follow_selecter when isChoice is true, follow_or_fans_more when false.
        if (item.isChoice()) {
            holder.setImageDrawable(R.id.circleProgressBar, ContextCompat.getDrawable(mContext, R.drawable.follow_selecter));
        }else{
            holder.setImageDrawable(R.id.circleProgressBar, ContextCompat.getDrawable(mContext, R.drawable.follow_or_fans_more));
        }
    }
}
