/*
 * The host's side of a live room: it binds the shared room views, marks the fragment as the
 * host's, and answers the settings panel and PK mode picker, mostly by calling chatRoomInterface,
 * and each such call is skipped when chatRoomInterface is null. PK refusal is a per-user
 * "refusepk" flag in shared preferences: a PK setting tap sends the current flag to the view
 * model, and the observed response stores the new one, which the settings panel shows the next
 * time it builds its views. The settings panel is created once and reused, and the medal observer
 * keeps App.medalImg current.
 */
package com.calrovel.live.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calrovel.live.application.App;
import com.calrovel.live.external.redpacket.SendRedPacketDialog;
import com.calrovel.live.fragment.pklive.PkPatternSelectFragment;
import com.calrovel.live.room.dialog.LiveSetDialog;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.PkToastDialog;
import com.galmeto.base.bean.RewardInfoModel;
import com.galmeto.base.bean.live.MedalEntryEffectModel;
import com.galmeto.base.bean.live.PushUrlModel;
import com.galmeto.base.bean.live.SetPkModel;
import com.galmeto.base.helper.UserInfoManager;

public class LiverLiveFragment extends BaseRoomLiveFragment<LiveRoomViewModel> implements LiveSetDialog.OnLiveSetListener, PkPatternSelectFragment.PkPatternListener {
    /**
     * Set by setPushUrlModel and passed to the PK mode picker; it stays null until then.
     */
    private PushUrlModel pushUrlModel;
    /**
     * Built on first use in onMessageClick and kept, so later shows reuse the same panel with its
     * own mic and mirror state.
     */
    private LiveSetDialog liveSetDialog;
    /**
     * Last value sent by the panel's mic callback and passed to setMicMuted; read only when the
     * panel is first built.
     */
    private boolean isMic = false;

    private void updateMedal(MedalEntryEffectModel medalEntryEffectModel) {
        //设置当前勋章的 角标图
        if (medalEntryEffectModel != null && medalEntryEffectModel.getMedal() != null) {
            // The chat corner image comes from the medal; with no medal the global value is
            // cleared to an empty string.
            App.medalImg = medalEntryEffectModel.getMedal().getChat_img();
        } else {
            App.medalImg = "";
        }
        if (medalEntryEffectModel.isNotify()) {
        }
    }

    public void setPushUrlModel(PushUrlModel model) {
        this.pushUrlModel = model;
    }

