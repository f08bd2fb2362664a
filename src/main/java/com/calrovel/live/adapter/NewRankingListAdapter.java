/*
 * Binds ranking rows in two layouts chosen by rankType. For any type but "family", a row shows
 * level, nickname, a value line whose label and field depend on the type, a 40dp avatar, a rank
 * number of position + 2, and, where present, anchor-level and newStar badges. For "family", it
 * shows the family block with a position-based bitmap, wealth value and a rank number equal to the
 * position, with larger red-text rows for positions 0 to 3.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renleno.living.R;
import com.calrovel.live.model.RankingListModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.RankLevelView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewRankingListAdapter extends CommonAdapter<RankingListModel> {
    private UserMemberLevel memberLevel;
    /**
     * Compared with equals on every bind, so it must not be null; the values tested are "family",
     * "recharge", "spend" and "consume".
     */
    private String rankType;

   public NewRankingListAdapter(Context context, int layoutId, List<RankingListModel> datas, String rankType) {
        super(context, layoutId, datas);
        this.mContext = context;
        memberLevel = new UserMemberLevel(this.mContext);
        this.rankType = rankType;
    }

    @Override
    protected void convert(ViewHolder holder, RankingListModel item, int position) {
        // family_rank is hidden here and shown in the family branch; both branches set it because
        // rows are recycled.
        if (!rankType.equals("family")) {
            holder.setVisible(R.id.family_rank, false);
            RankLevelView rankLevelView = ((RankLevelView)holder.getView(R.id.icon_lv));
            rankLevelView.setLevel(item.getLevel() + "");
            holder.setText(R.id.nickname, item.getNickname());
            // recharge shows diff_numval labelled as the gap to the rank above, spend shows numval
            // labelled as luck value, and every other non-family type shows numval labelled as
            // charm value, each formatted to two decimals by Utility.
            if (rankType.equals("recharge")) {
                holder.setText(com.galmeto.im.R.id.content, "距上一名:" + Utility.formatCountTwoDecimals(item.getDiff_numval()));
            } else if (rankType.equals("spend")) {
                holder.setText(com.galmeto.im.R.id.content, "幸运值:" + Utility.formatCountTwoDecimals(item.getNumval()));
            } else {
                holder.setText(com.galmeto.im.R.id.content, "魅力值:" + Utility.formatCountTwoDecimals(item.getNumval()));
            }

            String url = item.getAvatar();
            // getAvatar must not return null; an empty url skips the Glide load.
            if (!url.isEmpty()) {
                GlideHelper.loadAvatar((ImageView) holder.getView(R.id.headImg), url);
            }
            ViewGroup.LayoutParams layoutParams = holder.getView(R.id.headImg).getLayoutParams();
            holder.setVisible(com.calrovel.live.R.id.splash, true);
            layoutParams.height = layoutParams.width = ScreenUtils.dipToPx(mContext, 40);
            holder.getView(R.id.headImg).setLayoutParams(layoutParams);
            // The shown rank is offset by two: the first row (position 0) shows 2, the fifth shows
            // 6.
            holder.setText(R.id.strRankTop, String.valueOf(position + 2));

            //主播等级设置背景
            if ("consume".equals(rankType) && !TextUtils.isEmpty(item.getStar())) {
                // Only "consume" rows with a non-empty star change iv_anchor_level; other rows
                // leave its visibility and background as they were.
                setAnchorLevelBackground(holder.getView(com.calrovel.live.R.id.iv_anchor_level), item.getStar());
            }


            ImageView newStar = ((ImageView) holder.getView(com.calrovel.live.R.id.newStar));
            // A null or empty newStar leaves the badge untouched; "1" to "4" show the matching
            // avatar_level drawable, and any other value hides it.
            if (!TextUtils.isEmpty(item.getNewStar())) {
                switch (item.getNewStar()) {
                    case "1":
                        newStar.setVisibility(View.VISIBLE);
                        newStar.setImageResource(com.calrovel.live.R.drawable.avatar_level_1);
                        break;
                    case "2":
                        newStar.setVisibility(View.VISIBLE);
                        newStar.setImageResource(com.calrovel.live.R.drawable.avatar_level_2);
                        break;
                    case "3":
                        newStar.setVisibility(View.VISIBLE);
                        newStar.setImageResource(com.calrovel.live.R.drawable.avatar_level_3);
                        break;
                    case "4":
                        newStar.setVisibility(View.VISIBLE);
                        newStar.setImageResource(com.calrovel.live.R.drawable.avatar_level_4);
                        break;
                    default:
                        newStar.setVisibility(View.GONE);

                }
            }
        } else {
            // rankTop's bitmap comes from memberLevel by row position.
            holder.setImageBitmap(R.id.rankTop, memberLevel.getRankBitmap(position));
            holder.setVisible(R.id.family_rank, true);
            holder.setText(R.id.family_rank_name, item.getFamilyname());
            holder.setText(com.calrovel.live.R.id.family_rank_coin, "财富值:" + Utility.formatCountTwoDecimals(item.getNumval()));
            ViewGroup.LayoutParams layoutParams = holder.getView(R.id.headImg).getLayoutParams();
            // Positions 0 to 3 get red text and a 64dp avatar; from position 4 on, white text and
            // 40dp, so position 3 is 64dp and position 4 is 40dp.
            if (position > 3) {
                holder.setTextColor(R.id.family_rank_name, Color.parseColor("#ffffff"));
                holder.setTextColor(com.calrovel.live.R.id.family_rank_coin, Color.parseColor("#ffffff"));
                layoutParams.height = layoutParams.width = ScreenUtils.dipToPx(mContext, 40);
            } else {
                holder.setTextColor(R.id.family_rank_name, Color.parseColor("#ff2818"));
                holder.setTextColor(com.calrovel.live.R.id.family_rank_coin, Color.parseColor("#ff2818"));
                layoutParams.height = layoutParams.width = ScreenUtils.dipToPx(mContext, 64);
            }
            holder.getView(R.id.headImg).setLayoutParams(layoutParams);
            // Unlike the other branch, the family rank number is the raw position, so the first
            // row shows 0.
            holder.setText(R.id.strRankTop, String.valueOf(position));
        }
    }

    /**
     * Makes the view visible, then picks anchor_start_1 to anchor_start_6 for levels "1" to "6";
     * any other string, such as "7" or "0", hides it again.
     */
    private void setAnchorLevelBackground(View view, String level) {
        view.setVisibility(View.VISIBLE);
        switch (level) {
            case "1":
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_1);
                break;
            case "2":
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_2);
                break;
            case "3":
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_3);
                break;
            case "4":
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_4);
                break;
            case "5":
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_5);
                break;
            case "6":
                view.setBackgroundResource(com.calrovel.live.R.drawable.anchor_start_6);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }



}
