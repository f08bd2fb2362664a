/*
 * Shows the current reward for a gift as a Lottie animation with a nine-digit prize counter, or as
 * a buy-VIP image when the user's VIP level is below the gift's limit. setReward stores the host
 * id and gift model and then calls showReward, which picks the visuals. onClick later reads the
 * same stored gift model to decide whether a tap on the animation opens the nobility web page. A
 * slide-in runs only when the reward id differs from the last one shown. release stops the
 * animation, the counter and the slide animator.
 */
package com.calrovel.live.gift.reward;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.web.WebActivity;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.RewardModel;
import com.galmeto.base.bean.live.GiftModel;
import com.galmeto.base.helper.UserInfoManager;

@NBSInstrumented
public class RewardLayout extends RelativeLayout implements LifecycleObserver, View.OnClickListener {

    private TSLinearLayout numberLayout;
    private LottieAnimationView lottieView;
    private RewardViewModel viewModel;
    /**
     * Id of the last reward that triggered the slide-in. It starts at "-1", so a first reward
     * whose id is not "-1" slides in.
     */
    private String lastRewardId = "-1";
    private String hostId;
    private GiftModel giftModel;
    private Context context;
    private ObjectAnimator slideAnimator;
    private RelativeLayout rootLayout;

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated without a parent and then attached with addView, so its root
        // becomes a child of this view.
        View root = inflate(getContext(), R.layout.great_reward_layout, null);
        lottieView = root.findViewById(R.id.lottieView);
        numberLayout = root.findViewById(R.id.tsLayout);
        rootLayout = root.findViewById(R.id.rlRoot);
        lottieView.setOnClickListener(this);
        // Style "1" selects the small digit and separator sizes of TSLinearLayout.
        numberLayout.buildLayout("1");
        addView(root);
        // The view model is scoped to the hosting activity, so the context passed in must be a
        // BaseActivity or this cast throws.
        viewModel = ViewModelProviders.of((BaseActivity) context).get(RewardViewModel.class);
    }

    /**
     * The user's VIP level string must parse as an integer, and awardModel must carry a gift
     * model. Reward info is read only for reward types "1" to "4".
     */
    private void showReward(RewardModel awardModel) {
        int level = Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level());
        // A VIP limit of 0 means no limit. Otherwise a user below the limit sees the static
        // buy-VIP image with all nines in the counter, and a tap on the image goes through onClick
        // to the nobility page.
        if (awardModel.getModel().getVipLimit() !=0
                && level < awardModel.getModel().getVipLimit()) {
            rootLayout.setVisibility(VISIBLE);
            lottieView.setVisibility(VISIBLE);
            numberLayout.setVisibility(VISIBLE);
            numberLayout.setNumber("999999999");
            lottieView.cancelAnimation();
            lottieView.setImageResource(R.drawable.reward_buy_vip);
        } else {
            // Count defaults to 1 when the gift has none and picks the animation tier below: under
            // 500 is tier 1, 500 to 999 is tier 2, and 1000 or more is tier 3. For example, a
            // count of 750 loads the assets under anim/.../2.
            int count = 1;
            if (!TextUtils.isEmpty(awardModel.getModel().getCount())) {
                count = Integer.parseInt(awardModel.getModel().getCount());
            }
            rootLayout.setVisibility(VISIBLE);
            // Type "0" hides the block. A value other than "0" to "4" leaves rootLayout visible
            // with whatever the animation and counter showed before.
            switch (awardModel.getModel().getRewardType()) {
                case "0":
                    rootLayout.setVisibility(GONE);
                    numberLayout.setVisibility(GONE);
                    break;
                case "1":
                    //稀有
                    if (!lastRewardId.equals(awardModel.getModel().getId())) {
                        startSlideAnimation();
                        lastRewardId = awardModel.getModel().getId();
                    }
                    if (count < 500) {
                        lottieView.setImageAssetsFolder("anim/rare/1/images");
                        lottieView.setAnimation("anim/rare/1/xy1.json");
                    } else if (500 <= count && count < 1000) {
                        lottieView.setImageAssetsFolder("anim/rare/2/images");
                        lottieView.setAnimation("anim/rare/2/xy2.json");
                    } else {
                        lottieView.setImageAssetsFolder("anim/rare/3/images");
                        lottieView.setAnimation("anim/rare/3/xy3.json");
                    }
                    lottieView.setVisibility(VISIBLE);
                    numberLayout.setVisibility(VISIBLE);
                    // The counter shows this reward type's prize from the reward info. It was made
                    // visible on the line above because TSLinearLayout.setNumber drops numbers
                    // while the layout is not shown.
                    numberLayout.setNumber(awardModel.getRewardInfoModel().getStarReward_award_price_1());
                    lottieView.playAnimation();
                    break;
                case "2":
                    //史诗
                    if (!lastRewardId.equals(awardModel.getModel().getId())) {
                        startSlideAnimation();
                        lastRewardId = awardModel.getModel().getId();
                    }
                    if (count < 500) {
                        lottieView.setImageAssetsFolder("anim/epic/1/images");
                        lottieView.setAnimation("anim/epic/1/shish1.json");
                    } else if (500 <= count && count < 1000) {
                        lottieView.setImageAssetsFolder("anim/epic/2/images");
                        lottieView.setAnimation("anim/epic/2/shish2.json");
                    } else {
                        lottieView.setImageAssetsFolder("anim/epic/3/images");
                        lottieView.setAnimation("anim/epic/3/shish3.json");
                    }
                    lottieView.setVisibility(VISIBLE);
                    numberLayout.setVisibility(VISIBLE);
                    numberLayout.setNumber(awardModel.getRewardInfoModel().getStarReward_award_price_2());
                    lottieView.playAnimation();
                    break;
                case "3":
                    //豪华
                    if (!lastRewardId.equals(awardModel.getModel().getId())) {
                        startSlideAnimation();
                        lastRewardId = awardModel.getModel().getId();
                    }
                    if (count < 500) {
                        lottieView.setImageAssetsFolder("anim/luxury/1/images");
                        lottieView.setAnimation("anim/luxury/1/haoh1.json");
                    } else if (500 <= count && count < 1000) {
                        lottieView.setImageAssetsFolder("anim/luxury/2/images");
                        lottieView.setAnimation("anim/luxury/2/haoh2.json");
                    } else {
                        lottieView.setImageAssetsFolder("anim/luxury/3/images");
                        lottieView.setAnimation("anim/luxury/3/haoh3.json");
                    }
                    lottieView.setVisibility(VISIBLE);
                    numberLayout.setVisibility(VISIBLE);
                    numberLayout.setNumber(awardModel.getRewardInfoModel().getStarReward_award_price_3());
                    lottieView.playAnimation();
                    break;
                case "4":
                    //传说
                    if (!lastRewardId.equals(awardModel.getModel().getId())) {
                        startSlideAnimation();
                        lastRewardId = awardModel.getModel().getId();
                    }
                    if (count < 500) {
                        lottieView.setImageAssetsFolder("anim/legend/1/images");
                        lottieView.setAnimation("anim/legend/1/chsh1.json");
                    } else if (500 <= count && count < 1000) {
                        lottieView.setImageAssetsFolder("anim/legend/2/images");
                        lottieView.setAnimation("anim/legend/2/chsh2.json");
                    } else {
                        lottieView.setImageAssetsFolder("anim/legend/3/images");
                        lottieView.setAnimation("anim/legend/3/chsh3.json");
                    }
                    lottieView.setVisibility(VISIBLE);
                    numberLayout.setVisibility(VISIBLE);
                    numberLayout.setNumber(awardModel.getRewardInfoModel().getStarReward_award_price_4());
                    lottieView.playAnimation();
                    break;
            }
        }
    }

    /**
     * Slides rootLayout from 180dp right of its resting place to 0 over 400ms at constant speed.
     * The animator is built once and restarted on later calls; release drops it, so the next call
     * builds a fresh one.
     */
    private void startSlideAnimation() {
        if (slideAnimator == null) {
            slideAnimator = ObjectAnimator.ofFloat(rootLayout, "translationX", ScreenUtils.dipToPx(context, 180.0F), 0);
        }
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.setDuration(400);
        slideAnimator.start();
    }

    /**
     * Must run before the animation can be tapped, because onClick reads the giftModel and hostId
     * stored here.
     */
    public void setReward(RewardModel awardModel) {
        hostId = awardModel.getHostId();
        giftModel = awardModel.getModel();
        showReward(awardModel);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Cancels the Lottie animation, stops queued digit scrolls in the counter and cancels the
     * slide animator. The null checks let it run at any point.
     */
    public void release() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        if (numberLayout != null) {
            numberLayout.release();
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so new branches
        // belong between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.lottieView) {
            //开通贵族
            int level = Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level());
            // Same VIP rule as showReward: only a user below a nonzero limit is sent to the page,
            // with the host id passed as agentId.
            if(giftModel.getVipLimit() != 0 && level < giftModel.getVipLimit()){
                WebTransportModel model = new WebTransportModel();
                model.url = AppConfig.nobilityUrl;
                model.title = "开通贵族";
                model.agentId = hostId;
                // The page opens only when a nobility URL is configured.
                if (!TextUtils.isEmpty(model.url)) {
                    WebActivity.start(context, model);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
