/*
 * Binds live rooms to grid cells. Each cell has a square cover sized from the screen width, a lock
 * marker for password rooms, an optional family label and the host's name.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renleno.living.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.galmeto.base.bean.live.LiveModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LiveRecyclerAdapter1 extends CommonAdapter<LiveModel> {
    private Context context;

    public LiveRecyclerAdapter1(Context context, int layoutId, List<LiveModel> list) {
        super(context, layoutId, list);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, LiveModel liveModel, int position) {
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.live_cover).getLayoutParams();
        // The cover is a square a third of the screen width wide, so a 1080-pixel screen gives a
        // 360 by 360 cover. The params are set back before the image loads.
        layoutParams.height = ScreenUtils.getScreenWidth(context) / 3;
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 3;
        holder.getView(R.id.live_cover).setLayoutParams(layoutParams);
        ImageView imageView = holder.getView(R.id.live_cover);
        GlideHelper.loadImage(imageView, liveModel.getCover());

        // A room_password value of "1" shows the lock marker, and null or any other value hides
        // it.
        if(liveModel.getRoom_password()!=null&&liveModel.getRoom_password().equals("1")){
            holder.getView(R.id.iv_scret_img).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.iv_scret_img).setVisibility(View.GONE);
        }

         String familyName = liveModel.getFamily();
         // The family label shows only for a non-null, non-empty name that is not the fixed
         // placeholder string. Every other case hides it.
         if(familyName!=null&&!familyName.equals("")&&!familyName.equals("暂无公会")){
              holder.setVisible(com.calrovel.live.R.id.textView3,true);
              holder.setText(com.calrovel.live.R.id.textView3,familyName);
         }else {
              holder.setVisible(com.calrovel.live.R.id.textView3,false);
         }
        holder.setText(R.id.nickname, liveModel.getHost().getUsername());
    }
}
