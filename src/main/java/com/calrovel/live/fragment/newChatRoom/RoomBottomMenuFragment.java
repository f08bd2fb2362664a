/*
 * Drives the bottom bar of a live room, swapping a row of buttons for a text input row and sending
 * typed text as plain chat, barrage, broadcast, transfer or a directed message, as chosen by
 * inputMode. The host passes the room as a LiveModel under the "data" argument and must call
 * setChatRoomInterface and setNewChatLink, because click handling and sending dereference both.
 * Network callbacks and the keyboard layout listener do not touch views themselves; they post
 * coded messages that onMessageReceived handles. PK state lives in the static App.isCurrentStatePK
 * flag, which onCreateView, updatePkState, the end-PK dialog and the PK button all read or write.
 */
package com.calrovel.live.fragment.newChatRoom;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.NewRoomActivity;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.fragment.DailyTasksFragment;
import com.calrovel.live.fragment.redpacket.SendReaPacketFragment;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.DailyTasksCommonModel;
import com.calrovel.live.model.DailyTasksModel;
import com.calrovel.live.model.EntenModel;
import com.calrovel.live.model.MedalEntryEffectBean;
import com.galmeto.base.bean.live.UinfoModel;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.DialogchangHeadImage;
import com.calrovel.live.view.MarqueTextView;
import com.calrovel.live.view.PkToastDialog;
import com.calrovel.live.view.ThirdShareDialog;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IGiftViewFragment so the gift panel can report its closing through onGiftViewHidden,
 * which brings back the footer and the room overlays hidden when the gift button was tapped.
 */
public class RoomBottomMenuFragment extends BaseFragment implements IGiftViewFragment {
	View hideView;
	TextView danmuButton;
	TextView worldButton;
	TextView portalButton;
	LinearLayout danmuLayout;
	TextView roomDanmuButton;
	TextView pillowButton;
	EditText inputEdit;
	ImageView editButton;
	TextView sendButton;
	LinearLayout editLayout;
	LinearLayout bottomLayout;
	ImageView messageButton;
	ImageView linkMicButton;
	ImageView shareButton;
	ImageView giftButton;
	ImageView beautyClickButton;
	LinearLayout footerLayout;
	ImageView cameraButton;
	ImageView mirrorButton;
	ImageView beautyButton;
	ImageView beautySwitchButton;
	LinearLayout beautyLayout;
	ImageView dailyTaskButton;
	ImageView delayTaskToast;
	private LiveModel liveModel;
	private EntenModel entenModel;
	RelativeLayout rootLayout;
	/**
	 * True while the in-row toggle has switched input to barrage; btnRoom flips it, btnEdit reads
	 * it to pick inputMode 1 or 0, and the keyboard-hide branch clears it when the barrage row was
	 * open.
	 */
	private boolean danmuMode = false;
	/**
	 * Selects the branch in sendChatMessage: 0 plain chat, 1 barrage, 2 broadcast, 3 transfer, 4
	 * directed chat that needs VIP level 1 or above and echoes locally only after the send
	 * succeeds.
	 */
	private int inputMode = 0;
	/**
	 * Last visible-frame height seen by the layout listener; 0 means no baseline yet, so the first
	 * layout pass only records it and posts nothing.
	 */
	private int lastVisibleHeight;
	/**
	 * Trimmed text of the latest send attempt that passed the limits; it is both the text handed
	 * to the senders and the value a restricted user may not repeat.
	 */
	private String lastMessage;
	/**
	 * Static, so one Rect is shared by every instance and refilled on each layout pass.
	 */
	public static Rect visibleFrame = new Rect();
	/**
	 * Message codes posted by the layout listener and matched by the keyboardShowWhat and
	 * keyboardHideWhat cases of onMessageReceived.
	 */
	private final int keyboardShowWhat = 14;
	private final int keyboardHideWhat = 12;
	/**
	 * Set by the show case and cleared by the hide case; the listener posts a hide message only
	 * while this is true, so a height change with no keyboard up posts nothing.
	 */
	private boolean keyboardShown = false;
	/**
	 * True when input was opened by the edit button or a target setter; the keyboard-show case
	 * uses it to decide whether the room/barrage toggle is visible.
	 */
	private boolean editMode = false;
	/**
	 * Set by the two target setters and cleared by btnMessage and btnEdit; while set, turning
	 * barrage off keeps the chosen target instead of blanking it.
	 */
	private boolean replyMode = false;
	/**
	 * The four target fields go unchanged into sendMessage and showLocalMessage; chatTargetType is
	 * "1" only after setReplyTarget and "0" on every other path that sets it.
	 */
	private String chatTargetType;
	private String targetUid;
	private String targetName;
	private String targetExtra;
	private String replyText = "";
	MarqueTextView giftTipsText;
	RelativeLayout giftTipsLayout;
	ImageView liveReportButton;
	ImageView redPacketButton;
	ImageView pkButton;
	ImageView pkSettingButton;
	TextView pkSettingText;
	/**
	 * Starts true and is flipped before being passed on, so the first mirror tap passes false.
	 */
	private boolean mirrorEnabled = true;
	private NewChatRoomInterface chatRoomInterface;
	/**
	 * Filled by loadDailyTasks; shareTasks is also counted by message 24, and dailyTaskList holds
	 * both kinds flattened into one model with a category tag.
	 */
	private ArrayList<DailyTasksModel.WatchBean> watchTasks = new ArrayList<>();
	private ArrayList<DailyTasksModel.ShareBean> shareTasks = new ArrayList<>();
	private List<DailyTasksCommonModel> dailyTaskList = new ArrayList<>();
	private DailyTasksCommonModel dailyTaskItem;

