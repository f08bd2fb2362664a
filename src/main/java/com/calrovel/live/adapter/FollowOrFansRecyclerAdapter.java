/*
 * Binds follow and fan list rows: each row shows the user's nickname, loads the avatar and puts
 * the signature into a content view from the im module's resources.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renleno.living.R;
import com.galmeto.base.bean.CpncernModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FollowOrFansRecyclerAdapter extends CommonAdapter<CpncernModel> {

    public FollowOrFansRecyclerAdapter(Context context, int layoutId, List<CpncernModel> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, CpncernModel item, int position) {
        holder.setText(R.id.nickname, item.getNickname());

        String headImg = item.getAvatar();
        ImageView headimg = holder.getView(R.id.headImg);


        GlideHelper.loadAvatar(headimg, headImg);

        // The content id comes from com.galmeto.im.R, not from this module's R.
        holder.setText(com.galmeto.im.R.id.content, item.getSign());
    }
}
