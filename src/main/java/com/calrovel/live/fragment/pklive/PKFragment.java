/*
 * Shows a two-sided PK overlay inside a live room: each side's shell total, top three
 * contributors, a split progress bar and a countdown. Data comes either from requestPkInfo, whose
 * raw response is posted to the inherited handler as message 261, or from a direct call to
 * applyPkData. Both paths rebuild the two apron lists and then call refreshPkState to draw them
 * and, for an incoming PK, start the timer and intro effects. PKTimeCount runs the clock and on
 * finish posts 265 or 299 back to the same handler, while playResultAnimation posts 296 to switch
 * into the punishment phase.
 */
package com.calrovel.live.fragment.pklive;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.calrovel.live.R;
import com.calrovel.live.adapter.pk.PKApronAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.fragment.newChatRoom.NewChatLink;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.model.pk.PKApronModel;
import com.calrovel.live.model.pk.PKCurrentResultModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SVGAPlayUtil;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Implements PkApronItemListener so the apron list dialogs opened from onClick can report a chosen
 * contributor back through onApronItemSelected.
 */
public class PKFragment extends BaseFragment implements PkApronListFragment.PkApronItemListener {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String HOST_ID_KEY = "hostId";
    private static final String END_TIME_KEY = "endTime";
    private static final String PUNISH_TIME_KEY = "PunishTime";
    private static final String PK_STATE_TYPE_KEY = "pkStateType";

    /**
     * Compared with the logged-in user's id to enable host-only behaviour (hiding the go-to-other
     * button, ending the PK, muting) and with winnerUid in playResultAnimation.
     */
    private String hostId;
    private String endTime;
    /**
     * Room id of the opposing side, taken from the response in applyPkData; it is what the
     * right-hand apron list dialog is opened with.
     */
    private String otherRoomId;
    private int pkStateType; // 0-pk阶段 1-惩罚阶段
    /**
     * Length of the punishment phase in seconds, fed to startPunishCountDown, which replaces a
     * negative value with 180.
     */
    private int punishTime;

    /**
     * Milliseconds, written by the background thread started in onCreate and read in
     * refreshPkState; a value of zero or less there falls back to the device clock.
     */
    private long currentTime;

    TextView totalTimeText, selfShellText, otherShellText, goOtherText, leftNickname, rightNickname;
    ImageView timeTagImage, avatar1, apron1, avatar2, apron2, avatar3, apron3, avatar4, apron4, avatar5, apron5, avatar6, apron6,
            leftAvatar, rightAvatar, progressDivider, selfResultIcon, otherResultIcon;

    RelativeLayout apronListLayout, leftAnimLayout, rightAnimLayout, startAnimLayout, rootLayout, apronInfoLayout;
    ProgressBar progressBar;
    SVGAImageView startSvga, resultSvga;
    LinearLayout titleLayout;
    private NewChatLink chatLink;
    // 计时器
    private PKTimeCount countDownTimer;

    /**
     * Each side's top contributors, rebuilt by applyPkData; onDestroyView sets them to null, after
     * which applyPkData leaves them unfilled and refreshPkState returns early.
     */
    private List<PKApronModel> selfApronList;
    private List<PKApronModel> otherApronList;

    private PKApronAdapter selfApronAdapter, otherApronAdapter;

    /**
     * Latest halves of the PK response; animateTeamsIn reads avatar and nickname from them.
     */
    private PKCurrentResultModel.ThisUidDataBean thisUidData;
    private PKCurrentResultModel.OtherUidDataBean otherUidData;

    /**
     * Shell totals kept as the strings from getAll_shell and parsed as floats in refreshPkState; a
     * side that is missing from a later response keeps its earlier total.
     */
    private String selfShell;
    private String otherShell;
    // 点击进入对方直播间
    private LiveModel otherLiveRoom;