    @Override
    public void onRedPacketClick() {
        // The red packet dialog is opened for the host's uid taken from liveModel.
        SendRedPacketDialog sendRedPacketDialog = SendRedPacketDialog.Companion.newInstance(liveModel.getHost().getUid());
        sendRedPacketDialog.show(LiverLiveFragment.this.getFragmentManager(), "dialog");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView(View v) {
        // isHost and the view fields must be set before super.initView, which reads them.
        isHost = true;
        topView = v.findViewById(com.calrovel.live.R.id.mTopView);
        chatLineView = v.findViewById(com.calrovel.live.R.id.mChatLineView);
        giftInfoChatLineView = v.findViewById(com.calrovel.live.R.id.mgiftInfoChatLineView);
        danmuAnimView = v.findViewById(com.calrovel.live.R.id.danmuAnimView);
        giftAnimView = v.findViewById(com.calrovel.live.R.id.giftAnimView);
        redpacketView = v.findViewById(com.calrovel.live.R.id.mRedpacketView);
        bottomView = v.findViewById(com.calrovel.live.R.id.mBottomView);
        pkFrame = v.findViewById(com.calrovel.live.R.id.pkFrame);
        super.initView(v);
    }

    @Override
    protected void observeLiveData() {
        super.observeLiveData();
        viewModel.getSetpkLiveData().observe(this, (SetPkModel setPkModel) -> {
            // Type "1" stores refusepk as true; any other type stores false. The stored flag is
            // what onPkSettingClick sends next and what the settings panel reads for its PK
            // button.
            if (setPkModel.getType().equals("1")) {
                SharedPreferencesTool.putValue(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), true);
                ToastUtils.showToast(getActivity(), "设置成功");
            } else {
                SharedPreferencesTool.putValue(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), false);
                ToastUtils.showToast(getActivity(), "取消成功");
            }

        });
        viewModel.getMedalEntryEffectModelLiveData().observe(this, medalEntryEffectModel -> {
            // updateMedal calls isNotify on the model after its first branch, so only non-null
            // values are passed on.
            if (medalEntryEffectModel != null) {
                updateMedal(medalEntryEffectModel);
            }

        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onPkSettingClick() {
        // The current flag, not its inverse, goes to setPk; the observer in observeLiveData then
        // writes the value given by the response type.
        boolean refusepk = SharedPreferencesTool.getBoolean(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), false);
        viewModel.setPk(refusepk);
    }

    public String getLiveIdString() {
        return String.valueOf(liveTime);
    }

    @Override
    public void setMirror(boolean mirrored) {

        if (chatRoomInterface != null) {
            chatRoomInterface.setBeautyEnabled(mirrored);
        }
    }

    @Override
    public void onUserJoined(String message) {

    }


    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);

    }

    public String getAnchorIdString() {

        return String.valueOf(interactCount);
    }

    @Override
    protected int requestLayoutId() {
        return com.calrovel.live.R.layout.fragment_viewer_live;
    }


    @Override
    public void onMessageClick() {
        if (liveSetDialog == null) {
            // isMic is read only here, so the mic state shown on later opens comes from the reused
            // panel rather than from isMic.
            liveSetDialog = LiveSetDialog.newInstance(isMic);

            liveSetDialog.setListener(this);
        }

        liveSetDialog.show(getFragmentManager());
    }

    @Override
    public void onPkClick() {
        // The mode picker opens only when no PK is running. Otherwise a confirmation dialog opens,
        // and its confirm action calls endPk(false).
        if (App.isCurrentStatePK == false) {
            PkPatternSelectFragment pkPatternSelectFragment = PkPatternSelectFragment.Companion.newInstance();
            Bundle bundle = new Bundle();
            // The picker gets both models through its arguments; pushUrlModel is null if
            // setPushUrlModel has not been called.
            bundle.putSerializable("mLiveModel", liveModel);
            bundle.putSerializable("pushUrlModel", pushUrlModel);
            // Registering this fragment means onPatternSelected receives the chosen start time,
            // price and game id.
            pkPatternSelectFragment.setListener(this);

            pkPatternSelectFragment.setArguments(bundle);

            pkPatternSelectFragment.show(getFragmentManager(), "dialog");
        } else {

            PkToastDialog pkToastDialog = new PkToastDialog(getActivity());
            pkToastDialog.setMessage("当前正在PK中,是否结束?");
            pkToastDialog.setTitle("结束PK");
            pkToastDialog.setOnClickListener(new PkToastDialog.OnClickListener() {
                @Override
                public void onSure() {
                    if (chatRoomInterface != null) {
                        chatRoomInterface.endPk(false);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            pkToastDialog.show();
        }
    }

    @Override
    public void onGroupDeleted(String roomId, String user) {
        super.onGroupDeleted(roomId, user);
    }

    @Override
    public void onVoiceClick(boolean isVoice) {

    }

    public void onKickOff(boolean kickOff) {

    }

    @Override
    public void onAnchorIdMessage(String userId) {

    }

    @Override
    public void onAgentBlack(String uid, String text) {

    }

    @Override
    public void onBeautyClick() {
        if (chatRoomInterface != null)
            chatRoomInterface.stopPlaying();

    }

    @Override
    public void onCameraSwitch() {
        if (chatRoomInterface != null) {
            chatRoomInterface.switchCamera();
        }
    }


    @Override
    public void onPatternSelected(String startTime, String price, String gameId) {

        if (chatRoomInterface != null) {
            // The chosen pattern is forwarded unchanged to showNotice.
            chatRoomInterface.showNotice(startTime, price, gameId);
        }

    }

    @Override
    public void onMicToggled(Boolean isChecked) {
        if (chatRoomInterface != null) {
            // isMic is updated only when chatRoomInterface exists. The value is the panel's mic
            // selection before it flips: true means the button was selected, and that true goes to
            // setMicMuted.
            isMic = isChecked;
            chatRoomInterface.setMicMuted(isChecked);
        }

    }

    @Override
    public void onStarRewardPrice(RewardInfoModel rewardInfoModel) {
        super.onStarRewardPrice(rewardInfoModel);
    }

}
