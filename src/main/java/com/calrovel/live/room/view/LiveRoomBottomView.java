/*
 * Builds the live room's bottom button bar from one inflated layout and routes each button tap to
 * an OnBottomViewClickListener, with PK taps first checked against room state. bindLiveState must
 * run before PK taps, since that check reads the bound LiveModel, and the room interface must also
 * be set; binding switches the bar between the anchor set (beauty, PK, red packet) and the viewer
 * set (gift, voice, link mic, report, daily task, game). Voice on/off is saved as JSON in
 * preferences and read back on bind, while PK and new-task state live in static App flags.
 * setDailyTasks merges watch and share tasks into one list to pick the daily-task icon.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.json.JsonUtil;
import com.quararen.ut.SpUtil;
import com.calrovel.live.R;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.application.App;
import com.calrovel.live.model.DailyTasksCommonModel;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.live.DailyTasksModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.VoiceAudienceModel;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间底下按钮加载过程
 * */
@NBSInstrumented
public class LiveRoomBottomView  extends RelativeLayout implements View.OnClickListener {


    private Context context;
    private OnBottomViewClickListener clickListener;

    private ImageView editButton;
    private ImageView redPacketButton;
    private ImageView voiceButton;
    private ImageView gameButton;
    private ImageView pkButton;
    private ImageView giftButton;
    private ImageView messageButton;
    private ImageView linkMicButton;
    private ImageView shareButton;
    private ImageView beautyButton;
    private ImageView reportButton;


    private RelativeLayout giftTipsLayout;

    private ImageView dailyTaskButton;
    private LiveModel liveModel;
    private boolean isAnchorRoom;
    private DailyTasksCommonModel currentDailyTask;
    /**
     * Watch and share tasks kept across calls; setDailyTasks appends to them and then converts
     * every entry they hold into dailyTasks.
     */
    private ArrayList<DailyTasksModel.WatchBean> watchTasks =new ArrayList<>();
    private ArrayList<DailyTasksModel.ShareBean> shareTasks =new ArrayList<>();
    /**
     * Combined task list, each entry tagged "watch" or "share", scanned to decide the daily-task
     * icon.
     */
    private List<DailyTasksCommonModel> dailyTasks =new ArrayList<>();
    private ImageView delayTaskToast;

    public LiveRoomBottomView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        this.context = context;

        // Inflated without a parent and attached by addView at the end of the constructor, after
        // all listeners are set.
        View liveRoomBottomView = View.inflate(getContext(),R.layout.live_room_bottom_view,null);

        editButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnEdit);
        redPacketButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnRedPacket);
        voiceButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnVoice);
        pkButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnLivePk);
        gameButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnGame);
        giftButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnGift);
        messageButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnMessage);
        linkMicButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnLinkMic);
        shareButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnShare);
        beautyButton = (ImageView) liveRoomBottomView.findViewById(R.id.btnBeautyClick);
        reportButton= (ImageView) liveRoomBottomView.findViewById(R.id.btnLiveReport);
        dailyTaskButton= (ImageView) liveRoomBottomView.findViewById(R.id.dailtBtn);
        delayTaskToast= (ImageView) liveRoomBottomView.findViewById(R.id.iv_delaytask_toast);
        giftTipsLayout = (RelativeLayout) liveRoomBottomView.findViewById(R.id.rl_gift_tips);

        editButton.setOnClickListener(this);
        redPacketButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);
        pkButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        linkMicButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        dailyTaskButton.setOnClickListener(this);

        addView(liveRoomBottomView);
    }

    @Override
    public void onClick(View v) {
        // Every exit from onClick, including the early returns in the PK case, pairs this enter
        // call with onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.btnShare:
                if(clickListener != null) clickListener.onShareClick();
                break;

            case R.id.btnMessage:
                if(clickListener != null) clickListener.onMessageClick();
                break;

            case R.id.btnLinkMic:
                // Link-mic taps also need Utility.isIntervalElapsed(500L) to return true before
                // the listener is called.
                if(clickListener != null && Utility.isIntervalElapsed(500L)) clickListener.onLinkMicClick();
                break;
            case R.id.btnEdit:
                if(clickListener != null) clickListener.onEditClick();
                break;

            case R.id.btnRedPacket:
                if(clickListener != null) clickListener.onRedPacketClick();
                break;

            case R.id.btnVoice:
                // The listener gets the state the button is about to switch to: a selected (voice
                // on) button reports false, then is deselected below.
                if(clickListener != null) clickListener.onVoiceClick(!voiceButton.isSelected());
                if (voiceButton.isSelected()){
                    voiceButton.setSelected(false);
                    VoiceAudienceModel data = new VoiceAudienceModel(UserInfoManager.INSTANCE.getUserIdtoString(),"0");//停止声音
                    // Stores the current user id with "0" as JSON under the voice-audience key,
                    // which bindLiveState reads to restore the button.
                    SpUtil.getInstance(SPConstant.VoiceAudience.INSTANCE.getSpName()).putString(SPConstant.VoiceAudience.INSTANCE.getKEY_UID() ,JsonUtil.toJson(data));
                }else {
                    voiceButton.setSelected(true);
                    VoiceAudienceModel data = new VoiceAudienceModel(UserInfoManager.INSTANCE.getUserIdtoString(),"1");//恢复声音
                    SpUtil.getInstance(SPConstant.VoiceAudience.INSTANCE.getSpName()).putString(SPConstant.VoiceAudience.INSTANCE.getKEY_UID() ,JsonUtil.toJson(data));
                }

                break;

            case R.id.btnLivePk:
                if (liveModel.getRoom_password() != null){
                    // Because any non-empty password passes the second test, a room with any
                    // password set shows the private-room toast and stops before the listener.
                    if (liveModel.getRoom_password().equals("1") || !TextUtils.isEmpty(liveModel.getRoom_password())){
                        ToastUtils.showNonEmptyToast(getContext(),"当前为私密直播间不允许PK");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                // A true isMuted() from the room interface also blocks PK; setRoomInterface must
                // have been called first.
                if (roomInterface.isMuted()){
                        ToastUtils.showNonEmptyToast(getContext(),"连麦时不允许PK");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                }
                if(clickListener != null) clickListener.onPkClick();
                break;

            case R.id.btnGame:
                if(clickListener != null) clickListener.onGameClick();
                break;

            case R.id.btnGift://直播间的送礼按钮
                if(clickListener != null) clickListener.onGiftClick();
                break;
            case R.id.btnLiveReport:
                if(clickListener != null) clickListener.onReportClick();
                break;

            case R.id.btnBeautyClick:
                if(clickListener != null) clickListener.onBeautyClick();
                break;
            case R.id.dailtBtn:
                if(clickListener!= null)clickListener.onDailyTaskClick();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * 今日任务
     * @param resourseid
     */
    public void setDailtBtnResource(@DrawableRes int resourseid){
        // Does nothing if the daily-task button was not found in the layout.
        if(dailyTaskButton!=null){
            dailyTaskButton.setImageResource(resourseid);
        }
    }

    /**
     * Games only show for viewers: open=true in an anchor room still hides the button, relying on
     * isAnchorRoom set by bindLiveState.
     */
    public void setGameStatus(boolean open){

        if(open  && !isAnchorRoom){
            gameButton.setVisibility(VISIBLE);
        }else {
            gameButton.setVisibility(GONE);
        }

    }

    /**
     * With no listener set, taps reach no callback, though the voice toggle still flips and saves
     * its state and the PK checks still show toasts.
     */
    public void setOnBottomViewClickListener(OnBottomViewClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * 设置
     * */
    public void setPKState(boolean isPK) {
        // Static flag also read by bindLiveState, so an anchor view bound later shows the matching
        // close or open PK icon.
        App.isCurrentStatePK = isPK; //记录现在的 PK 状态
        if(isPK)
            pkButton.setImageResource(R.drawable.btn_pk_click_close);
        else
            pkButton.setImageResource(R.drawable.btn_pk_click);
    }


    public void setRoomInterface(NewChatRoomInterface roomInterface) {
        this.roomInterface = roomInterface;
    }

    private NewChatRoomInterface roomInterface;

    public void bindLiveState(boolean isAnchor ,LiveModel liveModel){
        this.liveModel = liveModel;
        this.isAnchorRoom = isAnchor;
        // Empty default means nothing has been saved yet, in which case the voice button keeps its
        // current selection.
        String json = SpUtil.getInstance(SPConstant.VoiceAudience.INSTANCE.getSpName()).getStringOrDefault(SPConstant.VoiceAudience.INSTANCE.getKEY_UID(),"");
        if (!json.equals("")){
           VoiceAudienceModel data = NBSGsonInstrumentation.fromJson(new Gson(),json,VoiceAudienceModel.class);
           // "0" means voice off (unselected); any other saved value selects the button.
           if (data.getIsOpenVoice().equals("0")){
               voiceButton.setSelected(false);
           }else {
               voiceButton.setSelected(true);
           }
        }
        //如果为主播状态；
        if(isAnchor){
            // Anchor layout: hides viewer-only buttons and shows beauty, PK and red packet,
            // picking the PK icon from App.isCurrentStatePK.
            gameButton.setVisibility(GONE);
            dailyTaskButton.setVisibility(GONE);
            delayTaskToast.setVisibility(GONE);
            linkMicButton.setVisibility(GONE);
            beautyButton.setVisibility(VISIBLE);
            pkButton.setVisibility(VISIBLE);
            redPacketButton.setVisibility(VISIBLE);
            voiceButton.setVisibility(GONE);
            reportButton.setVisibility(GONE);
            if(App.isCurrentStatePK)
                pkButton.setImageResource(R.drawable.btn_pk_click_close);
            else
                pkButton.setImageResource(R.drawable.btn_pk_click);
            giftButton.setVisibility(GONE);
        }else {
            // Viewer layout is the mirror image: anchor-only buttons are hidden, and game, gift,
            // voice, link mic, report and daily task are shown.
            gameButton.setVisibility(VISIBLE);
            giftButton.setVisibility(VISIBLE);
            dailyTaskButton.setVisibility(VISIBLE);
            reportButton.setVisibility(VISIBLE);
            beautyButton.setVisibility(GONE);
            redPacketButton.setVisibility(GONE);
            voiceButton.setVisibility(VISIBLE);
            pkButton.setVisibility(GONE);
            linkMicButton.setVisibility(VISIBLE);
            //每日任务皇冠按钮
            if (UserInfoManager.INSTANCE.getUserInfo() !=null
                    && Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) > 1){
                // Reached when user info exists and its vip level parses above 1, e.g. level 2; a
                // non-numeric level throws NumberFormatException.
                dailyTaskButton.setImageResource(R.drawable.icon_dialy_noble);
            }else {
                dailyTaskButton.setImageResource(R.drawable.icon_dialy);
            }

            // The per-user "delaytasktost" flag makes the delay-task hint appear once: it shows
            // for 3000 ms, then the flag is written false so later binds skip it.
            if(SharedPreferencesTool.getBoolean(context,UserInfoManager.INSTANCE.getUserIdtoString(),"delaytasktost")){
                delayTaskToast.setVisibility(VISIBLE);
                delayTaskToast.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesTool.putValue(context,UserInfoManager.INSTANCE.getUserIdtoString(),"delaytasktost",false);
                        delayTaskToast.setVisibility(GONE);
                    }
                },3000);
            }


        }
    }
    /**
     * Shows the gift tips layout and hides it again after 4000 ms; each call posts its own hide.
     */
    public void showGiftTips(){
        if (giftTipsLayout != null){
            giftTipsLayout.setVisibility(VISIBLE);
            giftTipsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (giftTipsLayout != null){
                        giftTipsLayout.setVisibility(GONE);
                    }
                }
            }, 4000);
        }
    }


    /**
     * 设置今日任务基本信息
     * @param dailyTasksModel
     */
    public void setDailyTasks(DailyTasksModel dailyTasksModel) {
        //设置任务列表
        if(watchTasks!=null){
            // addAll needs non-null lists from getWatch() and getShare().
            watchTasks.addAll(dailyTasksModel.getWatch());
            for (DailyTasksModel.WatchBean watchTask:watchTasks){
                // Each watch task becomes a common model carrying its coins, description, index
                // and status, tagged "watch".
                currentDailyTask=new DailyTasksCommonModel();
                currentDailyTask.setCoins(watchTask.getCoins());
                currentDailyTask.setDesctxt(watchTask.getDesctxt());
                currentDailyTask.setInx(watchTask.getInx());
                currentDailyTask.setStatus(watchTask.getStatus());
                currentDailyTask.setCate("watch");
                dailyTasks.add(currentDailyTask);
            }
        }
        if(shareTasks!=null){
            shareTasks.addAll(dailyTasksModel.getShare());
            for (DailyTasksModel.ShareBean shareTask:shareTasks){
                currentDailyTask=new DailyTasksCommonModel();
                currentDailyTask.setCoins(shareTask.getCoins());
                currentDailyTask.setDesctxt(shareTask.getDesctxt());
                currentDailyTask.setInx(shareTask.getInx());
                currentDailyTask.setStatus(shareTask.getStatus());
                currentDailyTask.setCate("share");
                dailyTasks.add(currentDailyTask);
            }
        }
        // Counts share tasks with status 1; more than 3, e.g. 4, stores 4 under this user's
        // "share" preference key, while 3 or fewer stores nothing.
        int isGetShareNumber=0;
        for (DailyTasksModel.ShareBean shareTask:shareTasks){
            if(shareTask.getStatus()==1 ){
                isGetShareNumber++;
            }
        }
        if(isGetShareNumber>3){//分别永久化保存任务状态
            SharedPreferencesTool.putValue(getContext(),UserInfoManager.INSTANCE.getUserIdtoString(),"share",4);
        }

        // Any task with status 1 sets the static App.isNewTask and switches the icon to the claim
        // image; later matches repeat the same assignment.
        for (DailyTasksCommonModel dailyTask:dailyTasks) {
            //设置该图标处于领取状态
            if(dailyTask.getStatus()==1){
                App.isNewTask=true;
                if(dailyTaskButton!=null){
                    dailyTaskButton.setImageResource(R.drawable.icon_dialy_get);
                }
            }
        }
        // Only when App.isNewTask is still false is the icon reset to the noble or plain image,
        // using the same vip level rule as bindLiveState.
        if(!App.isNewTask){
            App.isNewTask=false;
            if(dailyTaskButton!=null){
              if (UserInfoManager.INSTANCE.getUserInfo() != null
                      && Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) > 1){
                  dailyTaskButton.setImageResource(R.drawable.icon_dialy_noble);
              }else {
                  dailyTaskButton.setImageResource(R.drawable.icon_dialy);
              }

            }

        }
    }


    /**
     * Callbacks for each bar button; onVoiceClick receives the voice state the button is switching
     * to.
     */
    public interface OnBottomViewClickListener {
        void onShareClick();

        void onGameClick();

        void onGiftClick();

       void onVoiceClick(boolean isVoice);

        void onMessageClick();

        void onRedPacketClick();

        void onEditClick();


        void onDailyTaskClick();
        void onBeautyClick();

        void onLinkMicClick();

        void onPkClick();

        void onReportClick();
    }

}
