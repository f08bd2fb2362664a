/*
 * Binds rooms the user manages (MangerModel) to rows with the name, avatar, an HTML line stating
 * the user's role, and three buttons that each open FragmentMgrActivity. A row whose uid equals
 * the logged-in user's id is treated as the user's own room and keeps the manager button. Other
 * rows disable, grey out and hide it. Every button sends the row's uid as fragmentData and a
 * different FRAGMENTNAME extra.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.living.R;
import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LiveRoomAdapter extends CommonAdapter<MangerModel> {

    public LiveRoomAdapter(Context context, int layoutId, List<MangerModel> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(final ViewHolder holder, final MangerModel mangerModel, int position) {


        holder.setText(R.id.nickname, mangerModel.getNickname());
        String avatar = mangerModel.getAvatar();
        TextView btnManager = holder.getView(com.calrovel.live.R.id.btnManager);
        TextView content = holder.getView(com.galmeto.im.R.id.content);
        ImageView headImg = holder.getView(R.id.headImg);
        GlideHelper.loadAvatar(headImg, avatar);

        // Compares the row's uid with the current user's id as a string, and a null uid throws
        // here.
        if (mangerModel.getUid().equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
            // Html.fromHtml renders the font tag so that the role word appears in the accent
            // colour.
            content.setText(Html.fromHtml("我的身份是 " + "<font color=\"#FE214D\"> 房主</font>"));
            btnManager.setEnabled(true);
            btnManager.setVisibility(View.VISIBLE);
        } else {
            content.setText(Html.fromHtml("我的身份是 " + "<font color=\"#FE214D\"> 房间管理</font>"));
            btnManager.setEnabled(false);
            btnManager.setTextColor(Color.parseColor("#484B59"));
            btnManager.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a reused holder always opens the screens for
        // its current row's uid.
        holder.setOnClickListener(com.calrovel.live.R.id.btnGag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FragmentMgrActivity.class);
                // ManagerFragment1 belongs to the gag button, ManagerFragment2 to the blacklist
                // button and ManagerFragment3 to the manager button. Only this name differs
                // between the three intents.
                intent.putExtra("FRAGMENTNAME", "ManagerFragment1");
                intent.putExtra("fragmentData", mangerModel.getUid());
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(com.calrovel.live.R.id.btnBlackList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "ManagerFragment2");
                intent.putExtra("fragmentData", mangerModel.getUid());
                mContext.startActivity(intent);
            }
        });
        // The manager button is hidden and disabled on rows the user does not own, so this handler
        // only fires for the user's own room.
        holder.setOnClickListener(com.calrovel.live.R.id.btnManager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "ManagerFragment3");
                intent.putExtra("fragmentData", mangerModel.getUid());
                mContext.startActivity(intent);
            }
        });

    }
}
