/*
 * Adapter that binds each MemberModel to a list row. It loads the avatar through GlideHelper,
 * always hides headImage1, and uses the single iconVip image as a badge. Managers get the official
 * mark. Other members may get a family mark or a vice mark, and a medal image overrides both; a
 * member with none of these has the badge hidden. Because several branches write to the same view,
 * the order of the checks decides which badge a member ends up with.
 */
package com.calrovel.live.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renleno.living.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.UserMemberLevel;
import com.galmeto.base.bean.live.MemberModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MemberOnlineAdapter extends CommonAdapter<MemberModel> {
    private UserMemberLevel memberLevel;

    public MemberOnlineAdapter(Context context, int layoutId, List<MemberModel> datas) {
        super(context, layoutId, datas);
        memberLevel = new UserMemberLevel(context);
    }

    @Override
    protected void convert(ViewHolder holder, MemberModel memberModel, final int position) {
        GlideHelper.loadAvatar((ImageView) holder.getView(R.id.headImg), memberModel.getAvatar());
        // Hidden on every bind, whatever the member's flags.
        holder.setVisible(com.calrovel.live.R.id.headImage1, false);
        // For managers none of the agent, vice or medal flags are consulted.
        if (memberModel.isIsmanager()) {
            holder.setVisible(com.calrovel.live.R.id.iconVip, true);
            ((ImageView) holder.getView(com.calrovel.live.R.id.iconVip)).setImageResource(com.calrovel.live.R.drawable.icon_official_mark);
        } else {
            // 是否是旗下主播
            if (memberModel.getMy_agent()) {
                holder.setVisible(com.calrovel.live.R.id.iconVip, true);
                ((ImageView) holder.getView(com.calrovel.live.R.id.iconVip)).setImageResource(com.calrovel.live.R.drawable.icon_family_mark);
            }
            // Checked after the family mark, so a member flagged as both ends up showing the vice
            // image; the later setImageResource replaces the earlier one.
            if (memberModel.is_viceAgent()) {
                holder.setVisible(com.calrovel.live.R.id.iconVip, true);
                ((ImageView) holder.getView(com.calrovel.live.R.id.iconVip)).setImageResource(com.calrovel.live.R.drawable.chat_icon_fu);
            }
            // A medal takes precedence over the family and vice marks; without a medal the badge
            // is hidden only when no family or vice mark was set above.
            if (!TextUtils.isEmpty(memberModel.getMedal_use())) {
                holder.setVisible(com.calrovel.live.R.id.iconVip, true);
                GlideHelper.loadImage((ImageView) holder.getView(com.calrovel.live.R.id.iconVip), memberModel.getMedal_use());
            } else if (!memberModel.getMy_agent() && !memberModel.is_viceAgent()) {
                holder.setVisible(com.calrovel.live.R.id.iconVip, false);
            }
        }
    }
}
