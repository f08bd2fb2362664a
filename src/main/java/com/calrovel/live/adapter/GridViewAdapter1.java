/*
 * Shows live-room audience avatars in a grid: each cell loads the member's avatar, hides
 * headImage1 and uses iconVip as a badge slot. The badge shows the member's medal when one is set
 * and is hidden otherwise. A manager's official mark is applied afterwards, so managers always
 * show the mark, even without a medal.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renleno.living.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.UserMemberLevel;
import com.galmeto.base.bean.live.MamberModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//TODO 直播间头像adapter
public class GridViewAdapter1 extends CommonAdapter<MamberModel> {

    private UserMemberLevel memberLevel;

    public GridViewAdapter1(Context context, int layoutId, List<MamberModel> datas) {
        super(context, layoutId, datas);
        memberLevel = new UserMemberLevel(context);

    }


    @Override
    protected void convert(ViewHolder viewHolder, MamberModel item, int position) {

        //TODO 直播间用户头像
        String headImg = item.getAvatar();
        ImageView headimg = viewHolder.getView(R.id.headImg);
        GlideHelper.loadAvatar(headimg, headImg);

        // Hidden on every bind, so a recycled cell never keeps it.
        viewHolder.setVisible(com.calrovel.live.R.id.headImage1,false);

        if (!TextUtils.isEmpty(item.getMedal_use())) {
            viewHolder.setVisible(com.calrovel.live.R.id.iconVip,true);
            ImageView image = viewHolder.getView(com.calrovel.live.R.id.iconVip);
            GlideHelper.loadMedal(image, item.getMedal_use());
        }else {
            // Hidden explicitly so that a recycled cell does not keep the previous member's medal.
            viewHolder.setVisible(com.calrovel.live.R.id.iconVip,false);
        }

        // Runs after the medal check, so for a manager the official mark replaces any medal image.
        if (item.isIsmanager()){
            viewHolder.setVisible(com.calrovel.live.R.id.iconVip,true);
            ImageView image = viewHolder.getView(com.calrovel.live.R.id.iconVip);
            image.setImageResource(com.calrovel.live.R.drawable.icon_official_mark);
        }

    }

}