	/**
	 * Binds every view, reads the room model, wires all buttons to onClick, sets role-specific
	 * visibility and registers the keyboard listener before returning the inflated view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bottom_menu, container, false);
		hideView = view.findViewById(R.id.view_hide);
		danmuButton = view.findViewById(R.id.btnDanmu);
		worldButton = view.findViewById(R.id.btnWorld);
		portalButton = view.findViewById(R.id.btnProtal);
		danmuLayout = view.findViewById(R.id.layoutDanmu);
		roomDanmuButton = view.findViewById(R.id.btnRoom);
		pillowButton = view.findViewById(R.id.btnPillow);
		inputEdit = view.findViewById(R.id.edit);
		editButton = view.findViewById(R.id.btnEdit);
		sendButton = view.findViewById(R.id.btnSend);
		editLayout = view.findViewById(R.id.editLayout);
		bottomLayout = view.findViewById(R.id.linearLayout7);
		messageButton = view.findViewById(R.id.btnMessage);
		linkMicButton = view.findViewById(R.id.btnLinkMic);
		shareButton = view.findViewById(R.id.btnShare);
		giftButton = view.findViewById(R.id.btnGift);
		beautyClickButton = view.findViewById(R.id.btnBeautyClick);
		footerLayout = view.findViewById(R.id.footerBar);
		cameraButton = view.findViewById(R.id.btnCamera);
		mirrorButton = view.findViewById(R.id.btnMirror);
		beautyButton = view.findViewById(R.id.btnBeauty);
		beautySwitchButton = view.findViewById(R.id.btn_Switch_beauty);
		beautyLayout = view.findViewById(R.id.layouBeauty);
		dailyTaskButton = view.findViewById(R.id.dailtBtn);
		delayTaskToast = view.findViewById(R.id.iv_delaytask_toast);
		rootLayout = view.findViewById(R.id.rootView);
		giftTipsText = view.findViewById(R.id.iv_send_gift_tips);
		giftTipsLayout = view.findViewById(R.id.rl_gift_tips);
		liveReportButton = view.findViewById(R.id.btnLiveReport);
		redPacketButton = view.findViewById(R.id.btnRedPacket);
		pkButton = view.findViewById(R.id.btnLivePk);
		pkSettingButton = view.findViewById(R.id.btnLivePkSetting);
		pkSettingText = view.findViewById(R.id.tv_pk_set);

		// Without arguments liveModel stays null, yet share, PK, edit, red packet and report read
		// it, so passing a LiveModel under "data" is a precondition.
		Bundle bundle = getArguments();
		if (bundle != null) {
			liveModel = bundle.getParcelable("data");
		}
		hideView.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		linkMicButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		beautyButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		mirrorButton.setOnClickListener(this);
		beautyClickButton.setOnClickListener(this);
		danmuButton.setOnClickListener(this);
		worldButton.setOnClickListener(this);
		portalButton.setOnClickListener(this);
		roomDanmuButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		dailyTaskButton.setOnClickListener(this);
		pkButton.setOnClickListener(this);
		pkSettingButton.setOnClickListener(this);
		liveReportButton.setOnClickListener(this);
		redPacketButton.setOnClickListener(this);
		// Starts a request on each view creation; its result reaches the daily-task icon later
		// through message 24.
		loadDailyTasks();
		// Role-specific visibility needs chatRoomInterface set before the view is created; if it
		// is still null every button keeps the visibility from the layout.
		if (chatRoomInterface != null) {
			// Anchors get beauty, PK and red-packet buttons and lose daily tasks, link-mic and
			// report; the PK icon mirrors the global PK flag so a recreated view shows an ongoing
			// PK.
			if (chatRoomInterface.isAnchor()) {
				dailyTaskButton.setVisibility(View.GONE);
				delayTaskToast.setVisibility(View.GONE);
				linkMicButton.setVisibility(View.GONE);
				beautyClickButton.setVisibility(View.VISIBLE);
				pkButton.setVisibility(View.VISIBLE);
				redPacketButton.setVisibility(View.VISIBLE);
                liveReportButton.setVisibility(View.GONE);
				if (App.isCurrentStatePK) {
					pkButton.setImageResource(R.drawable.btn_pk_click_close);
				} else {
					pkButton.setImageResource(R.drawable.btn_pk_click);
				}
			} else {
				dailyTaskButton.setVisibility(View.VISIBLE);
                liveReportButton.setVisibility(View.VISIBLE);
				beautyClickButton.setVisibility(View.GONE);
				redPacketButton.setVisibility(View.GONE);
				pkButton.setVisibility(View.GONE);
				// Viewers see the delayed-task hint only while the per-user "delaytasktost"
				// preference is true; message 261 after 3000 ms hides it and stores false, so the
				// hint appears once per user.
				if (handler !=null){
					if (SharedPreferencesTool.readBoolean(getActivity(), UserInfoManager.INSTANCE.getUserIdtoString(), "delaytasktost")) {
						delayTaskToast.setVisibility(View.VISIBLE);
						handler.sendEmptyMessageDelayed(261, 3000);
					}
				}
			}
		}
		// Must exist before any send, because sendChatMessage asks it whether the user's VIP level
		// lifts the chat limits.
		memberLevel = new UserMemberLevel(getContext());
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		return view;
	}

	/**
	 * Infers the soft keyboard from the window's visible frame. Example: root height 2000 and
	 * frame top 0, bottom 1200 give a difference of 800, above 2000 / 5 = 400, so a show message
	 * carries 800; a frame of 0 to 1950 gives 50, which posts a hide message only if keyboardShown
	 * is set.
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			if (rootLayout != null) {
				rootLayout.getWindowVisibleDisplayFrame(visibleFrame);
				int screenHeight = rootLayout.getRootView().getHeight();
				int visibleHeight = visibleFrame.height();
				int heightDifference = screenHeight - (visibleFrame.bottom - visibleFrame.top);
				// The first pass only stores a baseline, since there is nothing yet to compare
				// against.
				if (lastVisibleHeight == 0) {
					lastVisibleHeight = visibleHeight;
					return;
				}
				// Unchanged heights post nothing, so layout passes that do not move the visible
				// frame are ignored.
				if (lastVisibleHeight == visibleHeight) {
					return;
				}
				lastVisibleHeight = visibleHeight;
				// One fifth of the root height separates a keyboard from smaller insets such as a
				// status or navigation bar.
				boolean isKeyboardShown = heightDifference > screenHeight / 5;
				if (isKeyboardShown) {
					getHandler().obtainMessage(keyboardShowWhat, heightDifference).sendToTarget();
				} else if (keyboardShown) {
					getHandler().obtainMessage(keyboardHideWhat).sendToTarget();
				}
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Dispatches every wired button by id; branches that hide the footer or open input rely on
	 * onMessageReceived and onGiftViewHidden to restore it later.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// The overlay shown while a beauty panel is open; tapping it closes the panels and
			// restores the room controls and info.
			case R.id.view_hide:
				if (chatRoomInterface != null) {
					chatRoomInterface.hideBeautyPanel();
					chatRoomInterface.showRoomControls();
					chatRoomInterface.showRoomInfo();
				}
				beautyLayout.setVisibility(View.GONE);
				hideView.setVisibility(View.GONE);
				break;
			// Opens the input row in barrage mode; reply and edit flags are cleared so the
			// keyboard-show case hides the room/barrage toggle.
			case R.id.btnMessage:
				replyMode = false;
				inputMode = 1;
				editMode = false;
				// The selected button gets white text on btn_click_off while the other two get
				// grey on btn_click_on; btnDanmu and btnRoom repeat this styling.
				danmuButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
				worldButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
				portalButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
				danmuButton.setBackgroundResource(R.drawable.btn_click_off);
				worldButton.setBackgroundResource(R.drawable.btn_click_on);
				portalButton.setBackgroundResource(R.drawable.btn_click_on);

				if (footerLayout.getVisibility() == View.VISIBLE) footerLayout.setVisibility(View.GONE);
				if (danmuLayout.getVisibility() == View.GONE) danmuLayout.setVisibility(View.VISIBLE);
				// Text and hint are reset only when the row was hidden, so tapping again with the
				// row open keeps the draft.
				if (editLayout.getVisibility() == View.GONE) {
					editLayout.setVisibility(View.VISIBLE);
					if (roomDanmuButton.getVisibility() == View.VISIBLE) roomDanmuButton.setVisibility(View.GONE);
					inputEdit.setText("");
					// The hint is a format string filled with App.barrageCoin.
					inputEdit.setHint(String.format(getString(R.string.danmuTips_danmu), App.barrageCoin));
				}
				Utility.showSoftInput(inputEdit, getContext());
				break;
			case R.id.btnShare:
				showShareDialog("0", "");
				break;
			case R.id.btnGift:
				// hideBeautyAndLink asks chatLink to show the gift panel; footer, info and
				// controls stay hidden until onGiftViewHidden.
				hideBeautyAndLink();
				footerLayout.setVisibility(View.GONE);
				if (chatRoomInterface != null) {
					chatRoomInterface.hideRoomInfo();
					chatRoomInterface.hideRoomControls();
				}
				break;
			case R.id.btnBeautyClick:
				// Toggles the quick beauty panel; the overlay is made visible in both branches so
				// a tap on it can always close things.
				if (beautyLayout.getVisibility() == View.VISIBLE) {
					beautyLayout.setVisibility(View.GONE);
					chatRoomInterface.showRoomControls();
					chatRoomInterface.showRoomInfo();
				} else {
					beautyLayout.setVisibility(View.VISIBLE);
					chatRoomInterface.hideRoomControls();
					chatRoomInterface.hideRoomInfo();
				}
				hideView.setVisibility(View.VISIBLE);
                break;
			case R.id.btnCamera:
				if (chatRoomInterface != null) {
					chatRoomInterface.switchCamera();
				}
				break;
			case R.id.btnMirror:
				// The flipped value goes to setBeautyEnabled, not a separate mirror call.
				mirrorEnabled = !mirrorEnabled;
				if (chatRoomInterface != null) {
					chatRoomInterface.setBeautyEnabled(mirrorEnabled);
				}
				break;
			case R.id.btnBeauty:
				if (chatRoomInterface != null) {
					// Hides the quick panel but leaves the overlay, so a later tap on it restores
					// the room controls after the full settings.
					chatRoomInterface.showBeautySetting();
					beautyLayout.setVisibility(View.GONE);
					hideView.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btnDanmu:
				// Only reselects barrage styling and clears the text; danmuMode and the target
				// fields are left as they were.
				inputMode = 1;
				danmuButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
				worldButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
				portalButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
				danmuButton.setBackgroundResource(R.drawable.btn_click_off);
				worldButton.setBackgroundResource(R.drawable.btn_click_on);
				portalButton.setBackgroundResource(R.drawable.btn_click_on);
				inputEdit.setText("");
				inputEdit.setHint(String.format(getString(R.string.danmuTips_danmu), App.barrageCoin));
				break;
			case R.id.btnRoom:
				// Turning barrage off returns to plain chat with target type "0", and the 14 dp
				// padding moves from the left to the right side of the toggle.
				if (danmuMode) {
					danmuMode = false;
					inputMode = 0;
					chatTargetType = "0";
					// In reply mode the chosen target survives the switch back to plain chat.
					if (!replyMode) {
						targetUid = "";
						targetName = "";
                    targetExtra = "";
                }
                inputEdit.setHint("说你想说的心里话");
                roomDanmuButton.setText("弹");
				roomDanmuButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_c9c9c9));
                roomDanmuButton.setBackgroundResource(R.drawable.danmu_off);
                roomDanmuButton.setPadding(0, 0, ScreenUtils.dp2px(getContext(), 14), 0);
            } else {
                // Turning barrage on clears the draft; the plain hint set first is replaced by the
                // later barrage hint, so the formatted one is shown.
                inputEdit.setHint("说你想说的心里话");
                inputMode = 1;
                danmuButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                worldButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
				portalButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
				danmuButton.setBackgroundResource(R.drawable.btn_click_off);
				worldButton.setBackgroundResource(R.drawable.btn_click_on);
				portalButton.setBackgroundResource(R.drawable.btn_click_on);
				if (inputEdit.length() > 0) inputEdit.getText().clear();
				inputEdit.setHint(String.format(getString(R.string.danmuTips_danmu), App.barrageCoin));
				danmuMode = true;
				roomDanmuButton.setText("弹");
				roomDanmuButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_57c0da));
				roomDanmuButton.setBackgroundResource(R.drawable.danmu_on);
				roomDanmuButton.setPadding(ScreenUtils.dp2px(getContext(), 14), 0, 0, 0);
			}
			break;
			case R.id.btnEdit:
				// Addresses the anchor by uid and name as plain chat type "0"; the input mode
				// follows danmuMode only when the row was hidden.
				pillowButton.setVisibility(View.GONE);
				replyMode = false;
				editMode = true;
				chatTargetType = "0";
				targetUid = liveModel.getHost().getUid();
				targetName = liveModel.getHost().getUsername();
				targetExtra = "";
				if (footerLayout.getVisibility() == View.VISIBLE) footerLayout.setVisibility(View.GONE);
				if (editLayout.getVisibility() == View.GONE) {
					editLayout.setVisibility(View.VISIBLE);
					if (roomDanmuButton.getVisibility() == View.GONE) roomDanmuButton.setVisibility(View.VISIBLE);
					if (inputEdit.length() > 0) inputEdit.getText().clear();
					if (danmuMode) {
						inputMode = 1;
						inputEdit.setHint(String.format(getString(R.string.danmuTips_danmu), App.barrageCoin));
					} else {
						inputMode = 0;
						inputEdit.setHint("说你想说的心里话");
					}
				}
				Utility.showSoftInput(inputEdit, getContext());
				break;
			case R.id.btnSend:
				//发送前再判断该类型是否可发
				if (UserInfoManager.INSTANCE.getUserInfo() != null) {
					// getVip_level is parsed with parseInt, so a non-numeric level throws here.
					// Example: level "0" with inputMode 4 shows the VIP toast and returns before
					// anything is sent.
					int vip_level = Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level());
					if (vip_level < 1 && inputMode == 4) {
						ToastUtils.showNonEmptyToast(getContext(), "VIP才能发送悄悄话，快去开通吧");
						return;
					}
				}
				sendChatMessage();
				break;
			case R.id.dailtBtn:
				//每日任务
				DailyTasksFragment dailyTasksFragment = new DailyTasksFragment();
				// A new daily-task dialog per tap; its callbacks only swap the button icon between
				// the reward-waiting and plain drawables.
				dailyTasksFragment.setNewTaskListener(new OnNewTaskListener() {
					@Override
					public void onNoNewTask() {
						dailyTaskButton.setImageResource(R.drawable.icon_dialy);
					}

					@Override
					public void onNewTask() {
						dailyTaskButton.setImageResource(R.drawable.icon_dialy_get);
					}

					@Override
					public void onShareHost() {

					}
				});
				dailyTasksFragment.show(getChildFragmentManager(), "DailyTasksFragment");
				break;
			case R.id.btnLiveReport:
				//举报直播间
				showChangeHeadImage();
				break;
			case R.id.btnRedPacket:
                //发红包
				showRedPacketDialog();
				break;
			case R.id.btnLivePk:
				//PK功能
				if (liveModel.getRoom_password() != null && (liveModel.getRoom_password().equals("1") || !TextUtils.isEmpty(liveModel.getRoom_password()))) {
					ToastUtils.showNonEmptyToast(getActivity(), "当前为私密直播间不允许PK");
					return;
				}
				// Link-mic blocks PK; with no chatLink set the tap does nothing further.
				if (chatRoomInterface.isLinkMic()) {
					ToastUtils.showNonEmptyToast(getActivity(), "连麦时不允许PK");
					return;
				}
				// Outside a PK the pattern chooser opens; during a PK the tap asks to end it.
				if (chatLink != null) {
					if (!App.isCurrentStatePK) {
						chatLink.showPkPatternDialog();
					} else {
						//结束PK
						showEndPkDialog();
					}
				}
				break;
			case R.id.btnLivePkSetting:
				//直播间PK设置
                requestPkSetting();
                break;
		}
	}

	/**
	 * Message code for the PK-setting response, handled in onMessageReceived.
	 */
	private static final int REQUEST_CODE_SET_PK = 296;

