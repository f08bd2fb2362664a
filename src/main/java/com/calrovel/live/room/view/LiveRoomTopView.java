/*
 * Builds the top overlay of a live room: the header shows coin and point counters and a rank area,
 * the room-info block (host avatar, name, ID, live timer, follow button) is inflated on the first
 * bind, and the online-audience strip is inflated on the first updateOnlineMembers. bind stores
 * liveModel and entenModel, and later click handlers, member updates and gift-point sums read
 * them, so bind has to come first. accumulatePoints is seeded by bind and grown by addGiftPoints.
 * Clicks go through one onClick to an OnTopViewClickListener or straight to a ranking fragment or
 * web page. For the rank area, showHotRank and showFlyRank each attach a listener that calls the
 * other when the out-animation ends; reset and the lifecycle ON_DESTROY handler stop the timer or
 * the animators.
 */
package com.calrovel.live.room.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.room.adapter.MemberOnlineAdapter;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.MarqueTextView;
import com.calrovel.live.web.WebActivity;
import com.galmeto.base.bean.live.EntenModel;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.MemberModel;
import com.galmeto.base.bean.live.RankModel;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RelativeLayout and holds the inflated header as its child; the class annotation pairs
 * with the onClickEventEnter and onClickEventExit calls in onClick.
 */
@NBSInstrumented
public class LiveRoomTopView extends RelativeLayout implements LifecycleObserver, View.OnClickListener {
    private RelativeLayout headLayout;
    private Chronometer liveTimer;
    private ViewStub audienceListStub;
    private TextView coinsView;
    private TextView pointsView;
    private Button followButton;
    private ViewStub roomInfoStub;
    /**
     * The same list object is handed to MemberOnlineAdapter; updateOnlineMembers and removeMember
     * change it in place with clear, addAll and remove, then call notifyDataSetChanged instead of
     * replacing the list.
     */
    private List<MemberModel> members = new ArrayList<>();
    private RecyclerView onlineRecyclerView;
    private MemberOnlineAdapter onlineAdapter;
    private Button onlineButton;
    private ImageView closeButton;
    private FrameLayout rankLayout;
    private TextView hotRankView;
    private TextView flyRankView;
    /**
     * Both sets are loaded by startRankAnimations only while null; reset sets them back to null,
     * so the next start loads new instances.
     */
    private AnimatorSet rankOutAnimator;
    private AnimatorSet rankInAnimator;
    private ImageView headImg;
    private MarqueTextView adminNameView;
    private TextView hostIdView;

    private Context context;
    /**
     * Set by bind: when false, the timer is hidden and the follow button depends on entenModel.
     */
    private boolean isLive;
    private LiveModel liveModel;
    private EntenModel entenModel;

    private OnTopViewClickListener clickListener;
    /**
     * Boxed values seeded by bind from entenModel strings, with 0 when a string is missing or
     * empty; addGiftPoints unboxes accumulatePoints, so before bind it is null there.
     */
    private Float dailyPoints;
    private Float accumulatePoints;
    private ImageView newStarImage;
    private OnTimeTickListener timeTickListener;
    /**
     * True after showHotRank and false after showFlyRank or reset, recording which text was last
     * set as the out-animation target.
     */
    private boolean showingHotRank = false;
    /**
     * Set by reset and cleared by startRankAnimations; both end listeners check it, so a set that
     * ends after reset does not start the next swap.
     */
    private boolean released = false;

    /**
     * Kept as a field so showHotRank can remove this exact instance; attached by showFlyRank and,
     * when the out set ends, swaps to the hot rank.
     */
    private AnimatorListenerAdapter toHotRankListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (released) {
                return;
            }

