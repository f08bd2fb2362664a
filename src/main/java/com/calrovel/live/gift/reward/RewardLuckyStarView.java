/*
 * Shows a coin block and a nine-digit prize counter for a reward type, reading the prize for types
 * "1" to "4" from the reward info.
 */
package com.calrovel.live.gift.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleObserver;

import com.calrovel.live.R;
import com.galmeto.base.bean.RewardInfoModel;

public class RewardLuckyStarView extends FrameLayout implements LifecycleObserver {

    private Context context;
    private RelativeLayout coinLayout;
    private TSLinearLayout numberLayout;

    public RewardLuckyStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = View.inflate(getContext(), R.layout.reward_lucky_star_view_layout, null);
        coinLayout = root.findViewById(R.id.rlRewardCoin);
        numberLayout = root.findViewById(R.id.tsLuckyRewardNum);
        numberLayout.buildLayout("1");
        addView(root);
    }

    /**
     * Both parts are made visible first. Type "0" then hides only the coin block, and an unknown
     * type leaves the counter unchanged. The counter still drops the number when this view is off
     * screen, since TSLinearLayout.setNumber checks isShown.
     */
    public void setReward(String rewardType, RewardInfoModel rewardInfoModel) {
        coinLayout.setVisibility(VISIBLE);
        numberLayout.setVisibility(VISIBLE);
        switch (rewardType) {
            case "0":
                coinLayout.setVisibility(GONE);
                break;
            case "1":
                //稀有
                numberLayout.setNumber(rewardInfoModel.getStarReward_award_price_1());
                break;
            case "2":
                //史诗
                numberLayout.setNumber(rewardInfoModel.getStarReward_award_price_2());
                break;
            case "3":
                //豪华
                numberLayout.setNumber(rewardInfoModel.getStarReward_award_price_3());
                break;
            case "4":
                //传说
                numberLayout.setNumber(rewardInfoModel.getStarReward_award_price_4());
                break;
        }
    }

    public void reset() {

    }

    /**
     * Cancels pending digit scrolls in the counter. The counter keeps its cells, so setReward can
     * still be called later.
     */
    public void release() {
        numberLayout.release();
    }

}
