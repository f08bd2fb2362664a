/*
 * A layered overlay that drives four scrolling message channels inflated from one layout: regular,
 * site-wide, top gift notice and big red packet. initDanmu must run first; it creates a queue
 * manager for each channel and links each view with its manager. The add methods only enqueue into
 * those managers. Site-wide gift messages also produce a GiftInfoMsgModel for the
 * OnDanmuNotifyListener, and noble purchase messages can open a reward dialog for the receiving
 * agent. release empties and stops all four channel views.
 */
package com.calrovel.live.room.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quararen.logger.LogUtil;
import com.calrovel.live.R;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.BigRedModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuActionManager;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuActionManagercs;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuChannel;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuQuanzhan;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuQzActionManager;
import com.calrovel.live.view.danmu.DanmuBase.Danmakuchuansong;
import com.calrovel.live.view.danmu.DanmuBase.DanmuOnClick;
import com.calrovel.live.view.danmu.DanmuBase.TopNotifyAnimDanmu;
import com.calrovel.live.view.danmu.DanmuBase.TopNotifyDanmakuManager;
import com.galmeto.base.helper.UserInfoManager;

public class DanmuAnimView extends RelativeLayout {
    /**
     * The queue managers are created in initDanmu; until then they are null and the add methods
     * drop their input.
     */
    private DanmakuActionManager channelManager;
    private DanmakuActionManagercs csManager;
    private DanmakuQzActionManager quanzhanManager;
    private TopNotifyDanmakuManager topNotifyManager;
    /**
     * Rebuilt on each sendGiftNotify call and handed to the listener.
     */
    private GiftInfoMsgModel giftInfo;
    private Context context;
    protected DanmakuChannel danmuChannel;
    protected DanmakuQuanzhan quanzhanDanmu;
    protected TopNotifyAnimDanmu bigGiftDanmu;
    protected Danmakuchuansong chuansongDanmu;

    protected OnDanmuNotifyListener notifyListener;

    public DanmuAnimView(Context context, AttributeSet attrs){
        super(context, attrs) ;
        this.context=context;
        View v = View.inflate(getContext(), R.layout.live_room_danmuanim, null);
        this.addView(v);
        // Each channel view found here is paired with its own manager in initDanmu.
        danmuChannel = (DanmakuChannel) v.findViewById(R.id.danmu);
        quanzhanDanmu = v.findViewById(R.id.danmu_quanzhan);
        bigGiftDanmu = v.findViewById(R.id.danmu_big_gift);
        chuansongDanmu = v.findViewById(R.id.danmu_chuansongmen);
    }

    public void initDanmu(DanmuOnClick danmuOnClick) {
        // Each view gets its manager as its action and is registered with that manager, linking
        // them both ways. The same click handler is shared by the regular and big red channels.
        channelManager = new DanmakuActionManager(danmuOnClick);
        danmuChannel.setDanAction(channelManager);
        channelManager.addChannel(danmuChannel);

        quanzhanManager = new DanmakuQzActionManager();
        quanzhanDanmu.setDanAction(quanzhanManager);
        quanzhanManager.addChannel(quanzhanDanmu);

        topNotifyManager = new TopNotifyDanmakuManager();
        bigGiftDanmu.setDanAction(topNotifyManager);
        topNotifyManager.addDanmu(bigGiftDanmu);

        //传送门弹幕
        csManager = new DanmakuActionManagercs(danmuOnClick);
        chuansongDanmu.setDanAction(csManager);
        csManager.addChannel(chuansongDanmu);

    }

    public void release() {
        // Each channel is emptied before it is released, and null views are skipped.
        if (danmuChannel != null) {
            danmuChannel.clearDanmaku();
            danmuChannel.release();
        }
        if (quanzhanDanmu != null) {
            quanzhanDanmu.finishDanmaku();
            quanzhanDanmu.release();
        }
        if(bigGiftDanmu != null) {
            bigGiftDanmu.clearDanmu();
            bigGiftDanmu.clearAll();
        }
        if(chuansongDanmu != null) {
            chuansongDanmu.finishDanmaku();
            chuansongDanmu.release();
        }
    }
    public void setOnDanmuNotifyListener(OnDanmuNotifyListener listener){
        this.notifyListener = listener;
    }

