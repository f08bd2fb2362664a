/*
 * Binds each MangerModel into a row of the given layout: nickname, an " ID " label followed by the
 * uid, the join time formatted by Utility behind the add_time string, and the avatar loaded
 * through GlideHelper. Pressing the row's btnFollow button hands that row's uid to the
 * AdapterCallBack given at construction, if one was given.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.renleno.living.R;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.Utility;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ManagerAdapter extends CommonAdapter<MangerModel> {
    private AdapterCallBack callBack;

    public ManagerAdapter(Context context, int layoutId, List<MangerModel> datas, AdapterCallBack callBack) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected void convert(ViewHolder holder, final MangerModel model, int position) {
        holder.setText(R.id.nickname, model.getNickname());
        holder.setText(R.id.userId, String.valueOf(Html.fromHtml("<font color='" + ContextCompat.getColor(mContext, com.calrovel.live.R.color.font_b) + "'> ID </font>") + model.getUid()));
        // join_time must be a decimal number string; Long.parseLong throws NumberFormatException
        // on anything else, including null, and the bind then fails.
        String dateStr = Utility.formatTimestamp(Long.parseLong(model.getJoin_time()));
        // add_time is a format string filled with the color_929292 value as an int; the formatted
        // date is appended after the parsed result.
        holder.setText(com.galmeto.im.R.id.content, String.valueOf(Html.fromHtml(String.format(mContext.getString(com.calrovel.live.R.string.add_time), ContextCompat.getColor(mContext, com.calrovel.live.R.color.color_929292))) + dateStr));
        String url = model.getAvatar();
        GlideHelper.loadAvatar((ImageView) holder.getView(R.id.headImg), url);
        holder.setOnClickListener(R.id.btnFollow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null callback is allowed; the click is then ignored.
                if (callBack != null) {
                    callBack.onSelected(model.getUid());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
