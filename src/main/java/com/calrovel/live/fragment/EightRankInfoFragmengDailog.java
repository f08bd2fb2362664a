/*
 * Shows a ranked user's profile card as a full-width bottom dialog, with avatar, star and VIP
 * badges, level, fan count, sex, manager mark, a follow toggle and a jump to that user's live
 * room. The host registers an EightRankListener and calls loadUserInfo, which starts two HTTP
 * requests. Their callbacks only post messages to the shared handler, and the handler fills the
 * views bound in onCreateDialog through initView. The follow button sends followState to the
 * server, and the state flips only after a success response comes back through the same handler.
 */
package com.calrovel.live.fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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

import com.google.gson.reflect.TypeToken;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.EightRankModel;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.MarqueTextView;
import com.galmeto.base.bean.live.IsLiveModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.UinfoModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.Map;

public class EightRankInfoFragmengDailog extends DialogFragment implements View.OnClickListener {
    /**
     * Message code for a successful follow/unfollow response. It must stay distinct from
     * CMD_UPMEPAGE (261) and CMD_UPMSGTAG (301), because the handler's switch tells the three
     * apart by this value alone.
     */
    private static final int FOLLOW_STATE_CALLBACK = 266;
    // 用户数据对象
    private UinfoModel userInfo;
    /**
     * Becomes true only after a profile with a non-empty avatar has been applied to the views, and
     * gates the avatar tap in onClick.
     */
    private boolean isAvatarLoaded = false;
    /**
     * The logged-in viewer's own living flag, taken from the isLivingUrl response. onClick reads
     * it to block leaving the current room.
     */
    private boolean isLiving = false;
    private EightRankModel.RankingListBean rankingItem;


    /**
     * The action string passed to updateFollow on the next tap, either "follow" or "cancel". It
     * stays null until a profile message has been handled.
     */
    private String followState;
    /**
     * Id of the profile owner, set by loadUserInfo and compared with the logged-in user's id.
     */
    private String userId;

    ImageView headImage;
    ImageView officialMarkIcon;
    TextView userIdText;
    MarqueTextView nameText;
    ImageView sexIcon;
    ImageView nobleIcon;
    LinearLayout nameLayout;
    ImageView officialIcon;
    ImageView anchorStarIcon;
    ImageView vipLogoIcon;
    TextView treasureText;
    ImageView goLiveRoomButton;
    ImageView followButton;
    RelativeLayout anchorStarLayout;
    /**
     * Message code whose obj is the UinfoModel parsed from the profile response.
     */
    private static final int CMD_UPMEPAGE = 261;

    /**
     * Chat room the viewer is in now. onClick compares it with the profile's live room id.
     */
    private String currentChatRoomId;
    /**
     * Created in onCreateDialog, so it is null until the dialog exists.
     */
    private UserMemberLevel memberLevelHelper;
    private NewChatRoomInterface chatRoomInterface;

