/*
 * Shows a bottom-sheet profile card for one user in a live room and runs the follow, mention,
 * whisper, home-page, link-to-mic and moderation actions offered on it. The host calls
 * setChatRoomInterface, setListener, setRoomId and loadUserInfo. loadUserInfo must run before the
 * dialog is created, because onCreateDialog compares userId with roomOwnerId. Most HTTP results
 * are forwarded as numbered messages to the shared handler; its case 261 fills the card and sets
 * dataLoaded, and most buttons do nothing until that flag is set. The "more" button builds a
 * role-filtered, state-labelled menu from App.listMore, and each chosen item sends a request whose
 * success is toasted, broadcast through the room message sender, or reported to the listener.
 */
package com.calrovel.live.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.FollewOrFansActivity;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.BanLivingModel;
import com.galmeto.base.bean.live.UinfoModel;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.DialogchangHeadImage;
import com.calrovel.live.view.MarqueTextView;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for the eight clickable views registered in onCreateDialog,
 * so onClick switches on view id. State about the target user lives in fields shared by the
 * handler, the menus and the HTTP callbacks.
 */
public class PersonalInfoFragmengDailog extends DialogFragment implements View.OnClickListener {

    /**
     * Supplies the room message sender used to broadcast moderation actions and mute flags.
     * Success paths call its sender directly, so setChatRoomInterface must be called before a
     * moderation request completes.
     */
    private NewChatRoomInterface chatRoomInterface;
    /**
     * View references are assigned only in onCreateDialog and stay null before it runs, which is
     * why case 261 returns early while headImage is null.
     */
    TextView moreBtn;
    ImageView linkToMicBtn;
    MarqueTextView nameText;
    ImageView sexIcon;
    ImageView anchorStarIcon;
    ImageView vipLogoIcon;
    TextView followBtn;
    TextView homePageBtn;
    TextView privateBtn;
    TextView sendBtn;
    ImageView headImage;
    ImageView officialMarkIcon;
    ImageView reportBtn;
    TextView userIdText;
    ImageView vipIcon;
    /**
     * treasureText shows the user level and charmText the anchor level, both drawn in the
     * condensed font loaded in onCreateDialog.
     */
    TextView treasureText;

    TextView charmText;

    /**
     * Id of the user the card describes, set by loadUserInfo and compared with the viewer's id to
     * refuse actions on oneself. The report and blacklist requests parse it with Integer.valueOf,
     * so it must be numeric.
     */
    private String userId;
    /**
     * Owner of the current room. It decides whether the link-to-mic button and the report item
     * appear, and whether follow changes are reported to the listener. It is also sent with the
     * room-user operations.
     */
    private String roomOwnerId;
    /**
     * Only the site manager's in-room mute request sends this, so setRoomId must supply it before
     * that item is chosen.
     */
    private String roomId;

    /**
     * Host callbacks. Most calls check it for null, but the kick success path calls onKickOut
     * directly, so a kick needs a listener set.
     */
    private PersonalClickMoreNOSpeek listener;
    /**
     * Duration sent with the site manager's in-room mute and passed as the duration argument of
     * the ban-account and kick actions. The site-wide mute picker overwrites it, and because it is
     * a field the last pick carries over to later actions in the same dialog instance.
     */
    private String noSpeakDuration = "4294967295";
    /**
     * Profile last delivered by case 261. Menu labels, buttons and listener calls read it, and the
     * follow and room-manager callbacks update its flags in place.
     */
    private UinfoModel userInfo;
    /**
     * Holds "follow" or "cancel". It is sent as the action of the next follow request and is
     * flipped by case 266 once that request succeeds.
     */
    private String followAction;
    /**
     * Site-wide and in-room mute flags, seeded from the profile and updated after a successful
     * mute or unmute. showMoreMenu uses them to swap each mute item's label between set and lift.
     */
    private boolean allNoSpeak;
    private boolean liveNoSpeak;
    /**
     * Supplied by the caller. It grants the ban-live and close-live items and selects the
     * room-admin filter branch in showMoreMenu.
     */
    private boolean isRoomAdmin;// 是否是房管

    /**
     * Created in onCreateDialog and used by case 261 to draw the numbered vip badge.
     */
    private UserMemberLevel memberLevel;

    /**
     * Set by the ban-live picker just before its request and read back in the callback, so the
     * toast matches the chosen option. The starting values apply when a pick matches no known
     * label.
     */
    private String liveBanDuration = "0";
    private String banResultMessage = "";
    /**
     * Set only in case 261, after the avatar check, so buttons gated on it can read userInfo
     * without their own null check.
     */
    private boolean dataLoaded = false; // 标记是否已经加载了用户数据

    /**
     * Reused list, rebuilt from App.listMore on each showMoreMenu call and handed to the more
     * dialog.
     */
    private List<String> menuItems = new ArrayList<>();


