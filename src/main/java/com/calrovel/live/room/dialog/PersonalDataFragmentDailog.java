/*
 * Shows a bottom-sheet profile card for one user in a live room and lets the viewer follow,
 * message, open the profile, or moderate that user. The host must call setUserIds, setRoomId and
 * setClickListener before showing the dialog. onCreateDialog inflates the layout and binds the
 * views. onCreateView then creates the view model and registers every LiveData observer, and
 * onResume asks the view model for the target's profile. The profile observer fills the card and
 * sets the loaded and mute flags that the click handler and the "more" menu read. Menu choices
 * call view-model requests, and their LiveData results send room IM notices through ImEngine, show
 * toasts and often dismiss the dialog.
 */
package com.calrovel.live.room.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.external.follow.FollowAndFansActivity;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.room.viewmodel.PersonalDataViewModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.DialogchangHeadImage;
import com.calrovel.live.view.MarqueTextView;
import com.galmeto.base.bean.live.UinfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.imengine.ImEngine;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all per-dialog state in fields shared between the click handler, the menu callbacks and
 * the LiveData observers; none of it survives beyond this fragment instance.
 */
@NBSInstrumented
public class PersonalDataFragmentDailog extends DialogFragment implements View.OnClickListener {
    public NBSTraceUnit traceUnit;

    /**
     * View references bound in onCreateDialog; they stay null until that runs, which is why the
     * profile observer checks headImage before touching any view.
     */
    ImageView headImage, officialMarkIcon, reportButton, sexIcon, nobleIcon, anchorStarIcon,vipLogoIcon, linkToMicButton;
    RelativeLayout anchorStarLayout;
    TextView userIdText, followButton, privateButton, homePageButton, moreButton, sendButton, treasureText;
    MarqueTextView nameText;

    /**
     * targetUserId and hostId come from setUserIds and roomId from setRoomId. followState is
     * "follow" or "cancel" once a profile has loaded. muteTime is shared by the room-mute and
     * global-mute paths, so a duration picked for a global mute (for example 600) is reused by a
     * later manager room mute. banTime is written by the forbid-live chooser and read later by the
     * forbidLiveData observer.
     */
    private String targetUserId,hostId, roomId, followState, muteTime = "4294967295", banTime = "0", banMessage = "";
    /**
     * globalMuted and roomMuted start from the loaded profile and are flipped by the mute and
     * unmute observers; showMoreMenu reads them to pick labels. loaded turns true only after a
     * profile with a non-empty avatar has been shown, and it gates most buttons.
     */
    private boolean roomAdmin, globalMuted, roomMuted, loaded = false;
    /**
     * Latest profile delivered by userInfoData; null until the first delivery, and mutated locally
     * when follow or room-manager results arrive.
     */
    private UinfoModel userInfo;
    /**
     * Reused list that showMoreMenu clears and rebuilds on every open.
     */
    private List<String> menuItems = new ArrayList<>();
    PersonalClickMoreNOSpeek clickListener;
    /**
     * Created in createViewModelAndObserveLiveData from onCreateView, so anything that calls the
     * view model relies on onCreateView having run first.
     */
    private PersonalDataViewModel viewModel;

    //关注 / 取消关注
    private void changeFollow(String shortName) {
        // shortName is the current followState: "follow" requests a follow and "cancel" an
        // unfollow. The outcome arrives through followData, which flips followState.
        viewModel.changeFollow(shortName, targetUserId);
    }

    /**
     * Created in onCreateDialog and used by the profile observer to draw the noble icon.
     */
    private UserMemberLevel memberLevel;