    public void addDanmu(boolean isAll, DanmakuEntity danmakuEntity) {
        if (isAll) {
            // Site-wide entries go to the full-width channel as given. Regular ones are queued as
            // a new DanmakuEntity built from the argument.
            LogUtil.tag("IMLOG:  ").log("全站弹幕==>");
            if (quanzhanManager != null) {
                quanzhanManager.enqueue(danmakuEntity);
            }
        } else {
            if (channelManager != null) {
                LogUtil.tag("IMLOG:  ").log("普通弹幕==>");
                channelManager.enqueue(new DanmakuEntity(danmakuEntity));
            }
        }
    }

    //传送门弹幕
    public void addBigRedDanmu(BigRedModel bigRedModel) {
        // Ignored when the model is null or initDanmu has not run.
        if (bigRedModel != null && csManager != null) {
            csManager.enqueue(bigRedModel);
        }
    }

    //开通贵族消息
    public void showNobleDanmu(AllDanmuModel noblePublishModel, DanmakuEntity danmakuEntity, String level, Activity activity){
        LogUtil.tag("IMLOG:  ").log("开通贵族弹幕==>");
        if(channelManager!=null){
            // The noble notice scrolls on the regular channel for every viewer; only the agent
            // named in the model also gets the reward dialog below.
            channelManager.enqueue(danmakuEntity);
        }
        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(noblePublishModel.getAgent_id())){
            //显示收益
            String vipLevelStr = "";
            // Levels "1" to "6" map to tier labels, and any other value leaves the label empty. A
            // null level makes the String switch throw NullPointerException.
            switch (noblePublishModel.getLevel()){
                case "1":
                    vipLevelStr = "VIP";
                    break;
                case "2":
                    vipLevelStr = "游侠VIP";
                    break;
                case "3":
                    vipLevelStr = "骑士VIP";
                    break;
                case "4":
                    vipLevelStr = "伯爵VIP";
                    break;
                case "5":
                    vipLevelStr = "公爵VIP";
                    break;
                case "6":
                    vipLevelStr = "大帝VIP";
                    break;
            }
            // The message names the buyer, the tier label and the shell reward amount.
            String content = noblePublishModel.getNickname() + "用户在您的直播间办理" + vipLevelStr + ";你已获得" + noblePublishModel.getShell() + "欢豆奖励，详情请至个人中心-我的奖励页面查看";
            CommDialog noticeDialog = new CommDialog();
            noticeDialog.showDialog(activity, "提示", content, true, R.color.main_red, "确定", "", new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    // Confirm closes the dialog; cancel has no action.
                    noticeDialog.closeDialog();
                }
                @Override
                public void onCancel() {

                }
            });
        }
    }

    // 全站礼物弹幕
    public void addWorldDanmu (boolean isBigGift, AllWorldModel allWorldModel) {
        // Big gifts are reported as type 1 with cid 2, and lucky gifts as type 2 with cid 1.
        // Either way the model is then queued for the top notice, provided initDanmu has run.
        if (isBigGift) {
            LogUtil.tag("IMLOG:  ").log("大礼物弹幕==>");
            //大礼物
            sendGiftNotify(allWorldModel,1,2);
        } else {
            LogUtil.tag("IMLOG:  ").log("幸运礼物弹幕==>");
            //幸运礼物
            sendGiftNotify(allWorldModel,2,1);
        }

        if (topNotifyManager != null) {
            topNotifyManager.enqueue(allWorldModel);
        }
    }

    public void sendGiftNotify(AllWorldModel allWorldModel,int type,int cid) {
        giftInfo = new GiftInfoMsgModel();
        giftInfo.setSenderName(allWorldModel.getNickname());
        giftInfo.setGiftName(allWorldModel.getContents().getGrab());
        giftInfo.setReceiveName(allWorldModel.getContents().getAnchor());
        giftInfo.setGiftCount(String.valueOf(1));
        giftInfo.setCid(String.valueOf(cid));
        giftInfo.setMultiple(String.valueOf(allWorldModel.getContents().getMutil()));
        giftInfo.setType(type);
        // notifyListener is called without a null check, so setOnDanmuNotifyListener must come
        // before addWorldDanmu. The gift count is always "1", and the multiplier comes from the
        // model's contents.
        notifyListener.onGiftNotify(giftInfo);

    }

    public interface OnDanmuNotifyListener {
        void onGiftNotify(GiftInfoMsgModel giftInfoMsgModel);
    }

}