    /**
     * Created with the looper of the thread that constructs the fragment, so messages posted from
     * network callbacks are handled on that thread. Each case fills the card, updates state or
     * shows a toast, and the callback returns false for every message.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // Cases 1 and 2 both dismiss the card and then toast msg.obj, which must be
                // non-null. Case 1 carries the mute and account-ban results; case 2 carries the
                // ban-live results.
                case 1:

                    dismiss();
                    ToastUtils.showNonEmptyToast(getActivity(), msg.obj.toString());

                    break;
                case 2:
                    dismiss();
                    ToastUtils.showNonEmptyToast(getActivity(), msg.obj.toString());
                    break;
                case 261:// 用户信息加载成功

                    // If userInfo is null, the views are not yet bound, or the avatar is empty,
                    // the case returns before setting dataLoaded, so the gated buttons stay inert.
                    // userInfo has already been replaced by that point.
                    userInfo = (UinfoModel) msg.obj;
                    if (userInfo == null) return false;
                    if (headImage == null) return false;
                    if (userInfo.getAvatar().isEmpty()) return false;

                    // Mute flags are cached before anything is drawn, so a later showMoreMenu
                    // labels the mute items from server state.
                    allNoSpeak = userInfo.isNoWords_all();
                    liveNoSpeak = userInfo.isNoWords_live();
                    dataLoaded = true;
                    GlideHelper.loadHeadImage(headImage, userInfo.getAvatar());
                    // showAnchorLevel and showVipLevel call equals on their argument, so a null
                    // star or vip level throws here.
                    showAnchorLevel(userInfo.getStar());
                    // vip 等级
                    showVipLevel(userInfo.getVip_level());
                    if (userInfo != null) {
                        // Charm shows the anchor level and treasure shows the user level, each
                        // turned into a string by concatenation.
                        charmText.setVisibility(View.VISIBLE);
                        charmText.setText(userInfo.getAnchor_level() + "");
                    }
                    if (userInfo != null) {

                        treasureText.setVisibility(View.VISIBLE);
                        treasureText.setText(userInfo.getLevel() + "");
                    }
                    if (userInfo.getVip_level() != null) {
                        // memberLevel draws the numbered vip badge in vipIcon, separately from the
                        // tier logo chosen by showVipLevel.
                        memberLevel.showVipIcon(userInfo.getVip_level(), vipIcon);
                    }
                    // The caption joins id and fan count: userId "1001" with 20 fans gives
                    // "ID:1001 · 粉丝:20". The whole joined string is used as the format pattern.
                    userIdText.setText(String.format("ID:" + userId + " · 粉丝:" + userInfo.getFans()));
                    nameText.setText(userInfo.getNickname());

                    // Sex "2" selects the female icon; any other value, including empty, selects
                    // the male icon.
                    if (userInfo.getSex().equals("2")) {
                        sexIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.female));
                    } else {
                        sexIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.male));
                    }

                    // isIsmanager marks a site manager. It shows the official badge here, and
                    // onClick refuses to open the more menu for such a target.
                    if (userInfo.isIsmanager()) {
                        officialMarkIcon.setVisibility(View.VISIBLE);
                        officialMarkIcon.setImageResource(R.drawable.icon_official_mark);
                    } else {
                        officialMarkIcon.setVisibility(View.GONE);
                    }
                    // btn show
                    if (userInfo.isMyconcern() || userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        // Following the user and viewing oneself both put the button in the
                        // followed state with action "cancel". onClick sends no follow request for
                        // oneself, so for oneself that label is display only.
                        followAction = "cancel";
                        followBtn.setText("已关注");
                        followBtn.setTextColor(getResources().getColor(R.color.color_CACACA));

                    } else {
                        followAction = "follow";
                        followBtn.setText("＋关注");
                        followBtn.setTextColor(getResources().getColor(R.color.color_FE214D));
                    }

                    break;
                case 266:// 关注或取消关注成功
                    // followAction still holds the action just sent, so "follow" means the request
                    // followed the user. The action, cached flag and label are flipped to the
                    // opposite state, and the text color set in case 261 is left as is.
                    if (followAction.equals("follow")) {
                        // Only a follow change on the room owner is reported, so the host can
                        // update its own follow control for the anchor.
                        if (roomOwnerId.equals(userId)) {
                            if (null != listener) {
                                listener.onAnchorFollowed();
                            }

                        }

                        followAction = "cancel";
                        userInfo.setMyconcern(true);
                        ToastUtils.showNonEmptyToast(getActivity(), "关注成功!");
                        followBtn.setText("已关注");
                    } else {
                        if (roomOwnerId.equals(userId)) {
                            if (null != listener) {
                                listener.onAnchorUnfollowed();
                            }

                        }
                        followAction = "follow";
                        userInfo.setMyconcern(false);
                        ToastUtils.showNonEmptyToast(getActivity(), "已取消关注!");
                        followBtn.setText("＋关注");
                    }

                    break;
                case 277:// 房间内禁言成功
                    // Broadcasts the mute flag to the room and toasts. Unlike case 1, it keeps the
                    // card open.
                    setNoSpeak(userId, true);
                    ToastUtils.showNonEmptyToast(getActivity(), "禁言成功");
                    break;
                case 302://解除禁言
                    // arg1 tells which mute was lifted: 1 for in-room (from the manager request or
                    // from applyLiveAction), 2 for site-wide. A body that fails to parse or lacks
                    // a success code ends silently and leaves both flags unchanged.
                    int position = msg.arg1;
                    CommonModel model1 = (CommonModel) JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonModel>() {
                    }.getType());
                    if (null != model1 && HttpFunction.isSuccessCode(model1.code)) {
                        if (position == 1) {
                            // 房间内解除禁言
                            liveNoSpeak = false;
                        } else if (position == 2) {
                            allNoSpeak = false;

                        }
                        setNoSpeak(userId, false);
                        ToastUtils.showNonEmptyToast(getActivity(), "解禁成功");
                    }
                    break;
                case 303:
                    // obj is the boxed roleType posted by setRoomManager. 1 means set, 2 means
                    // removed, and any other value shows nothing.
                    int type = (int) msg.obj;// 1 设置房管  2 解除房管
                    if (type == 1) {
                        ToastUtils.showNonEmptyToast(getActivity(), "设置成功");
                    } else if (type == 2){
                        ToastUtils.showNonEmptyToast(getActivity(), "解除成功");
                    }
                    break;
                // Report, blacklist and kick results only toast; the card stays open.
                case 272:// 举报成功
                    ToastUtils.showNonEmptyToast(getActivity(), "举报成功");
                    break;

                case 273:// 加入黑名单成功
                    ToastUtils.showNonEmptyToast(getActivity(), "拉黑成功");


                    break;
                case 278://成功踢出
                    ToastUtils.showNonEmptyToast(getActivity(), "成功踢出");


                    break;
            }
            return false;
        }
    });

    /**
     * Maps star "1" through "6" to its badge drawable and hides the badge for any other value,
     * such as "0" or "7".
     */
    private void showAnchorLevel(String star) {
        if (star.equals("1")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_1);
        } else if (star.equals("2")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_2);
        } else if (star.equals("3")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_3);
        } else if (star.equals("4")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_4);
        } else if (star.equals("5")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_5);
        } else if (star.equals("6")) {
            anchorStarIcon.setImageResource(R.drawable.anchor_start_6);
        } else {
            anchorStarIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tier logo for vip levels "1" to "5", normal through supremacy, and hides it
     * otherwise. Visibility is reset to visible first, so a card refilled with a valid level shows
     * the logo again.
     */
    private void showVipLevel(String vipLevel) {
        vipLogoIcon.setVisibility(View.VISIBLE);
        if (vipLevel.equals("1")) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_normal);
        } else if (vipLevel.equals("2")) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_gold);
        } else if (vipLevel.equals("3")) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_platinum);
        } else if (vipLevel.equals("4")) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_diamond);
        } else if (vipLevel.equals("5")) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_supremacy);
        } else {
            vipLogoIcon.setVisibility(View.GONE);
        }
    }

    // 举报
    private void showUserActionMenu() {
        // Opens the report list from App.listReport. Picking "加入黑名单" sends a blacklist "add"
        // request; any other item is sent verbatim as the report reason. The report branch posts
        // case 272 from onSuccess without reading the code.
        DialogchangHeadImage<String> dialog = new DialogchangHeadImage<>();
        dialog.showListDialog(getActivity(), new AdapterItemCallBack() {

            @Override
            public void onItemClick(String data) {
                if (data.equals("加入黑名单")) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric userId,
                    // before any request is made.
                    HttpAction.getInstance().blacklistUser(AppConfig.blacklistUrl, Integer.valueOf(userId).intValue(),
                            UserInfoManager.INSTANCE.getUserIdtoString(),
                            UserInfoManager.INSTANCE.getToken(), "add", new HttpBusinessCallback() {
                                @Override
                                public void onSuccess(String modelJson) {
                                    super.onSuccess(modelJson);
                                    CommonModel model = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(modelJson, new TypeToken<CommonParseModel<String>>() {
                                    }.getType());
                                    // A success code is required before case 273 is posted; other
                                    // responses end without feedback.
                                    if (null != model && HttpFunction.isSuccessCode(model.code)) {
                                        if (null != handler) {
                                            handler.obtainMessage(273).sendToTarget();
                                        }
                                    }
                                }
                            });
                } else {
                    HttpAction.getInstance().reportUser(AppConfig.reportUrl,
                            UserInfoManager.INSTANCE.getUserIdtoString(),
                            UserInfoManager.INSTANCE.getToken(),
                            Integer.valueOf(userId).intValue(),
                            data, new HttpBusinessCallback() {
                                @Override
                                public void onSuccess(String modelJson) {
                                    super.onSuccess(modelJson);
                                    CommonParseModel model = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(modelJson, new TypeToken<CommonParseModel<String>>() {
                                    }.getType());
                                    if (null != handler) {
                                        handler.obtainMessage(272).sendToTarget();
                                    }

                                }
                            });
                }

            }
        }, App.listReport);
    }

    /**
     * Builds the more menu in three passes over menuItems: add or drop the report item, remove the
     * items the viewer's role may not use, then swap each toggle item's label to match the current
     * state. The result goes to a dialog whose click handler dispatches on the label text.
     */
    private void showMoreMenu() {


        // menuItems is a field reused between calls, so it is cleared and refilled from
        // App.listMore each time instead of accumulating edits.
        menuItems.clear();
        menuItems.addAll(App.listMore);
        // 举报 只有对方是房主时才有
        if (userId.equals(roomOwnerId)) {
            boolean isContain = false;
            // The scan prevents a second report item when App.listMore already lists one.
            for (String value : menuItems) {
                if (value.equals("举报")) {
                    isContain = true;
                }
            }
            if (!isContain) {
                menuItems.add(menuItems.size() - 1, "举报");
            }
        } else {
            // remove(Object) drops only the first matching entry.
            menuItems.remove("举报");
        }

        // 清除一些权限
        if (!UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            // 房主进入房间

            if (UserInfoManager.INSTANCE.getUserIdtoString().equals(roomOwnerId) && !userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                // Branches are tested in order and only the first match filters: the room owner
                // viewing someone else, then a room admin, a vice agent, a live manager, and
                // finally everyone else. A site manager skips filtering and keeps the full list.
                // The owner keeps the room mute and room-manager items, but loses the site-wide
                // and account actions and kicking.
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("将该用户移出房间");

            }
            // 房管进房间
            else if (isRoomAdmin) {
                // A room admin keeps in-room mute and kicking, but loses the site-wide actions and
                // room-manager appointment.
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("设为房管");

            } else if (App.is_viceAgent) {
                // A vice agent, flagged by App.is_viceAgent, gets the same removals as a room
                // admin.
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("设为房管");

            }
            // 管理进房间
            else if (App.isLiveManage) {
                // A live manager keeps in-room mute but loses kicking and room-manager
                // appointment.
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("将该用户移出房间");
                menuItems.remove("设为房管");

            }
            // 人民群众进入房间
            else {
                // Everyone else loses every moderation item named here and keeps only the entries
                // of App.listMore not listed.
                menuItems.remove("全站禁言");
                menuItems.remove("封停账号");
                menuItems.remove("禁止直播");
                menuItems.remove("关闭直播");
                menuItems.remove("禁止在房间内发言");
                menuItems.remove("将该用户移出房间");
                menuItems.remove("设为房管");

            }
        }
        // Each label pair toggles in place, so one slot offers set or lift depending on state. For
        // example, with liveNoSpeak true the slot "禁止在房间内发言" becomes "解除房间内禁言". userInfo is
        // non-null here because onClick opens this menu only after dataLoaded.
        for (int i = 0; i < menuItems.size(); i++) {
            if (liveNoSpeak) {
                //禁止在房间内发言 变为 解除房间内禁言
                if (menuItems.get(i).equals("禁止在房间内发言")) menuItems.set(i, "解除房间内禁言");
            } else {
                //解除房间内禁言 变为  禁止在房间内发言
                if (menuItems.get(i).equals("解除房间内禁言")) menuItems.set(i, "禁止在房间内发言");
            }
            if (allNoSpeak) {
                //全站禁言 变为 解除全站禁言
                if (menuItems.get(i).equals("全站禁言")) menuItems.set(i, "解除全站禁言");
            } else {
                //解除全站禁言 变为  全站禁言
                if (menuItems.get(i).equals("解除全站禁言")) menuItems.set(i, "全站禁言");
            }
            // 对方是否是房管
            if (userInfo.isLiveManage()) {
                // The target's cached live-manage flag, which setRoomManager updates, chooses
                // between the appoint and remove room-manager items.
                if (menuItems.get(i).equals("设为房管"))
                    menuItems.set(i, "解除房管");
            } else {
                if (menuItems.get(i).equals("解除房管"))
                    menuItems.set(i, "设为房管");
            }
        }



        DialogchangHeadImage<String> dialog = new DialogchangHeadImage<>();
        // Labels are matched exactly, so a case runs only if its string matches text from
        // App.listMore or from the swaps above.
        dialog.showMoreDialog(getActivity(), new AdapterItemCallBack() {

            @Override
            public void onItemClick(String data) {
                switch (data) {
                    // Hiding the target's messages is left to the host and needs no request.
                    case "不看TA发言(重置房间后无效)":
                        if (listener != null) {
                            listener.onBlockMessages(userId);
                        }
                        break;

                    case "禁止在房间内发言":
                        // Site managers mute through setNoSpeaking with scope "oneroom", the room
                        // id and noSpeakDuration. Other viewers go through operateRoomUser after
                        // the vip check below.
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            HttpAction.getInstance().setNoSpeaking(AppConfig.setNoSpeakingUrl,
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                    "oneroom", userId, roomId, noSpeakDuration,
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                    UserInfoManager.INSTANCE.getToken(),
                                    new HttpBusinessCallback() {

                                        @Override
                                        public void onSuccess(String modelJson) {
                                            super.onSuccess(modelJson);
                                            CommonModel model = JsonUtil.getInstance().fromJson(modelJson, CommonModel.class);
                                            if (model != null) {
                                                if (HttpFunction.isSuccessCode(model.code)) {
                                                    if (handler != null) {
                                                        // On success the mute flag is broadcast, the card is
                                                        // dismissed with a toast through case 1, and
                                                        // liveNoSpeak is set so the next menu offers the
                                                        // lift item.
                                                        setNoSpeak(userId, true);
                                                        handler.obtainMessage(1, "禁言成功").sendToTarget();
                                                        liveNoSpeak = true;
                                                    }
                                                    // Action 270 carries the target, a scope text, a
                                                    // duration and an action label. The same shape is
                                                    // used for site-wide mute, account ban, ban-live and
                                                    // kick.
                                                    chatRoomInterface.getRoomMessageSender().sendAction(270, userId, "不是全局", noSpeakDuration, "禁言");
                                                } else {
                                                    if (handler != null) {
                                                        handler.obtainMessage(1, model.message).sendToTarget();
                                                    }
                                                }
                                            }
                                        }
                                    });
                        } else {
                            // 对方贵族等级高于3时不可操作
                            int vipLevel = Integer.valueOf(userInfo.getVip_level());
                            // The target's vip level must be numeric. A level above 3 blocks the
                            // mute: level 4 gets the toast and level 3 proceeds. Both branches
                            // apply the same limit, whether or not the viewer owns the room.
                            if (roomOwnerId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                if (vipLevel > 3) {
                                    ToastUtils.showNonEmptyToast(getContext(), "高级别贵族无法操作。");
                                    return;
                                }
                            } else {
                                if (vipLevel > 3) {
                                    ToastUtils.showNonEmptyToast(getContext(), "高级别贵族无法操作。");
                                    return;
                                }
                            }

                            // operateRoomUser receives the room owner together with the viewer's
                            // credentials. Its result is handled on the UI thread only while the
                            // fragment is still added; otherwise it is dropped.
                            HttpAction.getInstance().operateRoomUser(AppConfig.groupAdminUrl, 1, roomOwnerId,
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                    UserInfoManager.INSTANCE.getToken(), 2, 1, userId,
                                    new HttpBusinessCallback() {
                                        @Override
                                        public void onSuccess(final String modelJson) {
                                            super.onSuccess(modelJson);
                                            if (isAdded()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        CommonModel model = JsonUtil.getInstance().fromJson(modelJson, CommonModel.class);

                                                        if (model != null) {
                                                            if (HttpFunction.isSuccessCode(model.code)) {
                                                                if (null != handler) {
                                                                    // Case 277 broadcasts the flag and toasts without
                                                                    // dismissing. liveNoSpeak is set right after
                                                                    // posting, before the message is handled.
                                                                    handler.obtainMessage(277).sendToTarget();
                                                                    liveNoSpeak = true;
                                                                }
                                                            } else {
                                                                ToastUtils.showNonEmptyToast(getActivity(), model.message);
                                                            }
                                                        } else {
                                                            // When the body does not parse as CommonModel, a
                                                            // second parse as CommonParseModel is tried only to
                                                            // show its message.
                                                            CommonModel model1 = JsonUtil.getInstance().fromJson(modelJson, CommonParseModel.class);
                                                            if (model1 != null) {
                                                                ToastUtils.showNonEmptyToast(getActivity(), model1.message);
                                                            }
                                                        }
                                                    }
                                                });
                                            }

                                        }
                                    });
                        }
                        break;
                    case "设为房管":
                        // Role type 1 appoints and 2 removes. setRoomManager updates the cached
                        // flag that relabels this item.
                        setRoomManager(userId, 1);
                        break;
                    case "解除房管":
                        setRoomManager(userId, 2);
                        break;
                    case "解除房间内禁言":
                        // To lift an in-room mute, site managers send setNoSpeaking with duration
                        // "0" and let case 302 parse the body with arg1 1. Others use
                        // applyLiveAction(1, ...), which reports the same way.
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            HttpAction.getInstance().setNoSpeaking(AppConfig.setNoSpeakingUrl,
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                    "oneroom", userId, roomId, "0",
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                    UserInfoManager.INSTANCE.getToken(),
                                    new HttpBusinessCallback() {

                                        @Override
                                        public void onSuccess(String modelJson) {
                                            super.onSuccess(modelJson);
                                            handler.obtainMessage(302,
                                                    1,
                                                    0, modelJson).sendToTarget();
                                        }
                                    });
                        } else {
                            applyLiveAction(1, roomOwnerId);
                        }
                        break;
                    case "解除全站禁言":
                        // Lifts a site-wide mute with scope "cancelglobal", no room id and
                        // duration "0". Case 302 with arg1 2 clears allNoSpeak on success.
                        HttpAction.getInstance().setNoSpeaking(AppConfig.setNoSpeakingUrl,
                                UserInfoManager.INSTANCE.getUserIdtoString(),
                                "cancelglobal", userId, "", "0",
                                UserInfoManager.INSTANCE.getUserIdtoString(),
                                UserInfoManager.INSTANCE.getToken(),
                                new HttpBusinessCallback() {

                                    @Override
                                    public void onSuccess(String modelJson) {
                                        super.onSuccess(modelJson);
                                        handler.obtainMessage(302,
                                                2,
                                                0, modelJson).sendToTarget();
                                    }
                                });
                        break;
                    case "全站禁言":
                        // Only site managers may mute site-wide; they first pick a duration from
                        // App.listnospeaking. Other viewers get a permission toast.
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            DialogchangHeadImage<String> image1 = new DialogchangHeadImage<>();
                            image1.showListDialog(getActivity(), new AdapterItemCallBack() {
                                // 根据所选项决定禁言时长
                                @Override
                                public void onItemClick(String data) {
                                    // The label maps to a position and then to seconds: 120
                                    // minutes gives 60*60*2 = 7200, 60 gives 3600, 30 gives 1800
                                    // and 10 gives 600. An unknown label leaves position at -1, so
                                    // noSpeakDuration keeps its previous value.
                                    int position = -1;
                                    switch (data) {
                                        case "永久禁言":
                                            position = 0;
                                            break;
                                        case "120分钟禁言":
                                            position = 1;
                                            break;
                                        case "60分钟禁言":
                                            position = 2;
                                            break;
                                        case "30分钟禁言":
                                            position = 3;
                                            break;
                                        case "10分钟禁言":
                                            position = 4;
                                            break;

                                    }
                                    switch (position) {
                                        case 0:
                                            noSpeakDuration = "4294967296";
                                            break;
                                        case 1:
                                            noSpeakDuration = String.valueOf(60 * 60 * 2);
                                            break;
                                        case 2:
                                            noSpeakDuration = String.valueOf(60 * 60);
                                            break;
                                        case 3:
                                            noSpeakDuration = String.valueOf(30 * 60);
                                            break;
                                        case 4:
                                            noSpeakDuration = String.valueOf(10 * 60);
                                            break;
                                    }
                                    // Uses scope "globalset" with an empty room id. On success the
                                    // card closes through case 1, allNoSpeak is set, and action
                                    // 270 is sent with scope text "是全局".
                                    HttpAction.getInstance().setNoSpeaking(AppConfig.setNoSpeakingUrl,
                                            UserInfoManager.INSTANCE.getUserIdtoString(),
                                            "globalset", userId, "", noSpeakDuration,
                                            UserInfoManager.INSTANCE.getUserIdtoString(),
                                            UserInfoManager.INSTANCE.getToken(),
                                            new HttpBusinessCallback() {

                                                @Override
                                                public void onSuccess(String modelJson) {
                                                    super.onSuccess(modelJson);
                                                    CommonModel model = JsonUtil.getInstance().fromJson(modelJson, CommonModel.class);
                                                    if (model != null) {
                                                        if (HttpFunction.isSuccessCode(model.code)) {
                                                            if (handler != null) {
                                                                setNoSpeak(userId, true);
                                                                handler.obtainMessage(1, "禁言成功").sendToTarget();
                                                                allNoSpeak = true;
                                                            }
                                                            chatRoomInterface.getRoomMessageSender().sendAction(270, userId, "是全局", noSpeakDuration, "禁言");
                                                        } else {
                                                            if (handler != null) {
                                                                handler.obtainMessage(1, model.message).sendToTarget();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }, App.listnospeaking);
                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), "请确认权限");
                        }
                        break;
                    case "封停账号":
                        // Account ban is for site managers only. Success closes the card with a
                        // fixed toast and sends action 270 labelled "封号" with the current
                        // noSpeakDuration; a failure code shows the server message through case 1.
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            HttpAction.getInstance().banAccount(AppConfig.setNoLoginUrl,
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                    userId, UserInfoManager.INSTANCE.getUserIdtoString(),
                                    UserInfoManager.INSTANCE.getToken(),
                                    new HttpBusinessCallback() {

                                        @Override
                                        public void onSuccess(String modelJson) {
                                            super.onSuccess(modelJson);
                                            CommonModel model = JsonUtil.getInstance().fromJson(modelJson, CommonModel.class);
                                            if (model != null) {
                                                if (HttpFunction.isSuccessCode(model.code)) {
                                                    if (handler != null) {
                                                        handler.obtainMessage(1, "封号成功!").sendToTarget();
                                                    }
                                                    chatRoomInterface.getRoomMessageSender().sendAction(270, userId, "", noSpeakDuration, "封号");
                                                } else {
                                                    if (handler != null) {
                                                        handler.obtainMessage(1, model.message).sendToTarget();
                                                    }
                                                }
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), "请确认权限");
                        }
                        break;
                    case "禁止直播":
                        // Ban-live is open to site managers and room admins. The picker from
                        // App.listnoliving sets liveBanDuration and banResultMessage before the
                        // request.
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager() || isRoomAdmin) {
                            DialogchangHeadImage<String> image = new DialogchangHeadImage<>();
                            image.showListDialog(getActivity(), new AdapterItemCallBack() {
                                // 根据所选项决定禁播时长
                                @Override
                                public void onItemClick(String data) {
                                    // 60, 30 and 10 minutes map to 3600, 1800 and 600 seconds;
                                    // lifting sends "0" with the unban toast. An unknown label
                                    // keeps the earlier duration and message, which start as "0"
                                    // and an empty string.
                                    int position = -1;
                                    switch (data) {
                                        case "60分钟禁播":
                                            position = 0;
                                            break;
                                        case "30分钟禁播":
                                            position = 1;
                                            break;
                                        case "10分钟禁播":
                                            position = 2;
                                            break;
                                        case "解除禁播":
                                            position = 3;
                                            break;

                                    }
                                    switch (position) {
                                        case 0:
                                            liveBanDuration = String.valueOf(60 * 60);
                                            banResultMessage = "禁播成功";
                                            break;
                                        case 1:
                                            liveBanDuration = String.valueOf(30 * 60);
                                            banResultMessage = "禁播成功";

                                            break;
                                        case 2:
                                            liveBanDuration = String.valueOf(10 * 60);
                                            banResultMessage = "禁播成功";

                                            break;
                                        case 3:
                                            liveBanDuration = "0";
                                            banResultMessage = "解禁成功";
                                            break;
                                    }
                                    // The result, success or failure, closes the card through case
                                    // 2. Only success sends action 270 with the ban duration.
                                    HttpAction.getInstance().banLiving(AppConfig.appControlLiveStreamUrl,
                                            UserInfoManager.INSTANCE.getUserIdtoString(), userId,
                                            liveBanDuration,
                                            UserInfoManager.INSTANCE.getUserIdtoString(),
                                            UserInfoManager.INSTANCE.getToken(),
                                            new HttpBusinessCallback() {
                                                @Override
                                                public void onSuccess(String modelJson) {
                                                    super.onSuccess(modelJson);
                                                    BanLivingModel model = JsonUtil.getInstance().fromJson(modelJson, BanLivingModel.class);
                                                    if (model != null) {
                                                        if (HttpFunction.isSuccessCode(model.getCode())) {
                                                            if (handler != null) {
                                                                handler.obtainMessage(2, banResultMessage).sendToTarget();
                                                            }
                                                            chatRoomInterface.getRoomMessageSender().sendAction(270, userId, "不是全局", liveBanDuration, "禁播");
                                                        } else {
                                                            if (handler != null) {
                                                                handler.obtainMessage(2, model.getMessage()).sendToTarget();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }, App.listnoliving);
                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), "请确认权限");
                        }

                        break;

                    case "将该用户移出房间":

                        // For kicking, non-managers pass a vip check and call operateRoomUser,
                        // while site managers call operateRoomUserAsManager with the room owner id
                        // in two argument positions. Both handle the result on the UI thread only
                        // while the fragment is added.
                        if (!UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                            // 对方贵族等级高于4时不可操作
                            int vipLevel = Integer.valueOf(userInfo.getVip_level());
                            // A target above vip level 4 cannot be kicked: level 5 is refused and
                            // level 4 proceeds. Both branches use the same limit.
                            if (roomOwnerId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                if (vipLevel > 4) {
                                    ToastUtils.showNonEmptyToast(getContext(), "高级别贵族无法操作。");
                                    return;
                                }
                            } else {
                                if (vipLevel > 4) {
                                    ToastUtils.showNonEmptyToast(getContext(), "高级别贵族无法操作。");
                                    return;
                                }
                            }

                            HttpAction.getInstance().operateRoomUser(AppConfig.groupAdminUrl, 1, roomOwnerId,
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                    UserInfoManager.INSTANCE.getToken(), 1, 1,
                                    userId, new HttpBusinessCallback() {
                                        @Override
                                        public void onSuccess(String modelJson) {
                                            super.onSuccess(modelJson);
                                            // The body is parsed on the callback's thread, and the
                                            // final local is captured by the Runnable that updates
                                            // the UI.
                                            final CommonModel model = (CommonModel) JsonUtil.getInstance().fromJsonWithType(
                                                    modelJson, new TypeToken<CommonModel>() {
                                                    }.getType());
                                            if (isAdded()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        if (null != model) {


                                                            if (HttpFunction.isSuccessCode(model.code)) {
                                                                // Success broadcasts action 270 labelled "踢人", tells
                                                                // the listener to remove the user, and toasts
                                                                // through case 278. A failure code shows the server
                                                                // message instead.
                                                                chatRoomInterface.getRoomMessageSender().sendAction(270, userId, "", noSpeakDuration, "踢人");
                                                                listener.onKickOut(userId);
                                                                if (null != handler)
                                                                    handler.obtainMessage(278).sendToTarget();
                                                            } else {
                                                                ToastUtils.showNonEmptyToast(getActivity(), model.message);
                                                            }
                                                        }
                                                    }
                                                });
                                            }

                                        }
                                    });

                        }
                        // 管理员
                        else {

                            HttpAction.getInstance().operateRoomUserAsManager(AppConfig.groupAdminUrl, 1, roomOwnerId, roomOwnerId,
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                    UserInfoManager.INSTANCE.getToken(), 1, 1,
                                    userId, new HttpBusinessCallback() {
                                        @Override
                                        public void onSuccess(String modelJson) {
                                            super.onSuccess(modelJson);
                                            final CommonModel model = (CommonModel) JsonUtil.getInstance().fromJsonWithType(
                                                    modelJson, new TypeToken<CommonModel>() {
                                                    }.getType());
                                            if (isAdded()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        if (null != model) {
                                                            if (HttpFunction.isSuccessCode(model.code)) {
                                                                chatRoomInterface.getRoomMessageSender().sendAction(270, userId, "", noSpeakDuration, "踢人");
                                                                listener.onKickOut(userId);
                                                                if (null != handler)
                                                                    handler.obtainMessage(278).sendToTarget();
                                                            } else {
                                                                ToastUtils.showNonEmptyToast(getActivity(), model.message);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                        }

                        break;

                    case "举报":
                        // Reporting needs the loaded profile and a target other than the viewer;
                        // it then opens the report and blacklist submenu.
                        if (!dataLoaded) return;
                        if (userId != null) {
                            if (!userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                showUserActionMenu();
                            } else {
                                ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                            }
                        }
                        break;
                    case "关闭直播":
                        // Closing a live needs site-manager or room-admin rights. It makes no
                        // request and only sends room action 269 with the target id, nickname and
                        // avatar, the id appearing twice.
                        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager() || isRoomAdmin) {


                            chatRoomInterface.getRoomMessageSender().sendAction(269, userId, userInfo.getNickname(), userInfo.getAvatar(), userId);
                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), "请确认权限");
                        }
                        // 关闭正在直播的用户的房间
                        break;

                    // Cancel and any unmatched label do nothing here.
                    case "取消":
                        break;

                    default:
                        break;
                }
            }
        }, menuItems);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Follow and link-to-mic skip the dataLoaded gate; the other
        // actions return early until the profile has loaded. Home page, more, send, whisper and
        // link-to-mic reject the viewer's own id with a toast, follow skips it silently, and the
        // avatar has no self check.
        switch (v.getId()) {

            case R.id.btnFollow:
                if (userId != null && !userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                    // The followAction chosen in case 261 and flipped by case 266 decides whether
                    // this follows or unfollows.
                    followUser(followAction);
                }
                break;
            case R.id.btnHomePage:
                if (!dataLoaded) return;
                if (userId != null) {
                    if (userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                    } else {
                        if (null != listener) {
                            // The listener gets the profile and the literal "someone". The card
                            // closes only when a listener is set.
                            listener.onOpenHomePage(userInfo, userId, "someone");
                            dismiss();
                        }
                    }
                }
                break;
            case R.id.btnMore_click:

                if (!dataLoaded) return;
                if (userId != null) {
                    if (userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                    } else {
                        // Site managers cannot be targets of the more menu.
                        if (userInfo.isIsmanager()) {
                            ToastUtils.showNonEmptyToast(getContext(), "不能对超管操作");
                        } else {
                            showMoreMenu();
                        }
                    }
                }

                break;
            case R.id.headImg:
                if (!dataLoaded) return;
                if (userInfo != null) {
                    // The avatar opens FollewOrFansActivity, passing the target id as a
                    // Serializable String under the key "userinfo", and then closes the card.
                    Intent intent = new Intent(getActivity(),
                            FollewOrFansActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", userId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.btnSend:
                if (!dataLoaded) return;
                if (null != listener && userId != null) {
                    if (userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                    } else {
                        // Mentioning hands the id and nickname to the host and closes the card.
                        listener.onAtUser(userId, userInfo.getNickname());
                        dismiss();
                    }
                }
                break;
            case R.id.btnPrivate:
                if (!dataLoaded) return;
                if (userId != null) {
                    if (userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                    } else {
                        // Whispering checks the viewer's own vip level, not the target's: a level
                        // below 1, such as "0", shows the upsell toast. The level string must be
                        // numeric, or Integer.valueOf throws.
                        int vipLevelInt = Integer.valueOf(UserInfoManager.INSTANCE.getUserInfo().getVip_level()).intValue();
                        if (vipLevelInt < 1) {
                            ToastUtils.showNonEmptyToast(getContext(), "贵族才能发送悄悄话，快去开通吧");
                        } else {
                            if (null != listener) {
                                listener.onWhisper(userInfo, userId, "whisper");
                                dismiss();
                            }
                        }
                    }
                }
                break;
            case R.id.btnLinkToMic:
                // This button is visible only on the room owner's card. The listener is called
                // only when Utility.isClickAllowed(500) allows the click, and the card then
                // closes.
                if (userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                    ToastUtils.showNonEmptyToast(getContext(), "不能对自己操作");
                } else {
                    if (null != listener) {
                        if (Utility.isClickAllowed(500)) {
                            listener.onLinkToMic(userInfo, userId);
                            dismiss();
                        }
                    }
                }
                break;

        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflates the card into a plain Dialog, binds the views, loads the condensed font for the
        // two counters, and registers this fragment as click listener. userId.equals(roomOwnerId)
        // runs here, so loadUserInfo must already have set userId.
        View layout = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_personal_info_new, null);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);//BottomDialog
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity plus MATCH_PARENT width turns the dialog into a full-width sheet at the
        // bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        dialog.show();

        // Typeface.createFromAsset throws if the named font is missing from the app's assets.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "DINCond-Bold.otf");

        moreBtn = (TextView) layout.findViewById(R.id.btnMore_click);
        linkToMicBtn = (ImageView) layout.findViewById(R.id.btnLinkToMic);
        nameText = (MarqueTextView) layout.findViewById(R.id.strName);
        sexIcon = (ImageView) layout.findViewById(R.id.iconSex);
        anchorStarIcon = (ImageView) layout.findViewById(R.id.iv_anchor_start);
        vipLogoIcon = (ImageView) layout.findViewById(R.id.iv_vip_logo);
        followBtn = (TextView) layout.findViewById(R.id.btnFollow);
        homePageBtn = (TextView) layout.findViewById(R.id.btnHomePage);
        privateBtn = (TextView) layout.findViewById(R.id.btnPrivate);
        sendBtn = (TextView) layout.findViewById(R.id.btnSend);
        headImage = (ImageView) layout.findViewById(R.id.headImg);
        officialMarkIcon = (ImageView) layout.findViewById(R.id.icon_title2);
        reportBtn = (ImageView) layout.findViewById(R.id.btnReport);
        userIdText = (TextView) layout.findViewById(R.id.strUserid);
        vipIcon = (ImageView) layout.findViewById(R.id.iconNob);
        treasureText = (TextView) layout.findViewById(R.id.tvTreasure);
        charmText = (TextView) layout.findViewById(R.id.tvCharm);
        charmText.setTypeface(typeFace);
        treasureText.setTypeface(typeFace);

        headImage.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        homePageBtn.setOnClickListener(this);
        reportBtn.setOnClickListener(this);
        privateBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        linkToMicBtn.setOnClickListener(this);
        // Link-to-mic is offered only on the room owner's card.
        if (userId.equals(roomOwnerId)) {
            linkToMicBtn.setVisibility(View.VISIBLE);
        } else {
            linkToMicBtn.setVisibility(View.GONE);
        }
        // memberLevel is created after the views. Case 261 waits for headImage, which is bound in
        // this same call, so the badge helper exists by the time the card is filled.
        memberLevel = new UserMemberLevel(getContext());
        this.setCancelable(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // A null token removes every pending callback and message, so results queued before
            // the view was destroyed are not applied to its views.
            handler.removeCallbacksAndMessages(null);// remove all
        }
    }

    /**
     * Looks up a resource id by name and type in the app package; getIdentifier returns 0 when
     * nothing matches.
     */
    private int getResourceId(String defType, String resName) {
        return getResources().getIdentifier(resName, defType, getContext().getPackageName());
    }

    /**
     * Only the site manager's in-room mute request reads roomId.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private void followUser(String action) {

        // The request carries the action, the target, an empty string and the viewer's
        // credentials. A success code posts case 266; other responses give no feedback.
        HttpAction.getInstance().followUser(AppConfig.followUrl,
                action, userId, "",
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {

                    @Override
                    public void onSuccess(String modelJson) {
                        super.onSuccess(modelJson);
                        CommonModel model = JsonUtil.getInstance().fromJson(
                                modelJson, CommonParseModel.class);
                        if (model != null) {
                            if (HttpFunction.isSuccessCode(model.code)) {
                                if (null != handler) {
                                    handler.obtainMessage(266).sendToTarget();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Stores the target, room owner and admin flag before requesting, because onCreateDialog and
     * the menus read them; the profile request also passes the room owner. Success posts the data
     * as case 261, and a failure only reaches the base callback, leaving dataLoaded false.
     */
    public void loadUserInfo(final String userId, String roomOwner, boolean IS_ROOM_ADMIN) {
        this.userId = userId;
        this.roomOwnerId = roomOwner;
        this.isRoomAdmin = IS_ROOM_ADMIN;

        HttpAction.getInstance().getUserInfo(AppConfig.getMultInfoUrl, UserInfoManager.INSTANCE.getUserIdtoString(), userId, roomOwner, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {

            @Override
            public void onSuccess(String modelJson) {
                super.onSuccess(modelJson);
                // The generic TypeToken keeps UinfoModel as the type of data, so case 261 can cast
                // msg.obj to it.
                CommonParseModel<UinfoModel> model = (CommonParseModel<UinfoModel>) JsonUtil.getInstance().fromJsonWithType(modelJson, new TypeToken<CommonParseModel<UinfoModel>>() {
                }.getType());
                if (model != null) {
                    if (HttpFunction.isSuccessCode(model.code)) {
                        if (null != handler) {
                            handler.obtainMessage(261, model.data).sendToTarget();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Map<String, ?> errorParams) {
                super.onFailure(errorParams);
            }
        });
    }

    /**
     * Sends room message type 274 with JSON such as {"uid":"1001","isNoSpeek":1} for a mute, or 0
     * for a lift. Nothing is sent once the fragment has no activity, and a JSON error is only
     * logged.
     */
    private void setNoSpeak(String uid, boolean isNoSpeak) {
        if (getActivity() != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("uid", uid);
                object.put("isNoSpeek", isNoSpeak ? 1 : 0);
                chatRoomInterface.getRoomMessageSender().sendMessage(274, object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Lifts the in-room mute for a non-manager through operateRoomUser. type becomes arg1 of case
     * 302, which parses the body and clears the matching flag on success.
     */
    public void applyLiveAction(final int type, String roomowner) {
        HttpAction.getInstance().operateRoomUser(AppConfig.groupAdminUrl, 1, roomowner, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), 2, 2, userId, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String modelJson) {
                super.onSuccess(modelJson);
                handler.obtainMessage(302, type, 0, modelJson).sendToTarget();
            }
        });
    }

    /**
     * roleType 1 appoints the user as room manager and 2 removes the role. The flag cached on
     * success makes the next showMoreMenu offer the opposite item.
     */
    public void setRoomManager(final String userId, final int roleType) {
        HttpAction.getInstance().setLiveManager(AppConfig.groupManageUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), roleType, userId, 1, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String modelJson) {
                super.onSuccess(modelJson);
                // A null body is skipped. A body that is not JSON or has no "code" throws
                // JSONException, which is logged and ends the call.
                if (modelJson != null) {
                    try {
                        JSONObject obj = new JSONObject(modelJson);
                        // The code is read straight from the raw JSON, without a model. Message
                        // 303 is posted only when the code is a success, so the "set" or
                        // "removed" toast shows only then, as does the change to the cached
                        // live-manage flag.
                        if (HttpFunction.isSuccessCode(obj.getString("code"))) {
                            if (roleType == 1) {
                                userInfo.setLiveManage(true);
                            } else if (roleType == 2) {
                                userInfo.setLiveManage(false);
                            }

                            handler.obtainMessage(303, roleType).sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Must be called before any moderation result or mute broadcast, since those paths use the
     * sender without checking.
     */
    public void setChatRoomInterface(NewChatRoomInterface chatRoomInterface) {
        this.chatRoomInterface = chatRoomInterface;
    }

    /**
     * Without a listener, the home page, mention, whisper and link-to-mic actions do nothing and
     * do not close the card.
     */
    public void setListener(PersonalClickMoreNOSpeek listener) {
        this.listener = listener;
    }

    /**
     * Callbacks through which the card hands actions to the host room; each is invoked from a
     * click or from a successful request.
     */
    public interface PersonalClickMoreNOSpeek {


        /**
         * Called with the loaded profile and the literal "whisper" once the viewer's vip check
         * passes.
         */
        void onWhisper(UinfoModel userInfo, String userId, String whisper);//私聊

        void onAtUser(String userId, String nickname);// @

        /**
         * Called with the target id from the block-messages menu item.
         */
        void onBlockMessages(String senderId);// 不看TA发言

        /**
         * Both follow callbacks fire only when the target is the room owner.
         */
        void onAnchorUnfollowed(); // 取消关注主播

        void onAnchorFollowed();// 关注主播

        /**
         * Called after a successful kick with the removed user's id.
         */
        void onKickOut(String uid);// 踢出房间



        // 连麦
        void onLinkToMic(UinfoModel userInfo, String userId);

        /**
         * Receives the profile, the target id and the literal "someone".
         */
        void onOpenHomePage(UinfoModel userInfo, String userId, String whisper);

    }

}