	/**
	 * Toggles PK refusal. Example: stored "refusepk" false sends "1"; a success response with data
	 * type "1" then stores true and switches the button to its refused look, so the next tap sends
	 * "0".
	 */
	private void requestPkSetting() {
		final boolean refusePk = SharedPreferencesTool.getBoolean(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), false);
		HttpAction.getInstance().setPkRefuse(AppConfig.PK_SETTING_URL, UserInfoManager.INSTANCE.getUserIdtoString(), refusePk ? "0" : "1", UserInfoManager.INSTANCE.getToken(),
				new HttpBusinessCallback() {
					@Override
					public void onSuccess(String resultJson) {
						super.onSuccess(resultJson);
						if (handler != null) {
							handler.obtainMessage(REQUEST_CODE_SET_PK, resultJson).sendToTarget();
						}
					}
				});
	}

	/**
	 * Closes the quick beauty panel and asks chatLink to show the gift panel.
	 */
	private void hideBeautyAndLink() {
		if (beautyLayout.getVisibility() == View.VISIBLE) beautyLayout.setVisibility(View.GONE);
		if (chatLink != null) chatLink.showGiftFragment();
	}

	private NewChatLink chatLink;

	/**
	 * Confirming unmutes through chatLink, clears the global PK flag and resets the icon;
	 * cancelling changes nothing.
	 */
	private void showEndPkDialog() {
		PkToastDialog pkToastDialog = new PkToastDialog(getActivity());
		pkToastDialog.setContentText("当前正在PK中,是否结束?");
		pkToastDialog.setConfirmText("结束PK");
		pkToastDialog.setDialogListener(new PkToastDialog.OnClickListener() {
			@Override
			public void onConfirm() {
				chatLink.setMuted(false);
				App.isCurrentStatePK = false;
				pkButton.setImageResource(R.drawable.btn_pk_click);
			}

			@Override
			public void onCancel() {

			}
		});
		pkToastDialog.showDialog();
	}

	/**
	 * The body is parsed once to read the code and, only on a success code, again as typed task
	 * data; watch tasks are copied first, then share tasks, each tagged "watch" or "share", before
	 * message 24 is posted.
	 */
	public void loadDailyTasks() {
		//请求每日任务数据
		HttpAction.getInstance().getDailyTasks(AppConfig.dailyTaskListUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(),
				new HttpBusinessCallback() {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						if (s != null) {
							CommonModel entity = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(s, new TypeToken<CommonParseModel<DailyTasksModel>>() {
							}.getType());
							if (entity != null) {
								// A null body, a failed parse or a non-success code posts nothing,
								// leaving the daily-task icon as it was.
								if (HttpFunction.isSuccessCode(entity.code)) {
									CommonParseModel<DailyTasksModel> tasksResult = (CommonParseModel<DailyTasksModel>) JsonUtil.getInstance().fromJsonWithType(s, new TypeToken<CommonParseModel<DailyTasksModel>>() {
									}.getType());
									if (watchTasks != null) {
										watchTasks.addAll(tasksResult.data.getWatch());
										for (DailyTasksModel.WatchBean watchBean : watchTasks) {
											dailyTaskItem = new DailyTasksCommonModel();
											dailyTaskItem.setCoins(watchBean.getCoins());
											dailyTaskItem.setDesctxt(watchBean.getDesctxt());
											dailyTaskItem.setInx(watchBean.getInx());
											dailyTaskItem.setStatus(watchBean.getStatus());
											dailyTaskItem.setCate("watch");
											dailyTaskList.add(dailyTaskItem);
										}
									}
									if (shareTasks != null) {
										shareTasks.addAll(tasksResult.data.getShare());
										for (DailyTasksModel.ShareBean shareBean : shareTasks) {
											dailyTaskItem = new DailyTasksCommonModel();
											dailyTaskItem.setCoins(shareBean.getCoins());
											dailyTaskItem.setDesctxt(shareBean.getDesctxt());
											dailyTaskItem.setInx(shareBean.getInx());
											dailyTaskItem.setStatus(shareBean.getStatus());
											dailyTaskItem.setCate("share");
											dailyTaskList.add(dailyTaskItem);
										}
									}
									if (handler != null) {
										handler.obtainMessage(24).sendToTarget();
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Message code that hides the gift tip.
	 */
	private static final int RESET_GIFT_POST = 265;

	/**
	 * Shows the gift tip and hides it 4000 ms later through RESET_GIFT_POST; with no view bound
	 * nothing happens.
	 */
	public void showGiftTips() {
		if (giftTipsLayout != null) {
			giftTipsLayout.setVisibility(View.VISIBLE);
			if (handler != null) handler.sendEmptyMessageDelayed(RESET_GIFT_POST, 4 * 1000);
		}
	}

	public void ensureFooterVisible() {
		if (footerLayout.getVisibility() == View.GONE) {
			footerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requires the host activity to be a NewRoomActivity; it passes the type string, text and
	 * anchor uid to that activity's chat message presenter.
	 */
	private void sendSpecialMessage(String type, String msg) {
		NewRoomActivity activity = ((NewRoomActivity) getActivity());
		activity.chatRoom.chatFragment.messagePresenter.sendSpecialMessage(type, msg, liveModel.getHost().getUid());
	}

	public void setEntenModel(EntenModel entenModel) {
		this.entenModel = entenModel;
	}

	/**
	 * Writes the shared flag first so the icon and later PK taps agree.
	 */
	public void updatePkState(boolean currentStatePK) {
		App.isCurrentStatePK = currentStatePK;
		if (App.isCurrentStatePK) {
			pkButton.setImageResource(R.drawable.btn_pk_click_close);
		} else {
			pkButton.setImageResource(R.drawable.btn_pk_click);
		}
	}

	/**
	 * Only a room password of exactly "1" blocks sharing; the dialog's listener posts 23 for no
	 * new task and 21 for a new task, and forwards a share of the anchor to chatLink.
	 */
	public void showShareDialog(String type, String _dst) {
		if (liveModel.getRoom_password() != null && liveModel.getRoom_password().equals("1")) {
			ToastUtils.showNonEmptyToast(getActivity(), "当前为私密直播间无法分享");
			return;
		}
		ThirdShareDialog thirdShareDialog = new ThirdShareDialog(getActivity(), liveModel, type, _dst);
		thirdShareDialog.setNewTaskListener(new OnNewTaskListener() {
			@Override
			public void onNoNewTask() {
				if (handler != null) {
					handler.obtainMessage(23).sendToTarget();
				}

			}

			@Override
			public void onNewTask() {
				if (handler != null) {
					handler.obtainMessage(21).sendToTarget();
				}
			}

			@Override
			public void onShareHost() {
				//分享主播
				if (chatLink != null) {
					chatLink.shareHost();
				}
			}
		});
		thirdShareDialog.showDialog();
	}

	/**
	 * Undoes what the gift button hid: footer, room info and controls.
	 */
	@Override
	public void onGiftViewHidden() {
		footerLayout.setVisibility(View.VISIBLE);
		if (chatRoomInterface != null) {
			chatRoomInterface.showRoomInfo();
			chatRoomInterface.showRoomControls();
		}
	}

	/**
	 * Skipped when the fragment is detached, since the helper needs an activity.
	 */
	public void hideKeyboard() {
		if (inputEdit != null) {
			if (getActivity() != null)
				Utility.hideSoftInput(inputEdit, getActivity());
		}
	}

	/**
	 * Sets up directed chat: inputMode 4 with target type "1"; the pillow marker is shown and the
	 * barrage toggle hidden; the keyboard opens 100 ms later through the handler, or not at all if
	 * no handler exists.
	 */
	public void setReplyTarget(UinfoModel commonModel, String targetId, String replyContent) {
		replyText = replyContent;
		replyMode = true;
		editMode = true;
		inputMode = 4;
		chatTargetType = "1";
		targetUid = targetId;
		targetName = commonModel.getNickname();
		targetExtra = "";

		pillowButton.setVisibility(View.VISIBLE);
		roomDanmuButton.setVisibility(View.GONE);
		if (footerLayout.getVisibility() == View.VISIBLE) footerLayout.setVisibility(View.GONE);
		if (editLayout.getVisibility() == View.GONE) {
			editLayout.setVisibility(View.VISIBLE);
			if (roomDanmuButton.getVisibility() == View.VISIBLE) roomDanmuButton.setVisibility(View.GONE);
			if (pillowButton.getVisibility() == View.GONE) pillowButton.setVisibility(View.VISIBLE);
			if (inputEdit.length() > 0) inputEdit.getText().clear();
			// The hint names the target and is set only when the row was hidden.
			inputEdit.setHint("你悄悄的对" + targetName + "说");
		}
		if (handler != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Utility.showSoftInput(inputEdit, getContext());

				}
			}, 100);
		}
	}

	/**
	 * Hides the keyboard, applies limits to restricted users, records the text, then sends
	 * according to inputMode.
	 */
	private void sendChatMessage() {
		Utility.hideSoftInput(inputEdit, getContext());
		if (!chatRoomInterface.isAnchor()&&!memberLevel.isPrivileged(UserInfoManager.INSTANCE.getUserInfo().getVip_level())) {
			// Limits apply only to non-anchors whose VIP level is not privileged and whose level
			// parses below 3: the same trimmed text as lastMessage is refused, and so is untrimmed
			// text longer than 20 characters, e.g. 21 characters.
			if (Integer.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel())<3){
				//不能连续发送相同内容
				if(lastMessage!=null&&lastMessage.equals(inputEdit.getText().toString().trim())){
					ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_member_onspeek_));
					return;
				}
				//普通用户消息最长限制
				if (inputEdit.getText().length() > 20) {
					ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_member_not_20));
					return;
				}
			}
		}

		// Recorded before the empty check, so a blank send also resets the repeat guard.
		lastMessage = inputEdit.getText().toString().trim();
		if (lastMessage.isEmpty()) {
			return;
		}
		switch (inputMode) {
			case 0:
				//普通聊天消息
				EntenModel entenModel = this.entenModel;
				// A null entenModel counts as muted, so setEntenModel must be called before plain
				// or directed chat can be sent.
				if (entenModel == null || entenModel.isNoWords()) {
					ToastUtils.showNonEmptyToast(getActivity(), "您已经被禁言了.");
					return;
				}
				// The medal chat image, or null, travels with the message.
				String imgUrl = getMedalChatImg();
				// Plain chat shows the local echo right after calling send, whatever the result;
				// only error codes 10017 and 80001 produce a toast.
				chatRoomInterface.getMessageManager().sendMessage(
						260, UserInfoManager.INSTANCE.getUserInfo(), lastMessage, chatTargetType,
						targetUid, targetName, targetExtra, imgUrl, this.entenModel.is_viceAgent(),
						new TIMValueCallBack<TIMMessage>() {
							@Override
							public void onError(int code, String msg) {
								if (code == 10017) {
									ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_chat_message_nospeek));
								} else if (code == 80001) {
									ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_chat_message_sensitive_words));
								}
							}

							@Override
							public void onSuccess(TIMMessage timMessage) {
							}
						});

				((NewRoomActivity) getActivity()).chatRoom.chatFragment.showLocalMessage(
						260, lastMessage, chatTargetType, targetUid, targetName, targetExtra
				);
				break;
			// Modes 1 to 3 differ only in the type string given to sendSpecialMessage.
			case 1:
				sendSpecialMessage("barrage", lastMessage);
				break;
			case 2:
				sendSpecialMessage("broadcast", lastMessage);
				break;
			case 3:
				sendSpecialMessage("transfer", lastMessage);
				break;
			// Directed chat repeats the mute check but shows the local echo only from onSuccess.
			case 4:

				entenModel = this.entenModel;
				if (entenModel == null || entenModel.isNoWords()) {
					ToastUtils.showNonEmptyToast(getActivity(), "您已经被禁言了.");
					return;
				}
				imgUrl = getMedalChatImg();
				chatRoomInterface.getMessageManager().sendMessage(
						260, UserInfoManager.INSTANCE.getUserInfo(), lastMessage, chatTargetType,
						targetUid, targetName, targetExtra, imgUrl, this.entenModel.is_viceAgent(),
						new TIMValueCallBack<TIMMessage>() {
							@Override
							public void onError(int i, String s) {
								if (i == 10017) {
									ToastUtils.showNonEmptyToast(getActivity(), "您已经被禁言了.");
								} else if (i == 80001) {
									ToastUtils.showNonEmptyToast(getActivity(), "您的聊天内容包含敏感词汇.");
								}
							}

							@Override
							public void onSuccess(TIMMessage timMessage) {
								((NewRoomActivity) getActivity()).chatRoom.chatFragment.showLocalMessage(
										260, lastMessage, chatTargetType, targetUid, targetName, targetExtra
								);
							}
						}
				);
				break;
		}
	}

	//关闭弹幕模式
	private void resetDanmuMode() {
		// Returns input to plain chat and hides the barrage row.
		inputMode = 0;
		danmuMode = false;
		danmuLayout.setVisibility(View.GONE);
		roomDanmuButton.setBackgroundResource(R.drawable.danmu_off);
	}

	/**
	 * Walks chatLink's medal effect down to the medal's chat image, returning null when any link
	 * is missing; chatLink itself must be set.
	 */
	@Nullable
	private String getMedalChatImg() {
		String imgUrl = null;
		if (chatLink.medalEffect != null && chatLink.medalEffect.getData() != null && chatLink.medalEffect.getData().getMedal() != null) {
			MedalEntryEffectBean.DataBean.MedalBean medalBean = chatLink.medalEffect.getData().getMedal();
			if (medalBean != null) imgUrl = medalBean.getChat_img();
		}
		return imgUrl;
	}

	public void setNewChatLink(NewChatLink newchatlink) {
		this.chatLink = newchatlink;
	}

	private UserMemberLevel memberLevel;

	/**
	 * Runs each posted code on the handler's thread, where view changes take place.
	 */
	@Override
	public void onMessageReceived(Message message) {
		super.onMessageReceived(message);
		switch (message.what) {
			// The keyboard is gone: the root returns to wrap height at screen width, and an open
			// input row gives way to the footer.
			case keyboardHideWhat:
				if (rootLayout != null) {
					keyboardShown = false;
					// Width is pinned to the screen width and height returns
					// to wrap once the keyboard is gone.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					params.width = App.screenDpx.widthPixels;
					rootLayout.setLayoutParams(params);
					if (editLayout.getVisibility() == View.VISIBLE) {
						editLayout.setVisibility(View.GONE);
						footerLayout.setVisibility(View.VISIBLE);
					}
				}
				// An open barrage row also closes, putting the toggle back to its plain style and
				// inputMode 0.
				if (danmuLayout != null && danmuLayout.getVisibility() == View.VISIBLE) {
					danmuLayout.setVisibility(View.GONE);
					danmuMode = false;
					inputMode = 0;
					roomDanmuButton.setText("悄");
					roomDanmuButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_c9c9c9));
					roomDanmuButton.setBackgroundResource(R.drawable.danmu_off);
					roomDanmuButton.setPadding(0, 0, ScreenUtils.dp2px(getContext(), 14), 0);
				}
				Utility.hideSoftInput(inputEdit, getContext());
				break;
			// Resizes the root to end at the keyboard. Example: heightPixels 2000, keyboard 800,
			// navigation bar 120 gives height 1320; on the excluded path it is 1200.
			case keyboardShowWhat:
				if (rootLayout != null) {
					keyboardShown = true;
					int navBottomHeight = ScreenUtils.getNavigationBarHeight(getActivity());
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					// Below Lollipop, and on the named device model, the navigation bar height is
					// not added back.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !Build.MODEL.equals("vivo X21i A")) {
						params.height = App.screenDpx.heightPixels - (int) message.obj + navBottomHeight;
					} else {
						params.height = App.screenDpx.heightPixels - (int) message.obj;
					}
					params.width = App.screenDpx.widthPixels;
					rootLayout.setLayoutParams(params);
					// The row opens here when the keyboard appears by other means; the toggle
					// shows only in editMode.
					if (editLayout.getVisibility() == View.GONE) {
						editLayout.setVisibility(View.VISIBLE);
						if (!editMode) {
							roomDanmuButton.setVisibility(View.GONE);
						} else {
							roomDanmuButton.setVisibility(View.VISIBLE);
						}
						footerLayout.setVisibility(View.GONE);
					}
					inputEdit.requestFocus();
				}
				break;
			case RESET_GIFT_POST:
				if (giftTipsLayout != null) {
					giftTipsLayout.setVisibility(View.GONE);
				}
				break;
			// Reads code, message and data; data must itself be a JSON object holding "type",
			// otherwise JSONException skips every toast and the stored setting.
			case REQUEST_CODE_SET_PK:
				try {
					JSONObject jsonObject = new JSONObject(message.obj.toString());
					String code = jsonObject.optString("code");
					String msg = jsonObject.optString("message");
					String data = jsonObject.optString("data");
					JSONObject dataObject = new JSONObject(data);
					String type = dataObject.optString("type");
					// Type "1" means refusal is now on: the button shows the refused look and
					// "refusepk" becomes true; any other type stores false.
					if (HttpFunction.isSuccessCode(code)) {
						//设置成功
						if ("1".equals(type)) {
							//拒绝pk
							pkSettingButton.setBackgroundResource(R.drawable.btn_live_pk_set_pre);
							pkSettingText.setText("打开PK");
							SharedPreferencesTool.save(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), true);
							ToastUtils.showNonEmptyToast(getActivity(), "设置成功");
						} else {
							//接受pk
							pkSettingButton.setBackgroundResource(R.drawable.btn_live_pk_set);
							pkSettingText.setText("关闭PK");
							SharedPreferencesTool.save(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), false);
							ToastUtils.showNonEmptyToast(getActivity(), "取消成功");
						}
					} else {
						ToastUtils.showNonEmptyToast(getActivity(), msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 272:
				//举报成功
				ToastUtils.showNonEmptyToast(getActivity(), "举报成功");
				break;
			// Ends the one-time hint started in onCreateView.
			case 261:
				SharedPreferencesTool.save(getActivity(), UserInfoManager.INSTANCE.getUserIdtoString(), "delaytasktost", false);
				delayTaskToast.setVisibility(View.GONE);
				break;
			case 21:
				if (dailyTaskButton != null)
					dailyTaskButton.setImageResource(R.drawable.icon_dialy_get);
				break;
			case 23:
				if (dailyTaskButton != null)
					dailyTaskButton.setImageResource(R.drawable.icon_dialy);
				break;
			// Example: four share tasks with status 1 make n 4, above 3, so 4 is saved under
			// "share" for this user. Any task in either list with status 1 sets App.isNewTask and
			// the reward icon.
			case 24:
				int n = 0;
				for (DailyTasksModel.ShareBean bean : shareTasks) {
					if (bean.getStatus() == 1) n += 1;
				}
				if (n > 3) SharedPreferencesTool.save(getActivity(), UserInfoManager.INSTANCE.getUserIdtoString(), "share", 4);
				for (DailyTasksCommonModel model : dailyTaskList) {
					if (model.getStatus() == 1) {
						App.isNewTask = true;
						if (dailyTaskButton != null)
							dailyTaskButton.setImageResource(R.drawable.icon_dialy_get);
					}
				}
				// This reset runs only when the flag is still false, so a flag left true from
				// before keeps the icon unchanged.
				if (!App.isNewTask) {
					App.isNewTask = false;
					if (dailyTaskButton != null)
						dailyTaskButton.setImageResource(R.drawable.icon_dialy);
				}
				break;
		}
	}

	/**
	 * Opens the red-packet dialog for the anchor's uid.
	 */
	private void showRedPacketDialog() {
		SendReaPacketFragment fragment = SendReaPacketFragment.newInstance(liveModel.getHost().getUid());
		fragment.show(getFragmentManager(), "dialog");
	}

	/**
	 * Lists App.listReport as choices; picking one reports the room with the anchor uid parsed by
	 * Integer.valueOf, and the success callback posts 272 for the toast.
	 */
	private void showChangeHeadImage() {
		final String[] menuItems = App.listReport;
		DialogchangHeadImage<String> dialogchangHeadImage = new DialogchangHeadImage<>();
		dialogchangHeadImage.showDialog(getActivity(), new AdapterItemCallBack<String>() {
			@Override
			public void onItemClick(String item) {
				HttpAction.getInstance().reportLive(AppConfig.reportUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), Integer.valueOf(liveModel.getHost().getUid()), item, new HttpBusinessCallback() {
					@Override
					public void onSuccess(String str) {
						super.onSuccess(str);
						CommonParseModel<String> resultModle = (CommonParseModel<String>) JsonUtil.getInstance().fromJsonWithType(str, new TypeToken<CommonParseModel<String>>() {
						}.getType());
						if (handler != null) {
							handler.obtainMessage(272).sendToTarget();
						}
					}
				});
			}
		}, menuItems);
	}

	public void setChatRoomInterface(NewChatRoomInterface chatRoomInterface) {
		this.chatRoomInterface = chatRoomInterface;
	}

	@Override
	public void onGiftEvent(String first, String second) {

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Targets a user by uid with plain chat type "0" and the nickname as extra; both the toggle
	 * and the pillow marker are hidden, and the keyboard opens after 100 ms as in setReplyTarget.
	 */
	public void setWhisperTarget(UinfoModel commonModel, String targetId, String replyContent) {
		replyText = replyContent;
		replyMode = true;
		editMode = true;
		inputMode = 0;
		chatTargetType = "0";
		targetUid = targetId;
		targetName = commonModel.getNickname();
		targetExtra = commonModel.getNickname();

		roomDanmuButton.setVisibility(View.GONE);
		pillowButton.setVisibility(View.GONE);
		if (footerLayout.getVisibility() == View.VISIBLE) footerLayout.setVisibility(View.GONE);
		if (editLayout.getVisibility() == View.GONE) {
			editLayout.setVisibility(View.VISIBLE);
			if (roomDanmuButton.getVisibility() == View.VISIBLE) roomDanmuButton.setVisibility(View.GONE);
			if (inputEdit.length() > 0) inputEdit.getText().clear();
			inputEdit.setHint("你对" + targetName + "说");
		}

		if (handler != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Utility.showSoftInput(inputEdit, getContext());
				}
			}, 100);
		}
	}

	/**
	 * Disabling with code "1" also tells the user a request is in progress.
	 */
	public void setPkEnabled(boolean enabled, String code) {
		pkButton.setEnabled(enabled);
		if (!enabled) {
			if ("1".equals(code)) {
				ToastUtils.showNonEmptyToast(getActivity(), "正在处理中，请稍后");
			}
		}
	}

	/**
	 * Callbacks from the daily-task dialog and the share dialog reporting whether a reward is
	 * waiting, and asking to share the anchor.
	 */
	public interface OnNewTaskListener {
		void onNoNewTask();

		void onNewTask();

		void onShareHost();
	}
}