            showHotRank();
        }
    };

    /**
     * Mirror of toHotRankListener: attached by showHotRank and, when the out set ends, swaps to
     * the fly rank.
     */
    private AnimatorListenerAdapter toFlyRankListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (released) {
                return;
            }

            showFlyRank();
        }
    };

    public LiveRoomTopView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with no parent, so the root's own layout attributes are not applied; addView
        // below attaches it with default RelativeLayout params.
        View view = View.inflate(getContext(), R.layout.live_room_headview, null);
        // Both stubs stay uninflated here; roomInfoStub is inflated by the first bind and
        // audienceListStub by the first updateOnlineMembers, so the views inside them are null
        // until then.
        audienceListStub = view.findViewById(R.id.audience_online_list);
        roomInfoStub = view.findViewById(R.id.view_top_roominfo);
        coinsView = view.findViewById(R.id.strMyCoins);
        pointsView = view.findViewById(R.id.strMyPoint);
        // Coins and points open pages directly from onClick, while the rank area reports to
        // clickListener.
        coinsView.setOnClickListener(this);
        pointsView.setOnClickListener(this);
        rankLayout = view.findViewById(R.id.flRank);
        hotRankView = view.findViewById(R.id.tvHotRank);
        flyRankView = view.findViewById(R.id.tv_list_info);
        rankLayout.setOnClickListener(this);
        addView(view);
    }

    /**
     * Called once, right after the audience stub is inflated, since it needs onlineRecyclerView;
     * shows the members in one horizontal row and reports taps as member and host uids.
     */
    private void setupOnlineList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        onlineRecyclerView.setLayoutManager(layoutManager);
        onlineAdapter = new MemberOnlineAdapter(getContext(), R.layout.item_member_list, members);
        onlineRecyclerView.setAdapter(onlineAdapter);
        onlineAdapter.notifyDataSetChanged();
        onlineAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (clickListener != null) {
                    try {
                        // members.get and liveModel.getHost both run inside the try, so an
                        // out-of-range position or a missing host ends in a printed stack trace
                        // instead of a crash.
                        clickListener.onMemberClicked(members.get(position).getUid(), liveModel.getHost().getUid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        DebugLogs.debug("ON_CREATE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        DebugLogs.debug("ON_RESUME");
    }

    /**
     * Runs once the lifecycle this view observes reaches ON_DESTROY. Listeners are removed before
     * cancel, because cancel delivers onAnimationEnd and the attached listener would otherwise
     * start the next swap.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        if (liveTimer != null) {
            liveTimer.stop();
        }
        if (rankOutAnimator != null) {
            rankOutAnimator.removeAllListeners();
            rankOutAnimator.cancel();
        }
        if (rankInAnimator != null) {
            rankInAnimator.removeAllListeners();
            rankInAnimator.cancel();
        }
        DebugLogs.debug("ON_DESTROY");
    }

    public void init() {

    }

    /**
     * Makes flyRankView the out target and hotRankView the in target, both delayed 2000 ms; when
     * the out set ends, toHotRankListener calls showHotRank, so the two methods keep handing over
     * to each other until released is set or the listeners are removed. Both sets must be
     * non-null, which holds between startRankAnimations and reset.
     */
    private void showFlyRank() {
        // Every listener is gone before the cancels, since cancel fires onAnimationEnd and would
        // re-enter this method or showHotRank; the new listener is added only after both cancels.
        rankOutAnimator.removeListener(toFlyRankListener);
        rankOutAnimator.removeAllListeners();
        rankOutAnimator.cancel();
        rankInAnimator.cancel();
        rankOutAnimator.addListener(toHotRankListener);
        showingHotRank = false;
        rankOutAnimator.setTarget(flyRankView);
        rankInAnimator.setTarget(hotRankView);
        // Selecting the view lets a marquee-ellipsized TextView scroll its text.
        flyRankView.setSelected(true);
        // Each text therefore stays put for 2 s before its set animates, then swaps again when the
        // out set ends.
        rankOutAnimator.setStartDelay(2000);
        rankInAnimator.setStartDelay(2000);
        rankOutAnimator.start();
        rankInAnimator.start();
    }

    /**
     * Mirror of showFlyRank: hotRankView slides out, flyRankView comes in, and toFlyRankListener
     * schedules the swap back.
     */
    private void showHotRank() {
        rankOutAnimator.removeListener(toHotRankListener);
        rankOutAnimator.removeAllListeners();
        rankOutAnimator.cancel();
        rankInAnimator.cancel();
        rankOutAnimator.addListener(toFlyRankListener);
        showingHotRank = true;
        rankOutAnimator.setTarget(hotRankView);
        rankInAnimator.setTarget(flyRankView);
        hotRankView.setSelected(true);
        rankOutAnimator.setStartDelay(2000);
        rankInAnimator.setStartDelay(2000);
        rankOutAnimator.start();
        rankInAnimator.start();
    }

    /**
     * Runs only from the first bind, after liveTimer is looked up. Each tick turns the shown text
     * into seconds through getElapsedSeconds and passes them on, so timeTickListener can be set
     * before or after.
     */
    private void startLiveTimer() {
        liveTimer.start();
        liveTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (timeTickListener != null) {
                    timeTickListener.onTimeTick(getElapsedSeconds(chronometer));
                }
            }
        });
    }

    /**
     * Implemented by the owning screen; this view calls each callback only when a listener is set.
     */
    public interface OnTopViewClickListener {
        void onFollowClicked();

        void onOnlineClicked();

        void onRankClicked();

        void onCloseClicked();

        void onMemberClicked(String clickedUserId, String hostUid);

        void onHeadClicked();

        void onStateChanged();

        void onLayoutHeadClicked();
    }

    @Override
    public void onClick(View v) {
        // One handler for every registered view, chosen by id; ids come from two R classes because
        // some views live in another resource package. Every exit, including the early returns,
        // calls onClickEventExit to balance onClickEventEnter.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_online:
                if (clickListener != null) {
                    clickListener.onOnlineClicked();
                }
                break;
            case com.renleno.living.R.id.btnFollow:
                if (clickListener != null) {
                    clickListener.onFollowClicked();
                }
                break;
            case com.renleno.living.R.id.ivClose:
                if (clickListener != null) {
                    clickListener.onCloseClicked();
                }
                break;
            case com.renleno.living.R.id.layout_head:
                if (clickListener != null) {
                    clickListener.onLayoutHeadClicked();
                }
                break;
            // Opens GuardianRankingFragment inside FragmentTransparentActivtiy with the host uid
            // as fragmentData; does nothing before bind or when the host uid is null.
            case R.id.strMyCoins:
                if (liveModel == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (liveModel.getHost().getUid() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(context, FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment");
                intent.putExtra("fragmentData", liveModel.getHost().getUid());
                context.startActivity(intent);
                break;
            // Opens AppConfig.anchorDailyRewardUrl in WebActivity with the host uid as agentId,
            // under the same bind and uid checks; skipped when the URL string is empty.
            case R.id.strMyPoint:
                if (liveModel == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (liveModel.getHost().getUid() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                WebTransportModel webTransportModel = new WebTransportModel();

                webTransportModel.url = AppConfig.anchorDailyRewardUrl;
                webTransportModel.title = "主播日奖励";
                webTransportModel.agentId = liveModel.getHost().getUid();
                if (!webTransportModel.url.isEmpty()){
                    WebActivity.start(context,webTransportModel);
                }
                break;
            case R.id.flRank:
                if (clickListener != null) {
                    clickListener.onRankClicked();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A null model leaves the text as it is; rank 0 shows the unranked label, and any other value,
     * e.g. 3, is formatted into the place text on flyRankView.
     */
    public void setEnightList(RankModel rankModel) {
        if (rankModel == null) {
            return;
        }
        if (rankModel.getRank() == 0) {
            flyRankView.setText("魅力榜：未上榜");
        } else {
            flyRankView.setText(String.format("魅力榜：第%s名", String.valueOf(rankModel.getRank())));
        }
    }

    /**
     * Changes only the shown text: accumulatePoints is not updated, so a later addGiftPoints adds
     * onto the bind-time value and overwrites this.
     */
    public void setCoins(String score) {
        coinsView.setText(Utility.abbreviateCountDecimal(score));
    }

    public void setPoints(String score) {
        pointsView.setText(Utility.abbreviateCountDecimal(score));
    }

    public void setOnTimeTickListener(OnTimeTickListener onTimeTickListener) {
        this.timeTickListener = onTimeTickListener;
    }

    /**
     * Clears released so the end listeners act again, loads each set only if it is null, shows
     * flyRankView at once and hotRankView 2000 ms later. Neither set is started here; showHotRank
     * or showFlyRank does that.
     */
    private void startRankAnimations() {
        released = false;
        if (rankOutAnimator == null) {
            rankOutAnimator = (AnimatorSet) AnimatorInflater
                    .loadAnimator(getContext(), R.animator.anim_rank_out);
        }
        if (rankInAnimator == null) {
            rankInAnimator = (AnimatorSet) AnimatorInflater
                    .loadAnimator(getContext(), R.animator.anim_rank_in);
        }

        flyRankView.setVisibility(VISIBLE);
        flyRankView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hotRankView.setVisibility(VISIBLE);
            }
        }, 2000);
    }

    // Parses the chronometer text ("H:MM:SS" or "MM:SS") into seconds.
    private int getElapsedSeconds(Chronometer chronometer) {
        int elapsedSeconds = 0;

        String text = chronometer.getText().toString();
        // Length 7 or more covers H:MM:SS and HH:MM:SS, e.g. "1:02:03" gives 3600 + 120 + 3 =
        // 3723; length 5 covers MM:SS, e.g. "12:34" gives 720 + 34 = 754; any other length yields
        // 0.
        if (text.length() >= 7) {
            String[] split = text.split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            int second = Integer.parseInt(split[2]);
            elapsedSeconds = hour * 3600 + minute * 60 + second;
        } else if (text.length() == 5) {
            String[] split = text.split(":");
            int minute = Integer.parseInt(split[0]);
            int second = Integer.parseInt(split[1]);
            elapsedSeconds = minute * 60 + second;
        }

        return elapsedSeconds;
    }

    public interface OnTimeTickListener {
        void onTimeTick(int elapsedSeconds);
    }

    /**
     * Returns the rank area to its idle state and drops both sets so startRankAnimations reloads
     * them; hotRankView ends visible and flyRankView gone.
     */
    public void reset() {
        if (adminNameView != null) {
            adminNameView.setText("");
        }
        // Must come before the cancels below: cancel fires onAnimationEnd while the listeners are
        // still attached, and this flag makes them return instead of swapping again.
        released = true;
        showingHotRank = false;
        hotRankView.setVisibility(VISIBLE);
        flyRankView.setVisibility(GONE);
        if (rankOutAnimator != null) {
            rankOutAnimator.cancel();
            rankOutAnimator.removeAllListeners();
            rankOutAnimator = null;
        }
        if (rankInAnimator != null) {
            rankInAnimator.cancel();
            rankInAnimator.removeAllListeners();
            rankInAnimator = null;
        }
    }

    /**
     * Has no effect before the first bind, because followButton exists only once roomInfoStub is
     * inflated; showFollowButton below works the same way.
     */
    public void hideFollowButton() {
        if (null != followButton) {
            followButton.setVisibility(View.GONE);
            followButton.setEnabled(false);
        }
    }

    public void showFollowButton() {
        if (null != followButton) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setEnabled(true);
        }
    }

    public void setOnTopViewClickListener(OnTopViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Ignored until bind has set liveModel. Replaces the list contents, inflates the audience
     * strip on the first call, then shows onlinePVip when the room password flag is "1" or the
     * current user is the host with a non-empty App.secretPsd, otherwise onlineVip.
     */
    public void updateOnlineMembers(List<MemberModel> memberModels, long onlineVip, long onlinePVip) {
        if (liveModel == null) {
            return;
        }
        if (null != members) {
            members.clear();
            members.addAll(memberModels);
        }

        // Once inflated, a ViewStub replaces itself and loses its parent, so this block runs on
        // the first call only.
        if (audienceListStub.getParent() != null) {
            View view = audienceListStub.inflate();
            onlineRecyclerView = view.findViewById(R.id.grid_online);
            onlineButton = view.findViewById(R.id.btn_online);
            closeButton = view.findViewById(com.renleno.living.R.id.ivClose);
            onlineButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            setupOnlineList();
        }

        if (null != onlineAdapter) {
            onlineAdapter.notifyDataSetChanged();
        }

        if ((liveModel.getRoom_password() != null && liveModel.getRoom_password().equals("1")) || (UserInfoManager.INSTANCE.getUserIdtoString().equals(liveModel.getHost().getUid()) && !TextUtils.isEmpty(App.secretPsd))) {
            onlineButton.setText(String.format(context.getString(R.string.str_watching), onlinePVip));
        } else {
            onlineButton.setText(String.format(context.getString(R.string.str_watching), onlineVip));
        }

        if (!isLive && null != liveTimer) {
            liveTimer.setVisibility(View.GONE);
        }
    }


    /**
     * uid must be non-null because uid.equals is called on it; with an empty list nothing is
     * removed and the adapter is not refreshed.
     */
    public void removeMember(String uid) {
        if (null != members && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                if (uid.equals(members.get(i).getUid())) {
                    members.remove(i);
                }
            }

            if (null != onlineAdapter) {
                onlineAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * flyCount wins: any value above 0 shows a fixed label whatever rankTop is; otherwise "0"
     * shows the unranked label and any other string, e.g. "7", is put in as the place. flyCount
     * must parse as a long, or Long.valueOf throws NumberFormatException.
     */
    public void setHotRank(String rankTop, String flyCount) {
        if (Long.valueOf(flyCount) > 0) {
            hotRankView.setText("TOP:飞机位");
        } else {
            if ("0".equals(rankTop)) {
                hotRankView.setText("TOP:未上榜");
            } else {
                hotRankView.setText(String.format("TOP：第%s名", rankTop));
            }
        }
    }

    /**
     * Must run before updateOnlineMembers, which needs liveModel, and before addGiftPoints, which
     * needs accumulatePoints to be set. The room-info stub is inflated and the timer started only
     * on the first call. liveModel and its host are dereferenced with no null check.
     */
    public void bind(boolean isLive, LiveModel liveModel, EntenModel entenModel) {
        this.isLive = isLive;
        this.liveModel = liveModel;
        this.entenModel = entenModel;
        if (roomInfoStub.getParent() != null) {
            View view = roomInfoStub.inflate();
            headLayout = view.findViewById(com.renleno.living.R.id.layout_head);
            headImg = view.findViewById(com.renleno.living.R.id.headImg);
            adminNameView = view.findViewById(R.id.adminUserName);
            hostIdView = view.findViewById(R.id.hostId);
            newStarImage = view.findViewById(R.id.newStar);
            liveTimer = view.findViewById(R.id.liveTime);
            followButton = view.findViewById(com.renleno.living.R.id.btnFollow);
            followButton.setOnClickListener(this);
            headLayout.setOnClickListener(this);
            // startLiveTimer needs liveTimer, so it runs only after the lookups above.
            startLiveTimer();
        }

        // In live mode the follow button is hidden; otherwise the timer is hidden and the button
        // follows entenModel.isFollowed, staying visible with its previous enabled state when
        // entenModel is null.
        if (isLive) {
            liveTimer.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
        } else {
            liveTimer.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
            if (null != entenModel) {
                if (entenModel.isFollowed()) {
                    followButton.setVisibility(View.GONE);
                    followButton.setEnabled(false);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setEnabled(true);
                }
            }
        }

        // The host name is hidden when the current user is the host.
        if (liveModel.getHost().getUid().equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
            adminNameView.setVisibility(View.GONE);
        } else {
            adminNameView.setVisibility(View.VISIBLE);
        }

        // A missing or empty string becomes 0, and e.g. "12.5" becomes 12.5; a non-numeric string
        // makes Float.parseFloat throw out of bind.
        if (this.entenModel != null && !TextUtils.isEmpty(this.entenModel.getAccumulate_points())) {
            accumulatePoints = Float.parseFloat(this.entenModel.getAccumulate_points());
        } else {
            this.accumulatePoints = 0.0f;
        }
        if (this.entenModel != null && !TextUtils.isEmpty(this.entenModel.getDaily_points())) {
            dailyPoints = Float.parseFloat(this.entenModel.getDaily_points());
        } else {
            this.dailyPoints = 0.0f;
        }
        coinsView.setText(Utility.abbreviateCountDecimal(String.valueOf(accumulatePoints)));
        pointsView.setText(Utility.abbreviateCountDecimal(String.valueOf(dailyPoints)));
        // With no entenModel the switch runs on an empty string and falls to default, hiding the
        // badge; only "1" to "4" pick a level drawable.
        switch (entenModel != null ? entenModel.getNewStar() : "") {
            default:
                newStarImage.setVisibility(View.GONE);
                break;
            case "1":
                newStarImage.setVisibility(View.VISIBLE);
                newStarImage.setBackgroundResource(R.drawable.avatar_level_1);
                break;
            case "2":
                newStarImage.setVisibility(View.VISIBLE);
                newStarImage.setBackgroundResource(R.drawable.avatar_level_2);
                break;
            case "3":
                newStarImage.setVisibility(View.VISIBLE);
                newStarImage.setBackgroundResource(R.drawable.avatar_level_3);
                break;
            case "4":
                newStarImage.setVisibility(View.VISIBLE);
                newStarImage.setBackgroundResource(R.drawable.avatar_level_4);
                break;
        }
        Log.e("JoinGroupError---", "JoinGroupError--getUid--" + liveModel.getHost().getUid() + "--getUsername---" + liveModel.getHost().getUsername());
        GlideHelper.loadAvatar(headImg, liveModel.getHost().getAvatar());
        // Shows the host uid after an "ID" prefix.
        hostIdView.setText(String.format("ID%s", liveModel.getHost().getUid()));
        adminNameView.setText(liveModel.getHost().getUsername());
    }

    /**
     * Adds charge_assign percent of gift amount times price, e.g. charge_assign "50", amount 2,
     * price 10 gives 50 / 100 × 2 × 10 = 10. Skipped while coinsView shows empty text; a parse
     * failure, or a null accumulatePoints before bind, is caught and printed.
     */
    public void addGiftPoints(GiftAnimationModel model) {
        try {
            if (!coinsView.getText().equals("")) {
                float points = Float.parseFloat(model.getCharge_assign());
                float allPoints = points / 100 * model.getGiftAmount() * model.getPrice();
                accumulatePoints += allPoints;
                coinsView.setText(Utility.abbreviateCountDecimal(String.valueOf(accumulatePoints)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
