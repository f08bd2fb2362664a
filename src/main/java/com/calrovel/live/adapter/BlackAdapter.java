/*
 * Binds each blacklist entry to a list row showing nickname, level icon, sex icon and avatar. When
 * the row's button is tapped, it reports the row's uid through the supplied AdapterCallBack.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.renleno.living.R;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.model.BlackListModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.UserMemberLevel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BlackAdapter extends CommonAdapter<BlackListModel.ListBean> {

    private AdapterCallBack callBack;
    /**
     * Built once per adapter from the context and reused for every row's level bitmap.
     */
    private UserMemberLevel memberLevel;

    public BlackAdapter(Context context, int layoutId, List<BlackListModel.ListBean> datas, AdapterCallBack adapterCallBack) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.callBack = adapterCallBack;

        memberLevel = new UserMemberLevel(context);
    }


    @Override
    protected void convert(ViewHolder holder, BlackListModel.ListBean item, int position) {
        holder.setText(R.id.nickname, item.getNickname());
        holder.setImageBitmap(com.calrovel.live.R.id.iconLv, memberLevel.getLevelBitmap(item.getLevel()));
        // Only a sex of "2" shows the female icon; any other value, empty included, shows the male
        // icon, and a null sex throws before either icon is set.
        if (item.getSex().equals("2")) {
            holder.setImageDrawable(com.calrovel.live.R.id.iconSex, ContextCompat.getDrawable(mContext, com.calrovel.live.R.drawable.female));
        } else {
            holder.setImageDrawable(com.calrovel.live.R.id.iconSex, ContextCompat.getDrawable(mContext, com.calrovel.live.R.drawable.male));
        }
        String avatar = item.getAvatar();
        ImageView v = holder.getView(R.id.headImg);
        GlideHelper.loadAvatar(v, avatar);
        // A new listener is attached on every bind and captures this row's item, so a recycled
        // holder reports the uid of the entry it currently shows.
        holder.setOnClickListener(com.calrovel.live.R.id.btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for the monitoring agent; the uid
                // is passed on only when a callback was supplied.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callBack != null) {
                    callBack.onSelected(item.getUid());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