    // 左右两侧滑动动画，结束后隐藏 startAnimLayout
    private void animateTeamsIn() {
        // A side without data leaves its avatar and nickname views holding whatever they already
        // showed.
        if (thisUidData != null) {
            GlideHelper.loadAvatar(leftAvatar, thisUidData.getAvatar());
            leftNickname.setText(thisUidData.getNickname());
        }
        if (otherUidData != null) {
            GlideHelper.loadAvatar(rightAvatar, otherUidData.getAvatar());
            rightNickname.setText(otherUidData.getNickname());
        }
        startAnimLayout.setVisibility(View.VISIBLE);
        // Each panel moves by its own measured width over 1000 ms, the left one rightwards and the
        // right one leftwards; for example a 300 px wide left panel ends 300 px to the right of
        // where it started.
        TranslateAnimation left2RightAnim = new TranslateAnimation(0, leftAnimLayout.getMeasuredWidth(), 0, 0);
        left2RightAnim.setDuration(1000);
        TranslateAnimation right2LeftAnim = new TranslateAnimation(0, -rightAnimLayout.getMeasuredWidth(), 0, 0);
        right2LeftAnim.setDuration(1000);
        leftAnimLayout.startAnimation(left2RightAnim);
        rightAnimLayout.startAnimation(right2LeftAnim);
        // Only the left animation has a listener; both run for the same 1000 ms, so its end is
        // used to hide the whole start layout.
        left2RightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // 获取Pk相关信息
    private void requestPkInfo() {
        // Sends the current user id, hostId, the current pkStateType and the token; no failure
        // handling is attached here, so only successful responses reach the fragment.
        HttpAction.getInstance().getPkResult(AppConfig.PK_RESULT_URL, UserInfoManager.INSTANCE.getUserIdtoString(), hostId,
                pkStateType,
                UserInfoManager.INSTANCE.getToken(),
                new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The response is not parsed on the callback; it is handed to the handler
                        // as message 261 so parsing and view updates happen in onMessageReceived,
                        // and it is dropped when there is no handler.
                        if (PKFragment.this.handler != null) {
                            PKFragment.this.handler.obtainMessage(261, result).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Arguments go into a Bundle via setArguments so the platform can restore them if the fragment
     * is recreated.
     */
    public static PKFragment newInstance(String hostId, String endTime, int pkStateType, int punishTime) {
        PKFragment fragment = new PKFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HOST_ID_KEY, hostId);
        bundle.putString(END_TIME_KEY, endTime);
        bundle.putInt(PK_STATE_TYPE_KEY, pkStateType);
        bundle.putInt(PUNISH_TIME_KEY, punishTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            hostId = bundle.getString(HOST_ID_KEY);
            pkStateType = bundle.getInt(PK_STATE_TYPE_KEY);
            punishTime = bundle.getInt(PUNISH_TIME_KEY);
        }
        // currentTime is filled on a separate thread; if refreshPkState runs before it finishes,
        // currentTime is still 0 and System.currentTimeMillis is used instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentTime = Utility.getNetTime();
            }
        }).start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field is looked up before initViews and requestPkInfo, since both touch these
        // fields.
        View view = inflater.inflate(R.layout.fragment_pk_layout, container, false);
        totalTimeText = view.findViewById(R.id.tv_pk_totel_time);
        timeTagImage = view.findViewById(R.id.iv_pk_time_tag);

        selfShellText = view.findViewById(R.id.tv_self_anchor);
        otherShellText = view.findViewById(R.id.tv_other_anchor);

        goOtherText = view.findViewById(R.id.tv_pk_go_other);
        apronListLayout = view.findViewById(R.id.ll_apron_list);
        progressBar = view.findViewById(R.id.pk_progress);
        startSvga = view.findViewById(R.id.pk_start_svga);
        resultSvga = view.findViewById(R.id.svga_pk_result);
        leftAnimLayout = view.findViewById(R.id.iv_pk_left_anim);
        rightAnimLayout = view.findViewById(R.id.iv_pk_right_anim);
        startAnimLayout = view.findViewById(R.id.rl_pk_start_anim);
        rootLayout = view.findViewById(R.id.rl_pk_root);
        progressDivider = view.findViewById(R.id.ivProgressDivide);

        leftAvatar = view.findViewById(R.id.iv_left_anchor_img);
        rightAvatar = view.findViewById(R.id.iv_right_anchor_img);
        leftNickname = view.findViewById(R.id.tv_left_nickname);
        rightNickname = view.findViewById(R.id.tv_right_nickname);
        apronInfoLayout = view.findViewById(R.id.rlApronListInfo);
        titleLayout = view.findViewById(R.id.pk_title);
        avatar1 = view.findViewById(R.id.iv_pk_img);
        apron1 = view.findViewById(R.id.iv_pk_apron);
        avatar2 = view.findViewById(R.id.iv_pk_img2);
        apron2 = view.findViewById(R.id.iv_pk_apron2);
        avatar3 = view.findViewById(R.id.iv_pk_img3);
        apron3 = view.findViewById(R.id.iv_pk_apron3);
        avatar4 = view.findViewById(R.id.iv_pk_img4);
        apron4 = view.findViewById(R.id.iv_pk_apron4);
        avatar5 = view.findViewById(R.id.iv_pk_img5);
        apron5 = view.findViewById(R.id.iv_pk_apron5);
        avatar6 = view.findViewById(R.id.iv_pk_img6);
        apron6 = view.findViewById(R.id.iv_pk_apron6);
        selfResultIcon = view.findViewById(R.id.ivMyselfResultIcon);
        otherResultIcon = view.findViewById(R.id.ivOtherResultIcon);

        // initViews creates the apron lists, so it has to run before requestPkInfo can deliver a
        // response that fills them.
        initViews();
        requestPkInfo();

        return view;
    }

