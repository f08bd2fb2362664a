/*
 * Runs a timed tap game inside a dialog. It reads the round settings from the arguments, shows a
 * prepare countdown, and then a press phase in which each tap sends a gift request through the
 * view model. Each gift reply is turned into chat, gift and animation messages for the
 * OnPressListener, and into track and win-500 effects. A one-second Timer counts prepareTime and
 * then playTime down on the UI thread. The round ends when playTime reaches 0, which queries the
 * result from the server, or when a reply reports isEnd, which shows that reply as the result. The
 * view model must exist before init runs, and a listener must be set before the first reply
 * arrives, because pressListener is used without a null check.
 */
package com.calrovel.live.luckystar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.ut.MainThreadHelper;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.gift.reward.RewardLuckyStarView;
import com.calrovel.live.gift.reward.RewardWinView;
import com.calrovel.live.giftanim.GiftTrackAnimLayout;
import com.calrovel.live.luckystar.ViewModel.LuckyStarDataViewModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.room.view.LuckyCountdownView;
import com.calrovel.live.room.view.LuckyStarWin500View;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.bean.RewardInfoModel;
import com.galmeto.base.bean.RewardWinModel;
import com.galmeto.base.bean.Win500Model;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.LuckyStarGiftModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.helper.soundpool.MediaManager;
import com.galmeto.base.widget.SimpleWebpView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class LuckyStarFragmentDialog extends BaseDialogFragment implements View.OnClickListener {

    private LuckyStarDataViewModel viewModel;

    private LinearLayout luckyStarBg;
    private SVGAImageView bgSvgaView;
    private ImageView giftImage;
    private GiftTrackAnimLayout giftTrackLayout;
    private LuckyStarWin500View win500View;

    private SimpleWebpView startHeadView;
    private SimpleWebpView endHeadView;
    private SVGAImageView pedestalSvgaView;
    private LinearLayout finishBg;

    private TextView contentText;
    private TextView finishContentText;
    private Button pressButton;
    private ImageView pressGuideImage;
    private TextView prepareCountdownText;
    private LuckyCountdownView countdownView;
    private GiftAnimationModel giftModel;

    /**
     * Seconds read from the arguments; the timer in startCountdown changes playTime and
     * prepareTime in place, and countLimit is only shown in the instruction text.
     */
    private int playTime = 0;
    private int prepareTime = 0;
    private int countLimit = 0;

    private Timer countdownTimer;
    private Animation bounceAnimation;

    /**
     * finished blocks the button sound once the round is over; startedPlay lets playTime count
     * down only after the press phase has begun.
     */
    private boolean finished = false;
    private boolean startedPlay = false;
    private int luckyStarId;
    private int giftType;
    private ImageView confirmImage;
    private RewardLuckyStarView rewardStarView;

    private String rewardType;
    private RewardInfoModel rewardInfoModel;
    private GiftInfoMsgModel giftInfoMsg;
    /**
     * Defaults to true but is overwritten from the arguments, where a missing key gives false.
     */
    private boolean isLiver = true;
    private TextView atOnceStartText;

    /**
     * Created on first use by playSvga and shared by the background and pedestal animations.
     */
    private SVGAParser svgaParser;

    /**
     * Held in a field so that finishGame and onDestroyView can stop the looping start music.
     */
    private MediaPlayer startMusicPlayer;

    private OnPressListener pressListener;

    /**
     * Holds either the server result or the ending gift reply until showResult displays it and
     * clears it.
     */
    private LuckyStarGiftModel giftResult;
    private ConstraintLayout resultInfoLayout;

    private TextView multiText;
    private TextView sendGiftNameText;
    private TextView sendGiftNumText;
    private TextView winCoinText;
    private TextView xText;
    private RewardWinView rewardWinView;

    public interface OnPressListener {
        void onWinMessage(ChatLineModel chatLineModel);

        void onGiftMessage(GiftInfoMsgModel giftInfoMsg);

        void onGiftAnimation(GiftAnimationModel giftModel, boolean isLiver);
    }

    private void loadPressGuide() {
        Glide.with(getContext())
                .load(R.drawable.luckystar_press_guide)
                .apply(new RequestOptions().fitCenter())
                .into(pressGuideImage);
    }

    /**
     * Stops the pedestal animation and removes the gift image once taps are no longer accepted.
     */
    private void hideGiftImage() {
        pedestalSvgaView.stopAnimation(true);
        giftImage.clearAnimation();
        giftImage.setVisibility(View.GONE);
    }

    /**
     * Clearing the field after release lets finishGame and onDestroyView both call this without
     * touching a released player.
     */
    private void releaseStartMusic() {
        if (startMusicPlayer != null) {
            startMusicPlayer.stop();
            startMusicPlayer.release();
            startMusicPlayer = null;
        }
    }

    /**
     * Missing int keys read as 0, so a bundle without play_time ends the round on the first timer
     * tick. Without a bundle, nothing here runs and every field keeps its default.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Registers the button sound with MediaManager here so that playButtonSound can use it
            // during the press phase.
            ArrayList<Integer> sounds = new ArrayList<>();
            sounds.add(R.raw.luckystar_buttonmusic);
            MediaManager.INSTANCE.init(getContext(), sounds);
            finished = false;
            startedPlay = false;
            playTime = args.getInt("play_time");
            prepareTime = args.getInt("prepare_time");
            countLimit = args.getInt("count_limit");
            luckyStarId = args.getInt("lucky_star_id");
            giftType = args.getInt("giftType");
            isLiver = args.getBoolean("isLiver");
            // "0" is the default reward type, which is also the value showResult treats as no
            // extra reward.
            rewardType = args.getString("rewardType", "0");
            rewardInfoModel = args.getParcelable("rewardInfoModel");
            giftModel = (GiftAnimationModel) args.getSerializable("giftModel"); //礼物对象


            playPrepareMusic();
        }
    }

    /**
     * Needs the fragment view and the argument values, because setupContent starts the timer and
     * writes countLimit into the text.
     */
    private void bindViews() {
        luckyStarBg = getView().findViewById(R.id.lucky_star_bg);
        bgSvgaView = getView().findViewById(R.id.svga_bg);
        giftImage = getView().findViewById(R.id.gift_image);
        win500View = getView().findViewById(R.id.win500_view);
        giftTrackLayout = getView().findViewById(R.id.giftAnim);
        pedestalSvgaView = getView().findViewById(R.id.giftpedestal_svg);
        startHeadView = getView().findViewById(R.id.luckystar_bg_starthead);
        endHeadView = getView().findViewById(R.id.luckystar_bg_endhead);
        finishBg = getView().findViewById(R.id.lucky_star_finish_bg);
        contentText = getView().findViewById(R.id.lucky_star_content);
        finishContentText = getView().findViewById(R.id.lucky_star_finish_content);
        pressGuideImage = getView().findViewById(R.id.lucky_star_press_guide);
        pressButton = getView().findViewById(R.id.lucky_star_press);
        prepareCountdownText = getView().findViewById(R.id.lucky_star_prepare_countdown);
        countdownView = getView().findViewById(R.id.countdownview);
        confirmImage = getView().findViewById(R.id.lucky_star_confirm);
        atOnceStartText = getView().findViewById(R.id.ivAtOnceStart);
        rewardWinView = getView().findViewById(R.id.rewardWinView);
        rewardStarView = getView().findViewById(R.id.rewardStar);
        resultInfoLayout = getView().findViewById(R.id.cslResultInfo);

        multiText = getView().findViewById(R.id.tvMulti);
        xText = getView().findViewById(R.id.tvX);
        sendGiftNameText = getView().findViewById(R.id.tvSendGiftName);
        sendGiftNumText = getView().findViewById(R.id.tvSendGiftNum);
        winCoinText = getView().findViewById(R.id.tvWinCoin);

        // The digit font is loaded from assets for the multiplier and the x sign only.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCond-Bold.otf");
        multiText.setTypeface(typeface);
        xText.setTypeface(typeface);

        setupContent();
        pressButton.setOnClickListener(this);
        confirmImage.setOnClickListener(this);
        atOnceStartText.setOnClickListener(this);
        showRewardInfo(rewardInfoModel);
    }

    /**
     * Gift replies arrive on giftLiveData after each tap, and the final server result arrives on
     * resultLiveData after finishGame(true).
     */
    private void observeLiveData() {
        viewModel.giftLiveData.observe(this, result -> {       //送出幸运星礼物
            if (result == null) {
                return;
            }

            giftModel.setDaily_shell(result.getDaily_shell());
            giftModel.setDaily_points(result.getDaily_points());

            // Only a reply whose seq is at least the shared App.addPointBatch may update the daily
            // points. For example, with the batch at 5, seq 4 is marked false, while seq 6 moves
            // the batch to 6 and is marked true.
            if (result.getSeq() >= App.addPointBatch) {
                App.addPointBatch = result.getSeq();
                giftModel.setCanUpdate_dailyPoints(true);
            } else {
                giftModel.setCanUpdate_dailyPoints(false);
            }

            if (giftModel != null) {
                GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
                dataBean.setMutil(result.getCurrent_multi() + "");
                giftModel.setId(giftModel.getId());
                giftModel.setIs_luckStarMode(true);
                // Total pieces sent is count times grab_per_count, so count 3 with 10 per grab
                // gives 30.
                giftModel.setGiftCount(result.getCount() * result.getGrab_per_count());
                giftModel.setGiftAmount(result.getGrab_per_count());
                giftModel.setData(dataBean);
                giftModel.setLiver(isLiver);
                giftModel.setSecretGift(false);
            }
            onLuckyStarResult(result, giftModel, isLiver);

        });
        // Answer to queryResult; it is displayed right away and then cleared by showResult.
        viewModel.resultLiveData.observe(this, result -> {//幸运星结果
            giftResult = result;
            showResult();
        });
    }

    /**
     * Returns a bare instance, so the caller has to attach arguments and call setPressListener
     * before showing it.
     */
    public static LuckyStarFragmentDialog newInstance() {
        LuckyStarFragmentDialog fragment = new LuckyStarFragmentDialog();
        return fragment;
    }

    private void showEndHead() {
        endHeadView.loadRes(R.drawable.luckystar_dialog_endheadbg);
        endHeadView.setAutoPlay(true);
    }

    private void showStartHead() {
        startHeadView.loadRes(R.drawable.luckystar_dialog_startheadbg);
        startHeadView.setAutoPlay(true);
    }

    /**
     * Silent once the round has finished, so late taps make no sound.
     */
    private void playButtonSound() {
        if (!finished) {
            MediaManager.INSTANCE.playSound(R.raw.luckystar_buttonmusic, 0, 0.8f, 0.8f, 1, 1f);
        }
    }

    /**
     * Starts the pedestal animation and shows the gift image only when the gift model has an image
     * URL.
     */
    private void showGift() {
        playSvga(getContext(), pedestalSvgaView, "svga/luckystar_giftpedestal.svga");
        final String imageUrl = getGiftImageUrl();
        if (imageUrl != null) {
            giftImage.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(giftImage, imageUrl);
        }
    }

    private void playPrepareMusic() {
        MediaPlayer prepareMusicPlayer = MediaPlayer.create(getContext(), R.raw.luckystar_preparemusic);
        prepareMusicPlayer.start();
    }

    /**
     * Loops at 30% volume until releaseStartMusic stops it.
     */
    private void playStartMusic() {
        startMusicPlayer = MediaPlayer.create(getContext(), R.raw.luckystar_startmusic);
        startMusicPlayer.setVolume(0.3f, 0.3f);
        startMusicPlayer.start();
        startMusicPlayer.setLooping(true);
    }

    private void loadBackgroundSvga() {
        playSvga(getContext(), bgSvgaView, "svga/luckystar_svg_bg.svga");
    }

    /**
     * Fills the instruction text, hides the finish panel and starts the one-second timer along
     * with the opening animations.
     */
    private void setupContent() {
        final String text = "请连续点击下方的按钮。\n"
                + "累计点击" + countLimit + "次或者倒计时结束，\n幸运星模式将会结束，加油！";
        contentText.setText(text);
        finishBg.setVisibility(View.GONE);
        startCountdown();

        loadPressGuide();
        showStartHead();

        //显示背景动画
        loadBackgroundSvga();
    }

    /**
     * Ticks first at once and then every second. For example, with prepareTime 3 and playTime 10,
     * the ticks show 3, 2 and 1. The fourth tick sees 0 and starts the press phase. From the fifth
     * tick on, playTime drops by one per tick, and when it reaches 0 finishGame(true) runs. The
     * playTime check also runs during the prepare phase.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (prepareTime > 0) {
                            prepareCountdownText.setText("" + prepareTime);
                        }
                        if (prepareTime == 0) {
                            startPressPhase();//显示幸运星点赞动画，显示礼物动画
                            startedPlay = true;
                        }

                        if (startedPlay) {
                            if (prepareTime < 0) {
                                playTime--;
                                countdownView.updateCountdown(playTime); //开始游戏时,倒计时每一秒减一
                            }
                        }

                        // Keeps decreasing below zero during the press phase; a negative value is
                        // what lets playTime count down.
                        prepareTime--;//每一秒减一

                        if (playTime == 0) { //当为最终时间时
                            countdownTimer.cancel();
                            countdownView.hide();
                            //第一个参数判断常规倒计时结束,还是礼物达到数量提前结束
                            finishGame(true);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Switches from the guide to the tap button and starts the countdown display, the looping
     * music and the gift pedestal.
     */
    private void startPressPhase() {
        pressGuideImage.setVisibility(View.GONE);
        pressButton.setVisibility(View.VISIBLE);
        luckyStarBg.setVisibility(View.GONE);
        pressButton.setBackgroundResource(R.drawable.luckystar_press_status);
        countdownView.showCountdown(playTime);
        playStartMusic();
        showGift();
    }

    /**
     * The view model is scoped to this fragment, and observeLiveData needs it to be set.
     */
    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();

        viewModel = ViewModelProviders.of(this).get(LuckyStarDataViewModel.class);

    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_luckystar;
    }

    @Override
    public void init() {

        // Consumes the back key so the dialog cannot be closed during the game; within this class
        // only the confirm button calls dismiss.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // The order matters: arguments feed the views and the text, and the observers use the gift
        // model read from the arguments.
        readArguments();
        bindViews();
        observeLiveData();
    }

    /**
     * 幸运星时,获取礼物图片
     */
    public String getGiftImageUrl() {
        if (giftModel != null && giftModel.getImg() != null) {
            return giftModel.getImg();
        }
        return null;
    }

    /**
     * Swaps the start header for the end header and fills the result panel from giftResult, or
     * with zeros if it is null. Clearing giftResult at the end means a second call without a new
     * result shows zeros.
     */
    @SuppressLint("SetTextI18n")
    public void showResult() {

        if (startHeadView != null)
            startHeadView.stop();

        showEndHead();

        rewardStarView.setVisibility(View.GONE);
        confirmImage.setVisibility(View.VISIBLE);
        resultInfoLayout.setVisibility(View.VISIBLE);

        if (giftResult != null) {
            multiText.setText(giftResult.getMulti() + "");
            sendGiftNameText.setText("送出礼物：" + giftResult.getGrab_name());
            sendGiftNumText.setText("送出个数：" + giftResult.getCount() * giftResult.getGrab_per_count());
            winCoinText.setText("奖励共计：" + giftResult.getGain());
            // Any reward type other than "0" adds a line with the reward name and coins.
            if (!"0".equals(giftResult.getReward_type())) {
                finishContentText.setVisibility(View.VISIBLE);
                finishContentText.setText(Html.fromHtml("同时获得 <font color=#FEF30E>" + giftResult.getReward_name() + "大赏奖励<br>" + giftResult.getReward_coin() + "</font>欢币"));
            } else {
                finishContentText.setVisibility(View.GONE);
            }
        } else {
            multiText.setText("0");
            sendGiftNameText.setText("送出礼物:0");
            sendGiftNumText.setText("送出个数:0");
            winCoinText.setText("奖励共计:0");

            finishContentText.setVisibility(View.GONE);
        }

        giftResult = null;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lucky_star_confirm:       //确认按钮
                if (rewardWinView != null) {
                    rewardWinView.release();
                }
                dismiss();
                break;

            // Skips the rest of the prepare countdown: it cancels the running timer, then restarts
            // it with prepareTime 0, so the first tick of the new timer starts the press phase.
            case R.id.ivAtOnceStart:            //立即开始
                countdownTimer.cancel(); //开奖倒计时
                startedPlay = true;  //点击过立即开始,则为是
                prepareTime = 0;
                startCountdown();
                break;

            case R.id.lucky_star_press: //按钮开始幸运星  点击点赞按钮,图标有点动画交互(发送消息修改礼物展示)
                // Raises the global App.giftBatch before each send so that every tap request
                // carries a new batch number.
                App.giftBatch++;
                viewModel.sendGift(App.giftBatch, luckyStarId); //点击按钮点赞时进行发送消息
                playButtonSound();  //播放音效
                // Bounces the gift image for 250 ms on each tap.
                startPressAnimation(giftImage, 250); //礼物图片弹跳动画

                break;
            default:
                break;
        }
    }

    /**
     * Cancels the timer so no tick reaches views after they are destroyed, then stops every
     * animation, effect and player this dialog started.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (rewardWinView != null) {
            rewardWinView.release();
        }

        bgSvgaView.stopAnimation(true);
        pedestalSvgaView.stopAnimation(true);
        giftTrackLayout.reset();

        if (win500View != null) {
            win500View.reset();
            win500View.stopEffects();

        }
        if (svgaParser != null) {
            svgaParser = null;
        }
        releaseStartMusic();
        if (rewardStarView != null) {
            rewardStarView.release();
        }

        if (startHeadView != null) {
            startHeadView.stop();
        }
        if (endHeadView != null) {
            endHeadView.stop();
        }
        if (rewardWinView != null)
            rewardWinView.release();
    }

    /**
     * Posts a chat line only for a lucky gift with a multiplier above 0; the multiplier text comes
     * from current_multi, so it parses as an int.
     */
    private void sendWinMessage(GiftAnimationModel giftModel) {
        if (giftModel != null && giftModel.is_luck) {
            if (Integer.valueOf(giftModel.data.getMutil()) > 0) {

                final String message = "系统消息，您送出" + giftModel.name + "中得" + giftModel.data.getMutil() + "倍大奖";

                UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();

                ChatLineModel chatLine = new ChatLineModel();
                // User action 10 is the value this chat line is tagged with; the message body is
                // the serialized MsgModel of the current user.
                chatLine.userAction = 10;
                chatLine.userId = userInfo.getUid();
                chatLine.headPic = userInfo.getAvatar();
                chatLine.nickName = userInfo.getNickname();
                chatLine.vipLevel = userInfo.getVip_level();
                chatLine.isNewAgent = App.isNewAgent ? 1 : 0;
                chatLine.isPotential = App.isPotential ? 1 : 0;
                chatLine.normal_Msg = message;
                MsgModel msgModel = new MsgModel(String.valueOf(userInfo.getLevel()), userInfo.getVip_level(),
                        message, userInfo);

                chatLine.msg = JsonUtil.getInstance().toJson(msgModel);
                pressListener.onWinMessage(chatLine);
            }
        }
    }

    /**
     * The reward star view is shown for every gift type, but only giftType 0 gets the reward
     * animation.
     */
    private void showRewardInfo(RewardInfoModel rewardInfoModel) {
        rewardStarView.setVisibility(View.VISIBLE); //显示大奖动画

        if (giftType == 0) {
            showRewardStar(rewardInfoModel);
        }
    }

    /**
     * Stops play, music and timer and shows the finish panel. With querySever true, the result is
     * requested and shown later by the resultLiveData observer. With false, giftResult was already
     * set by the ending reply and is shown at once.
     */
    private void finishGame(boolean querySever) {
        finished = true;
        startedPlay = false;
        releaseStartMusic();

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        finishBg.setVisibility(View.VISIBLE);
        pressButton.setVisibility(View.GONE);
        hideGiftImage();
        if (querySever) {
            viewModel.queryResult(UserInfoManager.INSTANCE.getUserIdtoString(), luckyStarId);
        } else {
            showResult();
        }
    }

    /**
     * When cid is 1 and the sender is not the current user, no gift message is posted.
     */
    private void sendGiftMessage(GiftAnimationModel giftModel) {
        if (giftModel.cid == 1) {
            if (giftModel.uid != UserInfoManager.INSTANCE.getUserId()) {
                return;
            }
        }
        giftInfoMsg = new GiftInfoMsgModel(); //送礼礼物消息提示
        giftInfoMsg.setSenderName(giftModel.getUserName());
        giftInfoMsg.setGiftName(giftModel.getName());
        giftInfoMsg.setReceiveName(giftModel.otherName); //收礼人名称 -- 送给xxx
        // The count is the total from the reply, for example 30 for three grabs of 10.
        giftInfoMsg.setGiftCount(String.valueOf(giftModel.getGiftCount()));
        giftInfoMsg.setCid(String.valueOf(1));
        giftInfoMsg.setMultiple(giftModel.data.getMutil());
        giftInfoMsg.setType(0);
        giftInfoMsg.setPrice(String.valueOf(giftModel.getPrice()));

        pressListener.onGiftMessage(giftInfoMsg);
    }


    /**
     * Ignores reward wins for other users; the current user's wins are queued on rewardWinView.
     */
    public void onRewardWin(final RewardWinModel rewardWinModel) {
        if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(rewardWinModel.getUid())) {
            return;
        }
        rewardWinView.setVisibility(View.VISIBLE);
        rewardWinView.enqueue(rewardWinModel);
    }

    /**
     * Sets the reward on the star view after 200 ms on the main thread.
     */
    private void showRewardStar(final RewardInfoModel rewardResult) {
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {      //显示礼物大奖的效果
                rewardStarView.setReward(rewardType, rewardResult);
            }
        }, 200L);
    }

    /**
     * Reward updates pushed in while the dialog is open follow the same giftType 0 rule as the
     * first reward.
     */
    public void onRewardInfo(RewardInfoModel rewardResult) {
        if (giftType == 0) {
            showRewardStar(rewardResult);
        }
    }


    /**
     * One TranslateAnimation, moving up from 50 px below to its place, is created on the first tap
     * and reused. Its duration is fixed by that first call. An animation that has already started
     * is cleared first so that quick taps restart the bounce.
     */
    private void startPressAnimation(View target, long duration) {
        if (target == null) {
            return;
        }
        if (bounceAnimation == null) {
            bounceAnimation = new TranslateAnimation(0, 0f, 50f, 0f);
            bounceAnimation.setInterpolator(new DecelerateInterpolator());
            bounceAnimation.setDuration(duration);
            bounceAnimation.setRepeatMode(Animation.REVERSE);
        }
        if (bounceAnimation.hasStarted()) {
            target.clearAnimation();
        }
        target.startAnimation(bounceAnimation);
    }

    /**
     * Runs for each gift reply in this order: gift message, win message, track display, listener
     * animation, and the win-500 effect for multipliers of 500 or more. For example, "600" adds a
     * win-500 entry with 600, while "499" adds none.
     */
    public void onLuckyStarResult(LuckyStarGiftModel result, GiftAnimationModel model, boolean isLiver) {
        sendGiftMessage(model);
        sendWinMessage(model);
        model.setIs_MyluckStar(true);
        giftTrackLayout.show(model);
        pressListener.onGiftAnimation(model, isLiver);
        if (!TextUtils.isEmpty(model.data.getMutil()) && Integer.parseInt(model.data.getMutil()) >= 500) { //倍数达到500出现 win500
            Win500Model winModel = new Win500Model();
            winModel.setMutil(Integer.parseInt(model.data.getMutil()));
            winModel.setUid(model.getUid());
            win500View.addWin(winModel);
        }

        // An ending reply becomes the result, so the round finishes without a server query.
        if (result.isEnd()) {
            giftResult = result;
            countdownView.hide();
            finishGame(false);
        }

    }

    /**
     * The parse result is applied in the callback; on error the view is left unchanged.
     */
    public void playSvga(Context context, final SVGAImageView svgaImageView, String filePath) {
        if (svgaParser == null)
            svgaParser = new SVGAParser(context);
        svgaImageView.clearAnimation();
        svgaParser.parse(filePath, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaImageView.setVisibility(View.VISIBLE);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();

                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Must be set before any gift reply arrives, because the message and animation calls
     * dereference it directly.
     */
    public void setPressListener(OnPressListener pressListener) {
        this.pressListener = pressListener;
    }

}