    /**
     * Maps the star string "1" to "6" onto its drawable; for example "3" selects anchor_start_3,
     * while "7" or "" hides the icon. The argument must not be null, because equals is called on
     * it.
     */
    private void setAnchorStarIcon(String anchorLevel) {
        if (anchorLevel.equals("1")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_1);
        } else if (anchorLevel.equals("2")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_2);
        } else if (anchorLevel.equals("3")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_3);
        } else if (anchorLevel.equals("4")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_4);
        } else if (anchorLevel.equals("5")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_5);
        } else if (anchorLevel.equals("6")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_6);
        } else {
            anchorStarIcon.setVisibility(View.GONE);
        }

    }
    private void setVipLogo(String vip){
        // The icon is made visible first so that a valid level re-shows it after an earlier
        // profile hid it. The null-safe "1".equals form treats a null level as "no VIP" and hides
        // the icon.
        vipLogoIcon.setVisibility(View.VISIBLE);
        if("1".equals(vip)){
            vipLogoIcon.setImageResource(R.drawable.vip_logo_huanqu);
        }else if("2".equals(vip)){
            vipLogoIcon.setImageResource(R.drawable.vip_logo_youxia);
        }else if("3".equals(vip)){
            vipLogoIcon.setImageResource(R.drawable.vip_logo_qishi);
        }else if("4".equals(vip)){
            vipLogoIcon.setImageResource(R.drawable.vip_logo_bojue);
        }else if("5".equals(vip)){
            vipLogoIcon.setImageResource(R.drawable.vip_logo_gongjue);
        }else if("6".equals(vip)){
            vipLogoIcon.setImageResource(R.drawable.vip_logo_dadi);
        }else{
            vipLogoIcon.setVisibility(View.GONE);
        }

    }
    /**
     * Opens a chooser built from App.listReport. The blacklist entry parses targetUserId with
     * Integer.valueOf, so the id must be numeric or a NumberFormatException is thrown. Every other
     * entry is sent as the report reason text, and the results come back through blacklistData and
     * reportData.
     */
    private void showReportDialog() {
        DialogchangHeadImage<String> dialogchangHead = new DialogchangHeadImage<String>();
        dialogchangHead.showListDialog(getActivity(), new AdapterItemCallBack() {
            @Override
            public void onItemClick(String item) {
                if (item.equals("加入黑名单")) {
                    viewModel.addBlacklist(Integer.valueOf(targetUserId), UserInfoManager.INSTANCE.getUserIdtoString(), "add");
                } else {
                    viewModel.reportUser(UserInfoManager.INSTANCE.getUserIdtoString(), targetUserId, item);
                }

            }
        }, App.listReport);

    }

    /**
     * 显示更多菜单
     */
    private void showMoreMenu() {
        // Rebuilding from App.listMore on each open keeps earlier removals and label swaps from
        // accumulating across openings.
        menuItems.clear();
        menuItems.addAll(App.listMore);
        // The report entry is offered only when the target is the room host; for any other target
        // it is removed.
        if (!targetUserId.equals(hostId)) {
            menuItems.remove("举报");
        } else {
            // When the target is the host and the source list lacks the report entry, it is
            // inserted just ahead of the last item. For a five-item list it goes in at index 4.
            // The list must not be empty here, or size()-1 gives -1 and add throws.
            boolean hasReport = false;
            for (String menuItem : menuItems) {
                if (menuItem.equals("举报")) {
                    hasReport = true;
                }
            }
            if (!hasReport) {
                menuItems.add(menuItems.size() - 1, "举报");
            }
        }
        //普通用户
        if (!UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            // Host viewing someone else: loses only the four site-wide actions, so room mute, kick
            // and set-manager remain.
            if (UserInfoManager.INSTANCE.getUserIdtoString().equals(hostId)
                    && !targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
            } else if (roomAdmin) {
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("设为房管");
            } else if (App.is_viceAgent) {
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("设为房管");
            } else if (App.isLiveManage) {//房管
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("将该用户移出房间");
                menuItems.remove("设为房管");
            } else {
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("禁止在房间内发言");
                menuItems.remove("将该用户移出房间");
                menuItems.remove("设为房管");
            }
        }
        // Swaps each toggle label to match the current state in both directions, whichever form
        // the source list holds. For example, with roomMuted true the room-mute entry becomes
        // "解除房间内禁言", and with it false that entry is turned back into "禁止在房间内发言".
        for (int i = 0; i < menuItems.size(); i++) {
            if (roomMuted) {
                if (menuItems.get(i).equals("禁止在房间内发言")) {
                    menuItems.set(i, "解除房间内禁言");
                }
            } else {
                if (menuItems.get(i).equals("解除房间内禁言")) {
                    menuItems.set(i, "禁止在房间内发言");
                }
            }
            if (globalMuted) {
                if (menuItems.get(i).equals("全站禁言")) {
                    menuItems.set(i, "解除全站禁言");
                }
            } else {
                if (menuItems.get(i).equals("解除全站禁言")) {
                    menuItems.set(i, "全站禁言");
                }
            }
            // Reads userInfo without a null check. This is reachable only through the "more"
            // button, which returns early until loaded is true, so userInfo is set here.
            if (userInfo.isLiveManage()) {
                if (menuItems.get(i).equals("设为房管")) {
                    menuItems.set(i, "解除房管");
                }
            } else {
                if (menuItems.get(i).equals("解除房管")) {
                    menuItems.set(i, "设为房管");
                }
            }
        }
        // Dispatches on the exact label text, so each case string must match the entries in
        // menuItems character for character.
        DialogchangHeadImage<String> dialogchangHead = new DialogchangHeadImage<String>();
        dialogchangHead.showMenuDialog(getActivity(), new AdapterItemCallBack() {
            @Override
            public void onItemClick(String action) {
                switch (action) {
                    case "不看TA发言(重置房间后无效)":
                    // Hiding is left to the host; the comment on the label says the effect is lost
                    // when the room resets.
                    if(clickListener != null) {
                        clickListener.onHideMessages(targetUserId);
                    }
                    break;
                    case "禁止在房间内发言":
                        // Managers mute through setNoSpeaking in "oneroom" scope with the current
                        // muteTime, which may still hold a duration picked earlier for a global
                        // mute.
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            viewModel.setNoSpeaking(targetUserId, UserInfoManager.INSTANCE.getUserIdtoString(),
                                    roomId, "oneroom", muteTime);
                        } else {
                            //不能对身份高级用户操作
                            int vipId = userInfo.getVip_level() == null ? 0 : Integer.valueOf(userInfo.getVip_level());
                            if (hostId.equals(UserInfoManager.INSTANCE.getUserIdtoString()) && vipId > 10) {
                                ToastUtils.showNonEmptyToast(getContext(), "高级别贵族无法操作。");
                                return;
                            } else if (vipId > 10) {
                                ToastUtils.showNonEmptyToast(getContext(), "高级别贵族无法操作。");
                                return;
                            }
                            // Non-manager room mute. roomMuteAction(2, hostId), used for unmute,
                            // produces roomMute(hostId, viewer, 1, 2, 2, target), so the two calls
                            // differ only in the fifth argument.
                            viewModel.roomMute(hostId, UserInfoManager.INSTANCE.getUserIdtoString(), 1, 2,
                                    1, targetUserId);
                        }
                        break;
                    case "解除房间内禁言":
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            viewModel.setNoSpeaking(targetUserId, UserInfoManager.INSTANCE.getUserIdtoString(),
                                    roomId, "oneroom", "0");
                        } else {
                            // Non-manager unmute goes through roomMuteAction with type 2; see that
                            // method for the full argument list.
                            roomMuteAction(2, hostId);
                        }
                        break;
                    case "将该用户移出房间":
                        // A vice agent may not kick a target who is an agent.
                        if (userInfo.isIs_agent() && App.is_viceAgent) {
                            ToastUtils.showNonEmptyToast(getContext(), "不能对工会长操作。");
                            return;
                        }
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            // Managers send hostId as both the first and second argument, while
                            // non-managers pass their own id second. In both cases the kickData
                            // observer then sends the room kick notice.
                            viewModel.kickOut(hostId, hostId, 1, 1,
                                    1, targetUserId);
                        } else {
                            //不能对身份高级用户操作
                            int vip = userInfo.getVip_level() == null ? 0 : Integer.valueOf(userInfo.getVip_level());
                            if (hostId.equals(UserInfoManager.INSTANCE.getUserIdtoString()) && vip > 10) {
                                ToastUtils.showNonEmptyToast(getContext(), "高级别贵族无法操作。");
                                return;
                            } else if (vip > 10) {
                                ToastUtils.showNonEmptyToast(getContext(), "高级别贵族无法操作。");
                                return;
                            }
                            viewModel.kickOut(hostId, UserInfoManager.INSTANCE.getUserIdtoString(), 1, 1,
                                    1, targetUserId);
                        }
                        break;
                    case "全站禁言":
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            // Managers first pick a duration. Each choice sets muteTime in
                            // seconds, for example "60分钟禁言" gives 60 × 60 = 3600. An unmatched
                            // item leaves muteTime unchanged, and the request is still sent with
                            // an empty room id in "globalset" scope.
                            DialogchangHeadImage<String> dialogchangHead = new DialogchangHeadImage<String>();
                            dialogchangHead.showListDialog(getActivity(), new AdapterItemCallBack() {
                                @Override
                                public void onItemClick(String item) {
                                    switch (item) {
                                        case "永久禁言":
                                            muteTime = "4294967296";
                                            break;
                                        case "120分钟禁言":
                                            muteTime = String.valueOf(7200);
                                            break;
                                        case "60分钟禁言":
                                            muteTime = String.valueOf(3600);
                                            break;

                                        case "30分钟禁言":
                                            muteTime = String.valueOf(1800);
                                            break;

                                        case "10分钟禁言":
                                            muteTime = String.valueOf(600);
                                            break;

                                    }
                                    // muteTime is a field, so the chosen value stays after this
                                    // call and is read by later mute requests.
                                    viewModel.setNoSpeaking(targetUserId, UserInfoManager.INSTANCE.getUserIdtoString(), "",
                                            "globalset", muteTime);
                                }
                            }, App.listnospeaking);

                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), "请确认权限");
                        }
                        break;
                    case "封停账号":
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            // On success, banAccountData sends the ban-account IM notice and
                            // closes the dialog.
                            viewModel.banAccount(UserInfoManager.INSTANCE.getUserIdtoString(), targetUserId);
                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), "请确认权限");
                        }
                        break;
                    case "解除全站禁言":
                        // Lifting a global mute sends scope "cancelglobal" with duration "0"; the
                        // globalUnmuteData observer clears globalMuted.
                        viewModel.setNoSpeaking(targetUserId, UserInfoManager.INSTANCE.getUserIdtoString(), "",
                                "cancelglobal", "0");
                        break;
                    case "禁止直播":
                        // Allowed for site managers and room admins. The chosen duration is stored
                        // in banTime in seconds, for example "30分钟禁播" gives 1800, and "解除禁播" gives
                        // "0". An unmatched item keeps the previous banTime.
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager() || roomAdmin) {
                            DialogchangHeadImage<String> dialogchangHead = new DialogchangHeadImage<String>();
                            dialogchangHead.showListDialog(getActivity(), new AdapterItemCallBack() {
                                @Override
                                public void onItemClick(String item) {
                                    switch (item) {
                                        case "解除禁播":
                                            banTime = "0";
                                            banMessage = "解禁成功";
                                            break;
                                        case "30分钟禁播":
                                            banTime = String.valueOf(1800);
                                            banMessage = "禁播成功";
                                            break;
                                        case "60分钟禁播":
                                            banTime = String.valueOf(3600);
                                            banMessage = "禁播成功";
                                            break;
                                        case "10分钟禁播":
                                            banTime = String.valueOf(600);
                                            banMessage = "禁播成功";
                                            break;

                                    }
                                    // banTime is left in the field because the forbidLiveData
                                    // observer reads it when it sends the IM ban notice.
                                    viewModel.forbidLive(UserInfoManager.INSTANCE.getUserIdtoString(), targetUserId, banTime);
                                }
                            }, App.listnoliving);

                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), "请确认权限");
                        }
                        break;
                    case "关闭直播":
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager() || roomAdmin) {

                            // Closing a broadcast is done by sending the close notice (269) to the
                            // room with the target's nickname and avatar. It needs roomId and a
                            // loaded userInfo.
                            ImEngine.getInstance().sendCloseLiveMessage(roomId, targetUserId, userInfo.getNickname(), userInfo.getAvatar(), null);

                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), "请确认权限");
                        }
                        break;
                    case "举报":
                        // Reporting needs a loaded profile, and the viewer cannot report themself.
                        if (!loaded) {
                            return;
                        }
                        if (targetUserId != null) {
                            if (!targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                showReportDialog();
                            } else {
                                ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                            }
                        }
                        break;
                    case "解除房管":
                        // Type 2 removes and type 1 grants room-manager status. roomManagerData
                        // echoes the type back as "1" or "2" and updates userInfo, so the next
                        // menu opening shows the opposite label.
                        setRoomManager(targetUserId, 2);
                        break;
                    case "设为房管":
                        setRoomManager(targetUserId, 1);
                        break;
                    case "取消":
                        break;
                }

            }
        }, menuItems);

    }

    /**
     * Needed before the dialog is shown; onResume loads the profile with this id, and every IM
     * notice is sent to this room.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Uses this fragment both as the view-model scope and as the lifecycle owner of every
     * observer, so the observers are removed when the fragment is destroyed. It must run before
     * onResume calls loadUserInfo.
     */
    public void createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this)
                .get(PersonalDataViewModel.class);

        viewModel.userInfoData.observe(this, userInfo -> {

                PersonalDataFragmentDailog.this.userInfo = userInfo;
                // Skips when no profile arrived, when the views are not bound yet, or when the
                // avatar is empty; in each case loaded stays false and the gated buttons do
                // nothing. getAvatar() must not return null here.
                if (PersonalDataFragmentDailog.this.userInfo == null || headImage == null || PersonalDataFragmentDailog.this.userInfo.getAvatar().isEmpty())
                    return;
                // Seeds the mute flags from the server so the first menu opening shows the correct
                // toggle labels.
                globalMuted = PersonalDataFragmentDailog.this.userInfo.isNoWords_all();
                roomMuted = PersonalDataFragmentDailog.this.userInfo.isNoWords_live();
                loaded = true;
                GlideHelper.loadImage(headImage, PersonalDataFragmentDailog.this.userInfo.getAvatar());
                setAnchorStarIcon(PersonalDataFragmentDailog.this.userInfo.getStar());
                setVipLogo(PersonalDataFragmentDailog.this.userInfo.getVip_level());
                // Uses getAnchor_star, a different field from the getStar value used for the star
                // icon. "1" to "4" choose a large frame background, and anything else hides the
                // frame.
                switch (PersonalDataFragmentDailog.this.userInfo.getAnchor_star()) {
                    case "1":
                        anchorStarLayout.setVisibility(View.VISIBLE);
                        anchorStarLayout.setBackgroundResource(R.drawable.avatar_level_1_big);
                        break;
                    case "2":
                        anchorStarLayout.setVisibility(View.VISIBLE);
                        anchorStarLayout.setBackgroundResource(R.drawable.avatar_level_2_big);
                        break;
                    case "3":
                        anchorStarLayout.setVisibility(View.VISIBLE);
                        anchorStarLayout.setBackgroundResource(R.drawable.avatar_level_3_big);
                        break;
                    case "4":
                        anchorStarLayout.setVisibility(View.VISIBLE);
                        anchorStarLayout.setBackgroundResource(R.drawable.avatar_level_4_big);
                        break;
                    default:
                        anchorStarLayout.setVisibility(View.GONE);
                }
                if (PersonalDataFragmentDailog.this.userInfo != null) {
                    treasureText.setVisibility(View.VISIBLE);
                    // Appending "" turns the level into text for setText.
                    treasureText.setText(PersonalDataFragmentDailog.this.userInfo.getLevel() + "");
                }
                if (PersonalDataFragmentDailog.this.userInfo.getVip_level() != null) {
                    // The noble icon is left untouched when the VIP level is null.
                    memberLevel.setLevelIcon(PersonalDataFragmentDailog.this.userInfo.getVip_level(), nobleIcon);
                }
                // Builds text such as "ID:1001 · 粉丝:25". Because the joined string is passed to
                // String.format as the pattern, a "%" in the fans value would be read as a format
                // specifier.
                userIdText.setText(String.format("ID:" + targetUserId + " · 粉丝:" + PersonalDataFragmentDailog.this.userInfo.getFans()));
                nameText.setText(PersonalDataFragmentDailog.this.userInfo.getNickname());
                // Sex "2" shows the female icon and any other value shows the male icon; getSex()
                // must not be null.
                sexIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),PersonalDataFragmentDailog.this.userInfo.getSex().equals("2") ? R.drawable.female : R.drawable.male));
                if (PersonalDataFragmentDailog.this.userInfo.isIsmanager()) {
                    officialMarkIcon.setVisibility(View.VISIBLE);
                    officialMarkIcon.setImageResource(R.drawable.icon_official_mark);
                } else {
                    officialMarkIcon.setVisibility(View.GONE);
                }
                // A target the viewer already follows, and the viewer's own card, both show the
                // followed state. followState "cancel" then makes the next follow click send an
                // unfollow.
                if (PersonalDataFragmentDailog.this.userInfo.isMyconcern() || targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                    followState = "cancel";
                    followButton.setText("已关注");
                    followButton.setTextColor(getResources().getColor(R.color.color_CACACA));
                } else {
                    followState = "follow";
                    followButton.setText("＋关注");
                    followButton.setTextColor(getResources().getColor(R.color.color_159DFF));
                }


        });
        // Blacklist and report results only show a confirmation toast; the dialog stays open.
        viewModel.blacklistData.observe(this, s -> {
                ToastUtils.showNonEmptyToast(getActivity(), "拉黑成功");
        });
        viewModel.reportData.observe(this, s -> {
                ToastUtils.showNonEmptyToast(getActivity(), "举报成功");
        });
        viewModel.followData.observe(this, s -> {
                // Branches on the request that was just sent, read from followState. When the
                // target is the host, the host is told so the room's own follow control can
                // update, and followState is then flipped for the next click.
                if (followState.equals("follow")) {
                    if (hostId.equals(targetUserId)) {
                        if(clickListener != null) {
                            clickListener.onFollowAnchor();
                        }
                    }
                    followState = "cancel";
                    userInfo.setMyconcern(false);
                    ToastUtils.showNonEmptyToast(getActivity(), "关注成功!");
                    followButton.setText("已关注");
                } else {
                    if(hostId.equals(targetUserId)) {
                        if(clickListener != null) {
                            clickListener.onUnfollowAnchor();
                        }
                    }
                    followState = "follow";
                    userInfo.setMyconcern(true);
                    ToastUtils.showNonEmptyToast(getActivity(), "已取消关注!");
                    followButton.setText("＋关注");
                }
        });
        viewModel.kickData.observe(this, s -> {
                // After the kick request succeeds, a kick notice goes to the room. Only when that
                // IM send succeeds is the host told and the dialog dismissed; onError does
                // nothing, so the dialog stays open.
                ImEngine.getInstance().sendKickMessage(roomId,targetUserId, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        ToastUtils.showNonEmptyToast(App.getInstance(),"成功踢出");
                        clickListener.onKickOut(targetUserId);
                        dismiss();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

        });
        //房间内禁言
        viewModel.roomMuteData.observe(this, o -> {
                // Non-manager room mute: the speak-ban notice is broadcast and roomMuted set
                // before the IM mute notice is sent. The dialog closes only when that IM send
                // succeeds.
                sendNoSpeakMessage(targetUserId, true);
                roomMuted = true;

                ImEngine.getInstance().sendMuteMessage(roomId,targetUserId, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {

                        ToastUtils.showNonEmptyToast(App.getInstance(), "禁言成功");
                        dismiss();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
        });

        //禁止在房间内发言
        viewModel.roomMuteByManagerData.observe(this, o -> {
                // Manager room mute: it broadcasts only the speak-ban notice, sends no separate IM
                // mute message, and leaves the dialog open.
                roomMuted = true;
                sendNoSpeakMessage(targetUserId, true);
                ToastUtils.showNonEmptyToast(getActivity(), "禁言成功");
        });

        //全站禁言
        viewModel.globalMuteData.observe(this, message -> {
                // The observed value is a message string that is forwarded in the global-mute IM
                // notice to the room.
                globalMuted = true;
                sendNoSpeakMessage(targetUserId, true);
                ImEngine.getInstance().sendGlobalMuteMessage(roomId,targetUserId,message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        ToastUtils.showNonEmptyToast(App.getInstance(), "禁言成功");
                        dismiss();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });



        });

        //封停账号
        viewModel.banAccountData.observe(this, o -> {

                // The ban-account notice is sent to the room, and the dialog closes only on IM
                // success.
                ImEngine.getInstance().sendBanAccountMessage(roomId,targetUserId, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        ToastUtils.showNonEmptyToast(App.getInstance(), "封号成功");
                        dismiss();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

        });
        //禁止直播
        viewModel.forbidLiveData.observe(this, o -> {
                // Sends the banTime stored by the forbid-live chooser. getActivity() is checked
                // because the IM callback can arrive after the fragment has detached.
                ImEngine.getInstance().sendBanLiveMessage(roomId,targetUserId,banTime, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        if (getActivity() != null) {
                            ToastUtils.showNonEmptyToast(App.getInstance(), "禁播成功");
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

        });
        //解除房间内禁言
        viewModel.roomUnmuteData.observe(this, o -> {
                // Each unmute observer clears its own flag and broadcasts speak-ban state false,
                // so the next menu opening shows the mute label again.
                roomMuted = false;
                sendNoSpeakMessage(targetUserId, false);
                ToastUtils.showNonEmptyToast(getActivity(), "解禁成功");
        });

        //解除全站禁言
        viewModel.globalUnmuteData.observe(this, o -> {
                globalMuted = false;
                sendNoSpeakMessage(targetUserId, false);
                ToastUtils.showNonEmptyToast(getActivity(), "解禁成功");

        });

        //解除禁止在房间内禁言
        viewModel.roomUnmuteByManagerData.observe(this, o -> {
                roomMuted = false;
                sendNoSpeakMessage(targetUserId, false);
                ToastUtils.showNonEmptyToast(getActivity(), "解禁成功");

        });
        //设置房管
        viewModel.roomManagerData.observe(this, manageType -> {
                // manageType is the same "1" or "2" that was passed to setRoomManager; any other
                // value is ignored. Updating userInfo lets showMoreMenu pick the right label next
                // time.
                if (manageType.equals("1")) {
                    userInfo.setLiveManage(true);
                    ToastUtils.showNonEmptyToast(getActivity(), "设置成功");
                } else if (manageType.equals("2")) {
                    userInfo.setLiveManage(false);
                    ToastUtils.showNonEmptyToast(getActivity(), "解除成功");
                }
        });
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter call must be paired with onClickEventExit, so every early
        // return below calls exit before leaving.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnHomePage:
                // Buttons gated on loaded do nothing until a profile with an avatar has been
                // shown.
                if (!loaded) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (targetUserId != null) {
                    if (targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (clickListener != null) {
                        // The profile is tagged as someone else's before it goes to the host,
                        // which gets the same object the observer stored.
                        userInfo.setType("someone");
                        userInfo.setShowId(targetUserId);
                        clickListener.onHomePage(userInfo);
                    }
                }
                break;
            case R.id.btnMore_click:
                if (!loaded) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (targetUserId != null) {
                    if (targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Site-manager targets cannot be moderated, so the menu is never built for
                    // them.
                    if (userInfo.isIsmanager()) {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对超管操作");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    showMoreMenu();
                }
                break;
            case R.id.btnSend:
                if (!loaded) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (clickListener != null && targetUserId != null) {
                    if (!targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        // Hands the target id and nickname to the host, for example to address a
                        // chat message, then closes.
                        clickListener.onSendTo(targetUserId, userInfo.getNickname());
                        dismiss();
                    } else {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");

                    }
                }
                break;
            case com.renleno.living.R.id.btnFollow:
                // This button is not gated on loaded; it sends whatever followState holds, and
                // excludes the viewer's own card.
                if (targetUserId != null && !targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                    changeFollow(followState);
                }
                break;
            case R.id.btnLinkToMic:
                // This button is hidden in onCreateDialog. If it is made visible, targetUserId
                // must already be set, since it is compared without a null check.
                if (targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                    ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The host is called only when Utility.isIntervalElapsed(500L) returns true.
                if (clickListener != null && Utility.isIntervalElapsed(500L)) {
                    clickListener.onLinkToMic(userInfo, targetUserId);
                    dismiss();
                }
                break;
            case R.id.btnPrivate:
                if (!loaded) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (targetUserId != null) {
                    if (targetUserId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Whispering requires the viewer's own VIP level to be at least 1, so for
                    // example "0" shows the upgrade toast. That level must be numeric and
                    // non-null, or Integer.valueOf throws.
                    int vip = Integer.valueOf(UserInfoManager.INSTANCE.getUserInfo().getVip_level());
                    if (vip < 1) {
                        ToastUtils.showNonEmptyToast(getContext(), "贵族才能发送悄悄话，快去开通吧");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (clickListener != null) {
                        // Tagged as "whisper" so the host can tell this request apart from the
                        // home-page one, which uses the same callback data shape.
                        userInfo.setType("whisper");
                        userInfo.setShowId(targetUserId);
                        clickListener.onWhisper(userInfo);
                    }
                }
                break;
            case com.renleno.living.R.id.headImg:
                if (!loaded) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (userInfo != null) {
                    // Opens the follow/fans screen for the target, passing the id string under the
                    // "userinfo" key, then closes this dialog.
                    Intent intent = new Intent(getActivity(), FollowAndFansActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", targetUserId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dismiss();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog in ActionSheetDialogStyle, anchored to the bottom with full width
        // and content height. All view bindings happen here, before onCreateView registers the
        // observers that write to these views.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_personal_info_new, null);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // 设置显示位置
            dialogWindow.setAttributes(layoutParams);
        }
        dialog.show();
        // The font file must be present in assets, or createFromAsset throws.
        Typeface light = Typeface.createFromAsset(getActivity().getAssets(),"DINCond-Bold.otf");

        moreButton = (TextView) view.findViewById(R.id.btnMore_click);
        linkToMicButton = (ImageView) view.findViewById(R.id.btnLinkToMic);
        nameText = (MarqueTextView) view.findViewById(R.id.strName);
        sexIcon = (ImageView) view.findViewById(R.id.iconSex);
        anchorStarIcon = (ImageView) view.findViewById(R.id.iv_anchor_start);
        vipLogoIcon = (ImageView) view.findViewById(R.id.iv_vip_logo);
        followButton = (TextView) view.findViewById(com.renleno.living.R.id.btnFollow);
        homePageButton = (TextView) view.findViewById(R.id.btnHomePage);
        privateButton = (TextView) view.findViewById(R.id.btnPrivate);
        sendButton = (TextView) view.findViewById(R.id.btnSend);
        headImage = (ImageView) view.findViewById(com.renleno.living.R.id.headImg);
        officialMarkIcon = (ImageView) view.findViewById(R.id.icon_title2);
        reportButton = (ImageView) view.findViewById(R.id.btnReport);
        userIdText = (TextView) view.findViewById(R.id.strUserid);
        nobleIcon = (ImageView) view.findViewById(R.id.iconNob);
        treasureText = (TextView) view.findViewById(R.id.tvTreasure);
        anchorStarLayout = (RelativeLayout) view.findViewById(R.id.anchor_star);
        treasureText.setTypeface(light);
        // Every clickable view routes to onClick, which dispatches on the view id.
        headImage.setOnClickListener(this);
        followButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        homePageButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        privateButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        linkToMicButton.setOnClickListener(this);
        // Link-to-mic starts hidden, and nothing in this class shows it again.
        linkToMicButton.setVisibility(View.GONE);
        memberLevel = new UserMemberLevel(getContext());
        this.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Observers are registered before super.onCreateView, between the instrumentation begin
        // and end calls.
        NBSFragmentSession.fragmentOnCreateViewBegin(PersonalDataFragmentDailog.class.getName(), "com.calrovel.live.room.dialog.PersonalDataFragmentDailog", container);
        createViewModelAndObserveLiveData();
        View needView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(PersonalDataFragmentDailog.class.getName(), "com.calrovel.live.room.dialog.PersonalDataFragmentDailog");
        return needView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PersonalDataFragmentDailog.class.getName(), "com.calrovel.live.room.dialog.PersonalDataFragmentDailog");
        super.onResume();
        // The profile is reloaded on every resume, so returning to the dialog refreshes the card
        // and re-seeds the mute flags. Results arrive through userInfoData.
        viewModel.loadUserInfo(targetUserId, roomId);
        NBSFragmentSession.fragmentSessionResumeEnd(PersonalDataFragmentDailog.class.getName(), "com.calrovel.live.room.dialog.PersonalDataFragmentDailog");
    }

    public void roomMuteAction(int type, String hostId) {

        // type becomes the fourth argument, with the fifth fixed at 2. The only caller passes 2
        // for unmute, so the call is roomMute(hostId, viewer, 1, 2, 2, target).
        viewModel.roomMute(hostId, UserInfoManager.INSTANCE.getUserIdtoString(), 1, type,
                2, targetUserId);
    }

    /**
     * roomAdmin marks whether the viewer is a room admin. It widens the menu trimming and permits
     * forbid and close live.
     */
    public void setUserIds(String targetId, String hostId, boolean roomAdmin) {
        // Must be called before the dialog is shown. onResume loads the profile for targetUserId,
        // and the menu, click handler and follow observer compare it with hostId and the viewer
        // id.
        targetUserId = targetId;
        this.hostId = hostId;
        this.roomAdmin = roomAdmin;
    }

    private void sendNoSpeakMessage(String sendId, boolean isNoSpeek) {
        // Does nothing once detached. The notice carries the target's nickname, so userInfo must
        // already be loaded.
        if (getActivity() != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", sendId);
                jsonObject.put("isNoSpeek", isNoSpeek ? 1 : 0);
                ImEngine.getInstance().sendSpeakBanMessage(roomId, sendId, isNoSpeek, userInfo.getNickname(),null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //设置房管
    public void setRoomManager(String destid, int type) {

        // The viewer is passed as the acting user, and the last argument is fixed at 1. The result
        // arrives through roomManagerData.
        viewModel.setRoomManager(UserInfoManager.INSTANCE.getUserIdtoString(), destid, type, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the session is closed after it, matching the
        // begin/end pairs in the other lifecycle methods.
        NBSTraceEngine.startTracingInFragment(PersonalDataFragmentDailog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(PersonalDataFragmentDailog.class.getName());
    }

    @Override
    public void onPause() {
        // Reports whether the dialog was visible when it paused.
        NBSFragmentSession.getInstance().fragmentSessionPause(PersonalDataFragmentDailog.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PersonalDataFragmentDailog.class.getName(), "com.calrovel.live.room.dialog.PersonalDataFragmentDailog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PersonalDataFragmentDailog.class.getName(), "com.calrovel.live.room.dialog.PersonalDataFragmentDailog");
    }

    /**
     * Host-side actions the dialog cannot perform itself. Most calls are guarded by a null check
     * on clickListener.
     */
    public interface PersonalClickMoreNOSpeek {
        void onHideMessages(String userId);

        void onUnfollowAnchor();

        void onKickOut(String userId);

        void onFollowAnchor();

        void onHomePage(UinfoModel userInfo);

        void onSendTo(String userId, String userName);

        void onWhisper(UinfoModel userInfo);

        void onLinkToMic(UinfoModel userInfo, String destid);
    }

    /**
     * Supplies the host callbacks; it should be called before showing so that the follow, kick and
     * navigation actions reach the host.
     */
    public void setClickListener(PersonalClickMoreNOSpeek l) {
        clickListener = l;
    }
}
