/*
 * Binds each GuardianModel to a ranking row. The row shows the level in a bundled condensed bold
 * font, the nickname, the amount formatted by Utility.formatAmount after a fixed label, and an
 * avatar loaded through GlideHelper. The row's adapter position alone decides the rank badge and
 * the rank number printed beside it. A UserMemberLevel created once in the constructor supplies
 * the bitmap used for positions outside the top three.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.living.R;
import com.calrovel.live.model.GuardianModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.utils.Utility;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GuardianRankAdapter extends CommonAdapter<GuardianModel> {
    /**
     * Created once from the constructor's context and reused by every convert call to get a level
     * bitmap keyed by position.
     */
    private UserMemberLevel memberLevel;

    public GuardianRankAdapter(Context context, int layoutId, List<GuardianModel> list) {
        super(context, layoutId, list);
        // Sets the base adapter's inherited context field, which convert reads to reach the app's
        // assets for the font.
        this.mContext = context;
        memberLevel = new UserMemberLevel(context);
    }

    @Override
    protected void convert(ViewHolder holder, GuardianModel item, int position) {
        // The font is read from assets on every bind, and the name must match a bundled file or
        // createFromAsset throws.
        Typeface fontBold = Typeface.createFromAsset(mContext.getAssets(), "DINCond-Bold.otf");
        TextView tvLevel = holder.getView(R.id.tv_treasure_level);
        tvLevel.setTypeface(fontBold);
        holder.setText(R.id.tv_treasure_level, item.getLevel());
        holder.setText(R.id.nickname, item.getNickname());
        // The id comes from another module's R class, so the row layout must contain a view with
        // that id.
        holder.setText(com.galmeto.im.R.id.content, "贡献:" + Utility.formatAmount(item.getAmount()));
        String avatar = item.getAvatar();
        ImageView headImg = holder.getView(R.id.headImg);
        GlideHelper.loadAvatar(headImg, avatar);

        // The avatar's layout params are read here and set back after the switch without changes
        // in between, so its size stays as the layout defines it.
        ViewGroup.LayoutParams params = holder.getView(R.id.headImg).getLayoutParams();
         // Ranks follow the raw adapter position. Position 0 falls to the default case, and
         // position 2, for example, shows rank_two with the text "2".
         switch (position) {
            case 1:
                holder.setVisible(R.id.rankTop, true);
                holder.setImageResource(R.id.rankTop, com.calrovel.live.R.drawable.rank_one);
                break;
            case 2:
                holder.setVisible(R.id.rankTop, true);
                holder.setImageResource(R.id.rankTop, com.calrovel.live.R.drawable.rank_two);
                break;
            case 3:
                holder.setVisible(R.id.rankTop, true);
                holder.setImageResource(R.id.rankTop, com.calrovel.live.R.drawable.rank_three);
                break;
            default:
                // Any position outside 1 to 3 hides the badge, yet still assigns it the bitmap
                // that UserMemberLevel returns for that position.
                holder.setVisible(R.id.rankTop, false);
                holder.setImageBitmap(R.id.rankTop, memberLevel.getLevelBitmap(position));
                break;
        }
        holder.getView(R.id.headImg).setLayoutParams(params);;
        // The same raw position drives the badge above, so the text and badge agree.
        holder.setText(R.id.strRankTop,String.valueOf(position));
    }
    /**
     * Maps a star string "1" to "6" onto level 0 to 5 and then onto the six anchor_start
     * backgrounds. For example, "3" gives level 2 and anchor_start_3. Any other string leaves
     * level at -1 and hides the view. A null string throws, because a String switch calls
     * hashCode.
     */
    private void setAnchorStartBackground(View view, String old_anchor_start) {
        int level = -1;
        // Made visible up front so each matching case only sets a background; the default branch
        // hides it again.
        view.setVisibility(View.VISIBLE);
        switch (old_anchor_start) {
            case "1":
                level = 0;
                break;
            case "2":
                level = 1;
                break;
            case "3":
                level = 2;
                break;
            case "4":
                level = 3;
                break;
            case "5":
                level = 4;
                break;
            case "6":
                level = 5;
                break;
        }
        switch (level) {
            case 0:
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_1);
                break;
            case 1:
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_2);
                break;
            case 2:
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_3);
                break;
            case 3:
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_4);
                break;
            case 4:
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_5);
                break;
            case 5:
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_6);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }
}
