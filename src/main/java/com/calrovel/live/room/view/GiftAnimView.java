/*
 * A gift animation overlay whose areas sit in ViewStubs and are inflated on first use: win500, big
 * gift, bag gift and four gift tracks. handleGiftAnim is the main entry. It masks other users'
 * mystery gifts, reports a GiftInfoMsgModel to the listener and may post a luck chat line. It then
 * plays either the big gift scene for cid 2 or the win500 effect for large multipliers on the
 * user's own gifts, and finally queues the gift on the tracks. Bag gifts take a separate path
 * through addBagGift, while clearAnimations, releaseWin500 and the ON_DESTROY hook stop whatever
 * has been inflated.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.opensource.svgaplayer.SVGAImageView;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.giftanim.AnimationFactory;
import com.calrovel.live.giftanim.GiftTrackAnimLayout;
import com.calrovel.live.giftanim.IGiftView;
import com.calrovel.live.model.BagGiftAnimModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.view.BagGiftAnimation;
import com.calrovel.live.view.NewSceneAnimation;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.Win500Model;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class GiftAnimView extends FrameLayout implements LifecycleObserver {
    /**
     * Stubs for the win500, big gift, bag gift and track areas. Each is inflated on first use and
     * is left without a parent afterwards.
     */
    private ViewStub win500Stub;
    private ViewStub bigGiftStub;
    private ViewStub bagGiftStub;
    private ViewStub trackAnimStub;
    private Win500View win500View;
    private GiftTrackAnimLayout trackOne;
    private GiftTrackAnimLayout trackTwo;
    private GiftTrackAnimLayout trackThree;
    private GiftTrackAnimLayout trackFour;
    private SVGAImageView bigGiftImage;
    private RelativeLayout bagGiftView;
    private SVGAImageView bagGiftImage;
    private RelativeLayout bigGiftView;
    private TextView bigGiftText;
    private TextView bagGiftText;
    /**
     * Animation controllers are created together with their stub's views and stay null until the
     * first matching gift; the clear and release methods check for that.
     */
    private NewSceneAnimation sceneAnim;
    private BagGiftAnimation bagGiftAnim;
    private AnimationFactory animationFactory;
    private Context context;
    private OnGiftAnimNotifyListener notifyListener;
    private GiftInfoMsgModel giftInfo;

    public GiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        View v = View.inflate(getContext(), R.layout.live_room_giftanim, null);
        // Stubs are looked up in the inflated tree and none is inflated here, so areas that are
        // never used are never built.
        win500Stub = (ViewStub) v.findViewById(R.id.view_win500);
        bigGiftStub = (ViewStub) v.findViewById(R.id.view_big_gift);
        bagGiftStub = (ViewStub) v.findViewById(R.id.view_bag_gift);
        trackAnimStub = (ViewStub) v.findViewById(R.id.view_gift_trackanim);
        this.addView(v);
    }

    private void showBagGift(BagGiftAnimModel bagGiftAnimModel) {
        // A ViewStub leaves its parent once inflated, so this branch runs only for the first bag
        // gift. Later calls reuse the cached views and controller.
        if (bagGiftStub.getParent() != null) {
            View inflate = bagGiftStub.inflate();
            bagGiftImage = (SVGAImageView) inflate.findViewById(R.id.bagGiftAnim);
            bagGiftText = (TextView) inflate.findViewById(R.id.tvBagGiftAnim);
            bagGiftView = (RelativeLayout) inflate.findViewById(R.id.rlBagGiftAnim);
            bagGiftAnim=new BagGiftAnimation(getContext());
        }
        bagGiftAnim.addGift(bagGiftImage, bagGiftAnimModel, bagGiftText, bagGiftView, getContext());
    }

    /**
     * 礼物动画相关的数据写到礼物通知数据里
     */
    private void setGiftInfo(GiftAnimationModel giftAnimationModel) {
        // Rebuilds the notice for the current gift with cid fixed at 1 and type 0; the multiplier
        // is null when there is no extra data. The listener is called without a null check, so
        // setOnGiftAnimNotifyListener must come before handleGiftAnim.
        giftInfo = new GiftInfoMsgModel();
        giftInfo.setSenderName(giftAnimationModel.getUserName());
        giftInfo.setGiftName(giftAnimationModel.getName());
        giftInfo.setReceiveName(giftAnimationModel.otherName);
        giftInfo.setGiftCount(String.valueOf(giftAnimationModel.getGiftCount()));
        giftInfo.setCid(String.valueOf(1));
        giftInfo.setMultiple(giftAnimationModel.data != null ? giftAnimationModel.data.getMutil() : null);
        giftInfo.setType(0);
        giftInfo.setPrice(String.valueOf(giftAnimationModel.getPrice()));
        notifyListener.onGiftInfo(giftInfo);
    }

    public void addBagGift(BagGiftAnimModel bagGiftAnimModel) {
        showBagGift(bagGiftAnimModel);
    }

    public void clearAnimations() {
        // The shared App.giftList is emptied first, and each controller is reset only if its stub
        // was inflated.
        App.giftList.clear();
        if (win500View != null) {
            win500View.reset();
        }
        if (animationFactory != null) {
            animationFactory.releaseAll();
        }
        if (sceneAnim != null) {
            sceneAnim.reset();
        }
        if (bagGiftAnim != null) {
            bagGiftAnim.clear();
        }
    }
    public void releaseWin500() {
        if (win500View != null) {
            // Unlike clearAnimations, this also stops the win500 effects and leaves the other
            // animations running.
            win500View.reset();
            win500View.stopEffects();
        }
    }
    /**
     * Runs on ON_DESTROY only when this view is registered as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(){
        if (win500View != null) {
            win500View.stopEffects();
        }
        if (animationFactory != null) {
            // Once the factory is nulled, later track gifts are not queued, because the stub is
            // already inflated and no new factory is built.
            animationFactory.onDestroy();
            animationFactory = null;
        }
    }
    public void setOnGiftAnimNotifyListener(OnGiftAnimNotifyListener listener){
        this.notifyListener = listener;
    }
    /**
     * 处理礼物动画：礼物通知、幸运提示、大礼物或中奖动画，以及轨道礼物
     * @param giftAnimationModel
     * @param source  消息来源，1 时为自己发送
     */
    public void handleGiftAnim(GiftAnimationModel giftAnimationModel, int source, String isBigGift, String isDressUp) {
        if(giftAnimationModel==null){
            return ;
        }
        // A mystery gift from someone else is shown with a placeholder name and image, unless the
        // current user is its receiver. The model itself is changed, so the notice and track
        // animation below use the masked values.
        if (1 != source
                && !UserInfoManager.INSTANCE.getUserIdtoString().equals(giftAnimationModel.otherUserId)
                && giftAnimationModel.isSecretGift()) {
            // 他人发送神秘礼物
            giftAnimationModel.name = "神秘礼物";
            giftAnimationModel.img = GiftDialog.defaultText;
        }
        setGiftInfo(giftAnimationModel);
        //添加幸运礼物提示语
        if (1 == source) {
            showLuckMessage(giftAnimationModel);
        }

        // Cid 2 plays the big gift scene and never reaches the win500 check, whatever the
        // multiplier.
        if (giftAnimationModel.getCid() == 2) {
            showBigGift(isBigGift, giftAnimationModel);
        } else {
            // 倍数达到500且为自己送出时显示中奖动画
            int gotGiftParams = -1;
            if (giftAnimationModel.data != null
                    && giftAnimationModel.data.getMutil() != null
                    && !giftAnimationModel.data.getMutil().isEmpty()) {
                // A non-numeric multiplier throws NumberFormatException here. For example, "600"
                // on the current user's gift triggers showWin500, while "300" or another sender's
                // gift does not. A missing value leaves -1.
                gotGiftParams = Integer.parseInt(giftAnimationModel.data.getMutil());
            }
            if (giftAnimationModel.data != null && gotGiftParams > 0 ) {
                if(gotGiftParams >= 500 && giftAnimationModel.getUid() == UserInfoManager.INSTANCE.getUserId()) {
                    showWin500(giftAnimationModel,gotGiftParams);
                }
            }
        }
        // Every gift that passes the null check is queued on the tracks, after any big gift or
        // win500 display.
        showTrackGift(giftAnimationModel);
    }


    /**
     * 中奖提示使用系统消息样式   ：   系统消息，您送出{礼物名称}中得{多少}倍大奖
     * @param giftAnimationModel
     */
    private void showLuckMessage(GiftAnimationModel giftAnimationModel) {
        if(giftAnimationModel==null) {
            return;
        }
        if(giftAnimationModel.uid!=UserInfoManager.INSTANCE.getUserId()) {
            return;
        }

        // No luck message without extra data or a multiplier.
        if (giftAnimationModel.data == null || TextUtils.isEmpty(giftAnimationModel.data.getMutil())){
            return;
        }
        // Needs is_luck and a multiplier above zero. With name Rose and multiplier 50, the text
        // reads 系统消息，您送出Rose中得50倍大奖. It is sent as a userAction 10 chat line through
        // onChatLineMessage rather than added to a chat here.
        if (giftAnimationModel.is_luck && Integer.valueOf(giftAnimationModel.data.getMutil()) > 0){
            String normal_Msg="系统消息，您送出"+giftAnimationModel.name+"中得"+ giftAnimationModel.data.getMutil()+"倍大奖";
            UserInfoModel userInfo= UserInfoManager.INSTANCE.getUserInfo();
            ChatLineModel chatLineModel=new ChatLineModel();;
            chatLineModel.userAction=10;
            chatLineModel.userId=userInfo.getUid();
            chatLineModel.headPic=userInfo.getAvatar();
            chatLineModel.nickName=userInfo.getNickname();
            chatLineModel.vipLevel=userInfo.getVip_level();
            chatLineModel.isNewAgent=(App.isNewAgent?1:0);
            chatLineModel.isPotential=(App.isPotential?1:0);
            chatLineModel.normal_Msg=normal_Msg;
            MsgModel msgModel=new MsgModel(String.valueOf(userInfo.getLevel()),userInfo.getVip_level(),normal_Msg,userInfo);
            chatLineModel.msg= JsonUtil.getInstance().toJson(msgModel);
            notifyListener.onChatLineMessage(chatLineModel);
        }
    }


    /**
     * 显示大礼物
     * @param isBigGift
     * @param giftAnimationModel
     */
    private void showBigGift(String isBigGift, GiftAnimationModel giftAnimationModel) {
        if (bigGiftStub.getParent() != null) {
            View inflate = bigGiftStub.inflate();
            bigGiftImage = (SVGAImageView) inflate.findViewById(R.id.BigGift);
            bigGiftView = (RelativeLayout) inflate.findViewById(R.id.BigGiftView);
            bigGiftText = (TextView) inflate.findViewById(R.id.BigGif_content);
            sceneAnim=new NewSceneAnimation(getContext());
        }
        // isBigGift is passed through to NewSceneAnimation unchanged.
        sceneAnim.playGift(isBigGift, bigGiftImage, bigGiftText, giftAnimationModel,bigGiftView,context);
    }

    /**
     * 显示轨道礼物
     * @param giftAnimationModel
     */
    private void showTrackGift(GiftAnimationModel giftAnimationModel) {
        if (trackAnimStub.getParent() != null) {
            View inflate = trackAnimStub.inflate();
            trackOne = (GiftTrackAnimLayout) inflate.findViewById(R.id.giftAnimOne);
            trackTwo = (GiftTrackAnimLayout) inflate.findViewById(R.id.giftAnimTwo);
            trackThree = (GiftTrackAnimLayout) inflate.findViewById(R.id.giftAnimThree);
            trackFour = (GiftTrackAnimLayout) inflate.findViewById(R.id.giftAnimFour);
            // The four track layouts go to the factory in order one to four. The factory is
            // registered on the host activity's lifecycle, so context must be a BaseActivity, or
            // the cast throws ClassCastException.
            List<IGiftView> listView = new ArrayList<>();
            listView.add(trackOne);
            listView.add(trackTwo);
            listView.add(trackThree);
            listView.add(trackFour);
            animationFactory = new AnimationFactory(listView);
            ((BaseActivity) context).getLifecycle().addObserver(animationFactory);
        }
        if (animationFactory != null) {
            animationFactory.enqueue(giftAnimationModel);
        }
    }

    /**
     * 显示win500
     * @param giftAnimationModel
     * @param gotGiftParams 中奖倍数
     */
    private void showWin500(GiftAnimationModel giftAnimationModel,int gotGiftParams) {
        if (win500Stub.getParent() != null) {
            View inflate = win500Stub.inflate();
            win500View = (Win500View) inflate.findViewById(R.id.win500_view);
        }
        if (win500View != null) {
            Win500Model win500Model = new Win500Model();
            // The multiplier is parsed again from the model; handleGiftAnim has already shown it
            // to be numeric and at least 500.
            win500Model.setMutil(Integer.parseInt(giftAnimationModel.data.getMutil()));
            win500Model.setUid(giftAnimationModel.getUid());
            win500View.addWin(win500Model);
        }
    }
    /**
     * Callbacks for the gift notice built in setGiftInfo and for the luck chat line built in
     * showLuckMessage.
     */
    public interface OnGiftAnimNotifyListener{
        void onGiftInfo(GiftInfoMsgModel giftInfoMsgModel);

        void onChatLineMessage(ChatLineModel userActionModelSend);
    }
}