    private void initViews() {
        selfApronList = new ArrayList<>();
        otherApronList = new ArrayList<>();
        // The three offsets below all start at two thirds of the screen width; for a 1080 px wide
        // screen that is 720 px, to which 130, 100 or 56 dp is added.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) apronInfoLayout.getLayoutParams();
        // 2/3 + 130dp 
        lp.topMargin = ((ScreenUtils.getScreenWidth() * 2) / 3) + ScreenUtils.dip2px(getActivity(), 130);
        apronInfoLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // 2/3 + 100dp
        lp2.topMargin = ((ScreenUtils.getScreenWidth() * 2) / 3) + ScreenUtils.dip2px(getActivity(), 100);
        titleLayout.setLayoutParams(lp2);

        // Both result icons sit at two thirds of the width plus 56 dp, above the title (plus 100
        // dp) and the apron info (plus 130 dp).
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) selfResultIcon.getLayoutParams();
        lp3.topMargin = ((ScreenUtils.getScreenWidth() * 2) / 3) + ScreenUtils.dip2px(getActivity(), 56);
        lp3.topMargin = ((ScreenUtils.getScreenWidth() * 2) / 3) + ScreenUtils.dip2px(getActivity(), 56);
        selfResultIcon.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) otherResultIcon.getLayoutParams();
        lp4.topMargin = ((ScreenUtils.getScreenWidth() * 2) / 3) + ScreenUtils.dip2px(getActivity(), 56);
        otherResultIcon.setLayoutParams(lp4);

        // Places the divider in the middle before any totals are known.
        updateProgressDivider(50);
        // The host watching their own PK gets no button to jump to the opponent's room.
        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(hostId)) {
            goOtherText.setVisibility(View.GONE);
        }
        goOtherText.setOnClickListener(this);
        // The time tag starts with the PK or punishment background depending on the phase passed
        // in; message 296 later switches it to the punishment one.
        if (pkStateType == 0) {
            timeTagImage.setBackgroundResource(R.drawable.pk_time_bg);
        } else {
            timeTagImage.setBackgroundResource(R.drawable.pk_punish_bg);
        }
        // The DIN-BoldItalic.otf asset is loaded from the app's assets and used only for the two
        // shell totals.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "DIN-BoldItalic.otf");
        selfShellText.setTypeface(type);
        otherShellText.setTypeface(type);

        // All six avatars share onClick: the first three open the self side's list, the last three
        // the opponent's.
        avatar1.setOnClickListener(this);
        avatar2.setOnClickListener(this);
        avatar3.setOnClickListener(this);
        avatar4.setOnClickListener(this);
        avatar5.setOnClickListener(this);
        avatar6.setOnClickListener(this);
    }

    /**
     * Reads indexes 0 to 2 of both lists, so each must hold at least three entries, as
     * applyPkData's padding provides; a slot whose uid is empty only hides its frame and does not
     * clear the avatar image, and filled slots get gold, silver and copper frames in rank order.
     */
    private void updateApronAvatars() {
        if (TextUtils.isEmpty(selfApronList.get(0).getUid())) {
            apron1.setVisibility(View.GONE);
        } else {
            GlideHelper.loadAvatar(avatar1, selfApronList.get(0).getAvatar());
            apron1.setVisibility(View.VISIBLE);
            apron1.setBackgroundResource(R.drawable.pk_icon_gold_frame);
        }
        if (TextUtils.isEmpty(selfApronList.get(1).getUid())) {
            apron2.setVisibility(View.GONE);
        } else {
            GlideHelper.loadAvatar(avatar2, selfApronList.get(1).getAvatar());
            apron2.setVisibility(View.VISIBLE);
            apron2.setBackgroundResource(R.drawable.pk_icon_silver_frame);
        }
        if (TextUtils.isEmpty(selfApronList.get(2).getUid())) {
            apron3.setVisibility(View.GONE);
        } else {
            GlideHelper.loadAvatar(avatar3, selfApronList.get(2).getAvatar());
            apron3.setVisibility(View.VISIBLE);
            apron3.setBackgroundResource(R.drawable.pk_icon_copper_frame);
        }

        if (TextUtils.isEmpty(otherApronList.get(0).getUid())) {
            apron4.setVisibility(View.GONE);
        } else {
            GlideHelper.loadAvatar(avatar4, otherApronList.get(0).getAvatar());
            apron4.setVisibility(View.VISIBLE);
            apron4.setBackgroundResource(R.drawable.pk_icon_gold_frame);
        }
        if (TextUtils.isEmpty(otherApronList.get(1).getUid())) {
            apron5.setVisibility(View.GONE);
        } else {
            GlideHelper.loadAvatar(avatar5, otherApronList.get(1).getAvatar());
            apron5.setVisibility(View.VISIBLE);
            apron5.setBackgroundResource(R.drawable.pk_icon_silver_frame);
        }
        if (TextUtils.isEmpty(otherApronList.get(2).getUid())) {
            apron6.setVisibility(View.GONE);
        } else {
            GlideHelper.loadAvatar(avatar6, otherApronList.get(2).getAvatar());
            apron6.setVisibility(View.VISIBLE);
            apron6.setBackgroundResource(R.drawable.pk_icon_copper_frame);
        }
    }

    /**
     * The slide-in of both teams and the pk_start.svga effect run at the same time; the SVGA view
     * is stopped and hidden once its playback finishes.
     */
    private void playStartEffect() {
        animateTeamsIn();
        startSvga.setVisibility(View.VISIBLE);
        SVGAPlayUtil.getInstance().play(getActivity(), startSvga, "pk_start.svga", new SVGACallback() {
            @Override
            public void onFinished() {
                startSvga.stopAnimation(true);
                startSvga.setVisibility(View.GONE);
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {

            }
        });
    }

    @Override
    public void onApronItemSelected(@NotNull String tid) {
        if (chatLink != null){
            chatLink.showPersonalDialog(tid, hostId);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // otherLiveRoom is only assigned when applyPkData runs with isIncomingPK true, so
            // before that the value passed on is null.
            case R.id.tv_pk_go_other:
                if (chatLink != null) {
                    chatLink.onHostChanged(otherLiveRoom);
                }
                break;
            case R.id.iv_pk_img:
            case R.id.iv_pk_img2:
            case R.id.iv_pk_img3:
                // The self side opens the list with hostId and "1"; the opponent side below uses
                // otherRoomId and "2", and otherRoomId stays null until a response carries the
                // opponent's room.
                PkApronListFragment apronListFragment = PkApronListFragment.Companion.newInstance(hostId, "1");
                apronListFragment.setItemListener(this);
                apronListFragment.show(getFragmentManager(), "dialog");
                break;
            case R.id.iv_pk_img4:
            case R.id.iv_pk_img5:
            case R.id.iv_pk_img6:
                apronListFragment = PkApronListFragment.Companion.newInstance(otherRoomId, "2");
                apronListFragment.setItemListener(this);
                apronListFragment.show(getFragmentManager(), "dialog");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the lists makes later calls to refreshPkState a no-op, and cancelling the timer
        // stops further ticks and the 265 or 299 finish messages.
        super.onDestroyView();
        if (selfApronList != null) {
            selfApronList.clear();
            selfApronList = null;
        }
        if (otherApronList != null) {
            otherApronList.clear();
            otherApronList = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * With isIncomingState true the countdown and intro or progress visibility are set up; with
     * false only avatars, totals and the progress split are redrawn, leaving any running timer
     * alone.
     */
    private void refreshPkState(boolean isIncomingState) {
        if (selfApronList == null || otherApronList == null) {
            return;
        }
        updateApronAvatars();
        if (currentTime <= 0) {
            currentTime = System.currentTimeMillis();
        }
        // endTime is in seconds while currentTime is in milliseconds, hence the division; for
        // example endTime 1000 and currentTime 940500 give 1000 - 940 = 60 seconds left.
        Long countDown = Long.parseLong(endTime) - (currentTime / 1000);
        if (isIncomingState) {
            // In the punishment phase the clock runs from punishTime, not from endTime.
            if (1 == pkStateType) {
                startPunishCountDown(punishTime);
            } else {
                startCountDown(countDown, 1);
            }
        }
        selfShellText.setText(selfShell);
        otherShellText.setText(otherShell);
        // Both totals are parsed as floats; a null total counts as 0, a non-numeric shell string
        // throws here. If either side never had data, selfShell or otherShell is still null.
        float selfValue = selfShell == null ? 0f : Float.parseFloat(selfShell);
        float otherValue = otherShell == null ? 0f : Float.parseFloat(otherShell);
        // With both totals at zero the bar and divider sit at an even 50/50 split.
        if (selfValue + otherValue == 0.0f) {
            progressBar.setProgress(50);
            updateProgressDivider(50);
        } else {
            float total = selfValue + otherValue;
            // The self share becomes a whole percent and is clamped to 3..97; for example 30
            // against 70 gives 30, while 1 against 99 gives 1, which is raised to 3.
            int progress = (int) ((selfValue / total) * 100);
            if (progress <= 3) {
                progress = 3;
            } else if (progress >= 97) {
                progress = 97;
            }
            updateProgressDivider(progress);
            progressBar.setProgress(progress);
        }
        // A positive remaining time plays the start effect; zero or less skips it, showing the
        // progress bar and hiding the start layout straight away.
        if (isIncomingState) {
            if (countDown > 0) {
                playStartEffect();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                startAnimLayout.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Converts a percent into the divider's start margin across the screen width minus 20 dp, then
     * moves it back by 10 dp; if 20 dp and 10 dp are 60 and 30 px, a 1080 px screen at 50 gives
     * 1020 * 0.5 - 30 = 480 px. The progressBar check makes calls before the views exist a no-op.
     */
    private void updateProgressDivider(int progress) {
        if (progressBar == null){
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressDivider.getLayoutParams();
        float widthPx = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(progressDivider.getContext(), 20)) * progress * 0.01f;
        lp.setMarginStart((int) (widthPx - ScreenUtils.dip2px(progressDivider.getContext(), 10)));
        progressDivider.setLayoutParams(lp);
    }

    private void startPunishCountDown(int position) {
        // position is in seconds; a negative value is replaced by 180, so the timer below runs for
        // 180000 ms.
        if (position < 0) {
            position = 180;
        }
        // The previous countdown is cancelled first so only one timer drives totalTimeText; the
        // new one has type 2 and posts 299 when it ends.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new PKTimeCount(position * 1000, 1000, 2);
        countDownTimer.start();
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // 3333 asks chatLink to remove this fragment; 261 parses a PK info response; 296 follows
        // the result animation; 265 and 299 come from PKTimeCount finishing a PK or punishment
        // countdown.
        switch (msg.what) {
            case 3333:
                if (chatLink != null) {
                    chatLink.removePkFragment();
                }
                break;
            case 261:
                // A response that fails to parse is ignored; one with a non-success code only
                // shows its message as a toast.
                CommonParseModel<PKCurrentResultModel> parseModel = (CommonParseModel<PKCurrentResultModel>) JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<PKCurrentResultModel>>() {
                }.getType());
                if (parseModel != null) {
                    if (HttpFunction.isSuccessCode(parseModel.code)) {
                        applyPkData(parseModel, true);
                    } else {
                        ToastUtils.showNonEmptyToast(getActivity(), parseModel.message);
                    }
                }
                break;
            case 296:
                // Entering punishment: the result animation is hidden, the tag switches to the
                // punishment background, both win/fail icons stay shown, and the clock restarts
                // from the punishTime carried in msg.obj.
                resultSvga.setVisibility(View.GONE);
                timeTagImage.setBackgroundResource(R.drawable.pk_punish_bg);
                selfResultIcon.setVisibility(View.VISIBLE);
                otherResultIcon.setVisibility(View.VISIBLE);
                startPunishCountDown((Integer) msg.obj);
                break;
            case 265:
                // Only the host, with user info present, asks the server to end the PK, passing
                // "1" and no callback; other viewers just see the clock at 00:00.
                if (UserInfoManager.INSTANCE.getUserInfo() != null
                && UserInfoManager.INSTANCE.getUserIdtoString().equals(hostId)) {
                    HttpAction.getInstance().requestPkEnd(AppConfig.endPkRequestUrl, UserInfoManager.INSTANCE.getUserIdtoString(),
                            "1", UserInfoManager.INSTANCE.getToken(), null);
                }
                break;
            case 299:
                // Only for the host: the punishment end shows a toast, hides both result icons and
                // mutes through chatLink.
                if (UserInfoManager.INSTANCE.getUserIdtoString().equals(hostId)) {
                    ToastUtils.showNonEmptyToast(getActivity(), "惩罚时间结束，关闭PK");
                    selfResultIcon.setVisibility(View.GONE);
                    otherResultIcon.setVisibility(View.GONE);
                    if (chatLink != null) {
                        chatLink.setMuted(true);
                    }
                }
                break;
        }
    }

    /**
     * onMessageReceived calls this with isIncomingPK true; passing false rebuilds lists and totals
     * and redraws without restarting the timer or intro and without replacing otherLiveRoom.
     */
    public void applyPkData(CommonParseModel<PKCurrentResultModel> parseModel, boolean isIncomingPK) {
        thisUidData = parseModel.data.getThisUidData();
        otherUidData = parseModel.data.getOtherUidData();

        // A single placeholder with empty fields fills every missing slot, possibly several times
        // in one list; its empty uid is what makes updateApronAvatars hide that frame.
        PKApronModel tempPKApronModel = new PKApronModel();
        tempPKApronModel.setUid("");
        tempPKApronModel.setAvatar("");
        tempPKApronModel.setLevel("");
        tempPKApronModel.setNickname("");
        tempPKApronModel.setShell("");
        tempPKApronModel.setVip_level("");
        // The list is rebuilt from scratch on every call; when onDestroyView has already set it to
        // null, both clearing and filling are skipped.
        if (selfApronList != null) {
            selfApronList.clear();
        }
        // 本方前三名数据
        if (selfApronList != null) {
            if (thisUidData == null) {
                // 空数据的元素占位，后面为UI填充
                selfApronList.add(0, tempPKApronModel);
                selfApronList.add(1, tempPKApronModel);
                selfApronList.add(2, tempPKApronModel);
            } else {
                // 总贝壳
                selfShell = thisUidData.getAll_shell();
                // Lists of three, two, one and zero entries are padded at the end; for example a
                // single top contributor gives [contributor, placeholder, placeholder].
                if (thisUidData.getTopUid().size() == 3) {
                    selfApronList.addAll(thisUidData.getTopUid());
                } else if (thisUidData.getTopUid().size() == 2) {
                    selfApronList.addAll(thisUidData.getTopUid());
                    selfApronList.add(2, tempPKApronModel);
                } else if (thisUidData.getTopUid().size() == 1) {
                    selfApronList.addAll(thisUidData.getTopUid());
                    selfApronList.add(1, tempPKApronModel);
                    selfApronList.add(2, tempPKApronModel);
                } else if (thisUidData.getTopUid().size() == 0) {
                    selfApronList.add(0, tempPKApronModel);
                    selfApronList.add(1, tempPKApronModel);
                    selfApronList.add(2, tempPKApronModel);
                }
            }
        }
        if (otherApronList != null) {
            otherApronList.clear();
        }
        if (otherApronList != null) {
            if (otherUidData == null) {
                otherApronList.add(0, tempPKApronModel);
                otherApronList.add(1, tempPKApronModel);
                otherApronList.add(2, tempPKApronModel);
            } else {
                // Same padding rule as the self side, using the opponent's data.
                otherShell = otherUidData.getAll_shell();
                if (otherUidData.getTopUid().size() == 3) {
                    otherApronList.addAll(otherUidData.getTopUid());
                } else if (otherUidData.getTopUid().size() == 2) {
                    otherApronList.addAll(otherUidData.getTopUid());
                    otherApronList.add(2, tempPKApronModel);
                } else if (otherUidData.getTopUid().size() == 1) {
                    otherApronList.addAll(otherUidData.getTopUid());
                    otherApronList.add(1, tempPKApronModel);
                    otherApronList.add(2, tempPKApronModel);
                } else if (otherUidData.getTopUid().size() == 0) {
                    otherApronList.add(0, tempPKApronModel);
                    otherApronList.add(1, tempPKApronModel);
                    otherApronList.add(2, tempPKApronModel);
                }
            }
        }
        // endTime is replaced on every call and later parsed as a long number of seconds in
        // refreshPkState.
        endTime = parseModel.data.getTimeout();
        // otherRoomId follows any response that names the opponent's room, while otherLiveRoom is
        // only replaced for an incoming PK.
        if (parseModel.data.getOtherUidLiveRoom() != null) {
            otherRoomId = parseModel.data.getOtherUidLiveRoom().getAvRoomId();
        }
        if (isIncomingPK) {
            otherLiveRoom = parseModel.data.getOtherUidLiveRoom();
        }
        refreshPkState(isIncomingPK);
    }

    /**
     * time is in seconds and state becomes the timer type; refreshPkState passes 1, so the finish
     * posts 265.
     */
    private void startCountDown(long time, int state) {
        countDownTimer = new PKTimeCount(time * 1000, 1000, state);
        countDownTimer.start();
    }

    public void playResultAnimation(String pkId, String winnerUid, int punishTime, String result) {
        String svgaFileName;
        // hostId matching winnerUid means this side won, which plays the right-side victory file;
        // otherwise the left one.
        if (hostId.equals(winnerUid)) {
            selfResultIcon.setBackgroundResource(R.drawable.pk_icon_result_win);
            otherResultIcon.setBackgroundResource(R.drawable.pk_icon_result_fail);
            svgaFileName = "pk_victory_right.svga";
        } else {
            otherResultIcon.setBackgroundResource(R.drawable.pk_icon_result_win);
            selfResultIcon.setBackgroundResource(R.drawable.pk_icon_result_fail);
            svgaFileName = "pk_victory_left.svga";
        }
        resultSvga.setVisibility(View.VISIBLE);
        // When the victory file finishes, message 296 carries this call's punishTime to the
        // handler, which starts the punishment phase; with no handler the phase change does not
        // happen.
        SVGAPlayUtil.getInstance().play(getActivity(), resultSvga, svgaFileName, new SVGACallback() {
            @Override
            public void onFinished() {
                if (handler != null) {
                    handler.obtainMessage(296, (Integer) punishTime).sendToTarget();
                }
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {

            }
        });
    }

    /**
     * Until a link is set, every call that goes through chatLink is skipped.
     */
    public void setChatLink(NewChatLink mChatLink) {
        this.chatLink = mChatLink;
    }

    /**
     * Ticks once a second on totalTimeText and, on finish, hands control back to onMessageReceived
     * according to its type.
     */
    private class PKTimeCount extends CountDownTimer {

        private int type; // 1-pk 2-惩罚

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public PKTimeCount(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is passed to formatSeconds in whole seconds; for example 65400 ms
            // becomes 65. The null check keeps a tick after the views are gone from failing.
            if (totalTimeText != null) {
                totalTimeText.setText(Utility.formatSeconds(millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // The clock is set to 00:00, then type 1 posts 265 and type 2 posts 299; any other
            // type posts nothing.
            if (totalTimeText != null) {
                totalTimeText.setText("00:00");
            }
            if (handler != null) {
                if (type == 1) {
                    handler.obtainMessage(265).sendToTarget();
                } else if (type == 2) {
                    handler.obtainMessage(299).sendToTarget();
                }
            }
        }
    }
}