    private static final int CMD_UPMSGTAG = 301;
    /**
     * Every network callback posts here instead of touching views directly, so all view updates
     * run on the thread that built this fragment. Returning false lets Handler.handleMessage run
     * too, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case CMD_UPMSGTAG: {
                    // obj is the boxed boolean posted by the isLivingUrl callback.
                    isLiving = (boolean) message.obj;
                    break;
                }
                case CMD_UPMEPAGE: {
                    // Stored before the guard below, so clicks can still read the data even when
                    // the views were not ready and were left unfilled.
                    userInfo = (UinfoModel) message.obj;
                    // The views, the context and the helper from onCreateDialog must all exist. A
                    // response that arrives before then is kept in userInfo but never drawn.
                    if (userInfo != null && headImage != null && getContext() != null
                            && userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {//头像不为空
                        isAvatarLoaded = true; // 更新状态
                        // Only "1" to "4" show the frame, each with its own big background. For
                        // example "3" selects avatar_level_3_big, while "0" or "5" hide the
                        // layout.
                        switch (userInfo.getAnchor_star()) {
                            case "1": {
                                anchorStarLayout.setVisibility(View.VISIBLE);
                                anchorStarLayout.setBackgroundResource(R.drawable.avatar_level_1_big);
                                break;
                            }
                            case "2": {
                                anchorStarLayout.setVisibility(View.VISIBLE);
                                anchorStarLayout.setBackgroundResource(R.drawable.avatar_level_2_big);
                                break;
                            }
                            case "3": {
                                anchorStarLayout.setVisibility(View.VISIBLE);
                                anchorStarLayout.setBackgroundResource(R.drawable.avatar_level_3_big);
                                break;
                            }
                            case "4": {
                                anchorStarLayout.setVisibility(View.VISIBLE);
                                anchorStarLayout.setBackgroundResource(R.drawable.avatar_level_4_big);
                                break;
                            }
                            default:
                                // 处理无效或未定义的 anchorStar
                                anchorStarLayout.setVisibility(View.GONE);
                                break;
                        }
                        GlideHelper.loadAvatar(headImage, userInfo.getAvatar());
                        setStar(userInfo.getStar());
                        setVipLevel(userInfo.getVip_level());
                        //隐藏或显示前往直播间
                        if (userInfo != null && userInfo.getLive_info() != null && userInfo.getLive_info() != null) {
                            goLiveRoomButton.setVisibility(View.VISIBLE);
                        } else {
                            goLiveRoomButton.setVisibility(View.GONE);
                        }
                        //设置关注状态
                        followButton.setVisibility(View.VISIBLE);
                        // The card shows the not-followed icon and arms "follow" only when the
                        // viewer does not follow this user and the card is not the viewer's own.
                        // Every other case arms "cancel".
                        if (!userInfo.isMyconcern() && !userId.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                            followState="follow";
                            followButton.setImageResource(R.drawable.btn_followed_n);
                        } else {
                            followState="cancel";
                            followButton.setImageResource(R.drawable.btn_followed_y);
                        }
                        if (userInfo != null) {
                            treasureText.setVisibility(View.VISIBLE);
                            // Appending "" turns the level into a String, so setText shows it as
                            // text.
                            treasureText.setText(userInfo.getLevel() + "");
                        }
                        if (userInfo.getVip_level() != null) {
                            memberLevelHelper.setNobleIcon(userInfo.getVip_level(), nobleIcon);
                        }
                        // Builds the ID line from userId and the fan count, joined by a middle
                        // dot.
                        userIdText.setText(String.format("ID:" + userId + " \u00b7 \u7c89\u4e1d:" + userInfo.getFans()));
                        nameText.setText(userInfo.getNickname());
                        // Sex "2" selects the female icon; any other value gets the male icon.
                        if (userInfo.getSex().equals("2")) {
                            sexIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.female));
                        } else {
                            sexIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.male));
                        }
                        // The manager flag controls the official mark; a non-manager hides it.
                        if (userInfo.isIsmanager()) {
                            officialMarkIcon.setVisibility(View.VISIBLE);
                            officialMarkIcon.setImageResource(R.drawable.icon_official_mark);
                        } else {
                            officialMarkIcon.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case FOLLOW_STATE_CALLBACK: {
                    // The dialog may have been detached before the response arrived, and the toast
                    // needs an activity.
                    if (getContext() == null) {
                        break;
                    }
                    // "follow" means the request that just succeeded was a follow, so the next tap
                    // should cancel it and the icon switches to followed. The else branch reverses
                    // an unfollow.
                    if (followState.equals("follow")){
                        followState="cancel";
                        userInfo.setMyconcern(false);
                        ToastUtils.showNonEmptyToast(getActivity(), "\u5173\u6ce8\u6210\u529f!");
                        followButton.setImageResource(R.drawable.btn_followed_y);
                    }else {
                        followState="follow";
                        userInfo.setMyconcern(true);
                        ToastUtils.showNonEmptyToast(getActivity(),"\u5df2\u53d6\u6d88\u5173\u6ce8!");
                        followButton.setImageResource(R.drawable.btn_followed_n);
                    }
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });


    /**
     * Maps star "1" to "6" onto anchor_start_1 to anchor_start_6; for example "4" shows
     * anchor_start_4. Any other string hides the icon.
     */
    private void setStar(String star) {
        if (star.equals("1")) {
            anchorStarIcon.setImageResource((R.drawable.anchor_start_1));
        } else if (star.equals("2")) {
            anchorStarIcon.setImageResource((R.drawable.anchor_start_2));
        } else if (star.equals("3")) {
            anchorStarIcon.setImageResource((R.drawable.anchor_start_3));
        } else if (star.equals("4")) {
            anchorStarIcon.setImageResource((R.drawable.anchor_start_4));
        } else if (star.equals("5")) {
            anchorStarIcon.setImageResource((R.drawable.anchor_start_5));
        }else if (star.equals("6")) {
            anchorStarIcon.setImageResource((R.drawable.anchor_start_6));
         }else {
            anchorStarIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the view visible first so that any known level shows. Because the constant comes first
     * in each equals call, a null vip_level falls through to GONE without an exception.
     */
    private void setVipLevel(String vip_level) {
        vipLogoIcon.setVisibility(View.VISIBLE);
        if ("1".equals(vip_level)) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_huanqu);
        } else if ("2".equals(vip_level)) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_youxia);
        } else if ("3".equals(vip_level)) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_qishi);
        } else if ("4".equals(vip_level)) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_bojue);
        } else if ("5".equals(vip_level)) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_gongjue);
        } else if ("6".equals(vip_level)) {
            vipLogoIcon.setImageResource(R.drawable.vip_logo_dadi);
        } else {
            vipLogoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the layout's views; the avatar and follow ids come from com.renleno.living.R, and
     * onClick compares against those same ids. Only the follow listener is set here;
     * onCreateDialog sets the avatar and live-room listeners.
     */
    private void initView(View view) {
        headImage = view.findViewById(com.renleno.living.R.id.headImg);
        officialMarkIcon = view.findViewById(R.id.icon_title2);
        nameText = view.findViewById(R.id.strName);
        userIdText = view.findViewById(R.id.strUserid);
        treasureText = view.findViewById(R.id.tvTreasure);
        sexIcon = view.findViewById(R.id.iconSex);
        nobleIcon = view.findViewById(R.id.iconNob);

        nameLayout = view.findViewById(R.id.layoutName);
        officialIcon = view.findViewById(R.id.iv_icon_official);
        anchorStarIcon = view.findViewById(R.id.iv_anchor_start);
        vipLogoIcon = view.findViewById(R.id.iv_vip_logo);
        goLiveRoomButton = view.findViewById(R.id.btnGoToLiveRoom);
        followButton = view.findViewById(com.renleno.living.R.id.btnFollow);
        anchorStarLayout = view.findViewById(R.id.anchor_star);
        followButton.setOnClickListener(this);
    }
    /**
     * Looks up a resource id by name at runtime; the defType argument is the resource type,
     * such as "drawable". It returns 0 when no match is found.
     */
    private int getResourceId(String defType, String resourceName) {
        return getResources().getIdentifier(resourceName, defType, getContext().getPackageName());
    }
    /**
     * Asks the viewer to confirm leaving the current room. On confirm it hands the profile's
     * live_info to the listener, if one is set, and always dismisses the card; cancel leaves the
     * card open.
     */
    private void showLeaveRoomDialog() {
        CommDialog commDialog = new CommDialog();
        commDialog.showDialog(getActivity(), "\u63d0\u793a", "\u662f\u5426\u79bb\u5f00\u5f53\u524d\u76f4\u64ad\u95f4", false,
                R.color.color_ff7800,
                "\u786e\u8ba4", "\u53d6\u6d88",
                new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        if (rankListener != null && userInfo != null && userInfo.getLive_info() != null) {
                            rankListener.onJoinLiveRoom(userInfo.getLive_info());
                        }
                        dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
    /**
     * May be null, in which case confirming only closes the dialog.
     */
    private EightRankListener rankListener;
    public void setListener(EightRankListener listener){
        this.rankListener=listener;
    }
    /**
     * Implemented by the host to switch to the selected user's live room.
     */
    public interface EightRankListener{
        void onJoinLiveRoom(LiveModel liveModel);
    }
    /**
     * Sends the armed action for userId, signed with the viewer's id and token. The response is
     * parsed only for its code, and followState changes only when the handler processes
     * FOLLOW_STATE_CALLBACK. Because no onFailure override exists, a failed request leaves the
     * state unchanged.
     */
    private void toggleFollow(String followState) {
        HttpAction.getInstance().updateFollow(AppConfig.followUrl, followState, userId, "",
                UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        CommonModel model = JsonUtil.getInstance().fromJson(s, CommonParseModel.class);
                        if (model != null && HttpFunction.isSuccessCode(model.code)) {
                            if (handler!=null) {
                                handler.obtainMessage(FOLLOW_STATE_CALLBACK).sendToTarget();
                            }
                        }
                    }
                });

    }

    /**
     * Stores both ids before either request starts, because the handler and onClick read them. The
     * two requests are independent and may complete in either order.
     */
    public void loadUserInfo(String uid, String chatRoomId) {
        this.userId = uid;
        this.currentChatRoomId = chatRoomId;
        //加载用户数据
        HttpAction.getInstance()
                .requestMuidRid(AppConfig.getMultInfoUrl,UserInfoManager.INSTANCE.getUserIdtoString(), uid, uid,UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback(){
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        CommonParseModel<UinfoModel> model = JsonUtil.getInstance().fromJsonWithType(s, new TypeToken<CommonParseModel<UinfoModel>>() {
                        }.getType());
                        if (model != null && HttpFunction.isSuccessCode(model.code)) {
                            if (handler!=null) {
                                // The parsed UinfoModel travels as the message obj.
                                handler.obtainMessage(CMD_UPMEPAGE, model.data).sendToTarget();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Map<String, ?> map) {
                        super.onFailure(map);
                    }
                });
        // This request uses the logged-in viewer's id and token, not uid, so it reports whether
        // the viewer is broadcasting.
        HttpAction.getInstance()
                .requestSessionRelay(AppConfig.isLivingUrl,UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        CommonParseModel<IsLiveModel> model = JsonUtil.getInstance().fromJsonWithType(s, new TypeToken<CommonParseModel<IsLiveModel>>() {
                        }.getType());
                        if (model != null && HttpFunction.isSuccessCode(model.code)) {
                            if (handler!=null) {
                                // The boolean is boxed into obj and unboxed in the CMD_UPMSGTAG
                                // case.
                                handler.obtainMessage(CMD_UPMSGTAG, model.data.isIs_living()).sendToTarget();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Map<String, ?> map) {
                        super.onFailure(map);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.renleno.living.R.id.btnFollow) {
            // Following oneself is ignored, as is a tap before loadUserInfo has set userId.
            if (userId!=null&& !userId.equals(UserInfoManager.INSTANCE.getUserIdtoString()))
            toggleFollow(followState);
        } else if (id == R.id.btnGoToLiveRoom) {
            // The same-room check runs before the living check, so a viewer already in the target
            // room gets that message first.
            if (userInfo.getLive_info().getChatRoomId().equals(currentChatRoomId)) {
                ToastUtil.showShort(getContext(), "\u60a8\u5df2\u5728\u5f53\u524d\u76f4\u64ad\u95f4");
                return;
            }
            // A viewer who is broadcasting is not allowed to leave the current room.
            if (isLiving) {
                ToastUtil.showShort(getContext(), "\u5f53\u524d\u6b63\u5728\u76f4\u64ad\u4e2d\uff0c\u65e0\u6cd5\u64cd\u4f5c");
                return;
            }
            showLeaveRoomDialog();
        } else if (id == com.renleno.living.R.id.headImg) {
            // The full-size avatar opens only after a profile with an avatar has been applied.
            if (!isAvatarLoaded) {
                return;
            }
            if (userInfo != null) {
                DialogShowPic dialogShowPic = new DialogShowPic();
                dialogShowPic.showPic(getActivity(), userInfo.getAvatar());
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent, because the Dialog below becomes the container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_eight_rank_info, null);

        initView(view);

        // Gravity BOTTOM and MATCH_PARENT width pin the card to the bottom edge across the full
        // screen width.
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();

        // The level number uses a bundled font; createFromAsset throws if the file is missing from
        // assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "DINCond-Bold.otf");
        treasureText.setTypeface(typeface);
        headImage.setOnClickListener(this);
        goLiveRoomButton.setOnClickListener(this);
        // Created here, after the views are bound, so the profile message can use it once the
        // dialog exists.
        memberLevelHelper = new UserMemberLevel(getContext());
        setCancelable(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放 Handler
        if (handler != null) {
            // A null token removes every pending message, so queued profile or follow updates
            // don't run against a destroyed view.
            handler.removeCallbacksAndMessages(null); // 清除所有未完成的 Message 和 Runnable
        }
    }
}
