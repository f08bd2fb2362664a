/*
 * Bottom input dialog for live-room chat. The caller sets the room, the permissions and an
 * optional picked user through setChatTarget, and a listener through setOnEditContentListener.
 * init binds the views and chooses the addressee and the mode (normal, reply or whisper), and
 * btnRoom toggles barrage mode. On send, the text is checked against the limits for restricted
 * speakers and dispatched by mode. Normal and whisper text goes out as IM chat messages whose
 * success callbacks hand a locally built ChatLineModel to the listener. Prop modes go through
 * LiveRoomViewModel, and for a barrage purchase the observer in createViewModelAndObserveLiveData
 * produces the danmaku. The message and whisperFlag fields are shared between these synchronous
 * and asynchronous paths.
 */
package com.calrovel.live.room.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.live.EntenModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.UinfoModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.imengine.ImEngine;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

@NBSInstrumented
public class EditFragmentDialog extends BaseDialogFragment implements View.OnClickListener {

    private LinearLayout editLayout;
    private TextView roomButton;
    private EditText editText;
    private TextView sendButton;
    TextView pillowButton;
    /**
     * Created in createViewModelAndObserveLiveData; the barrage, broadcast and transfer modes send
     * their props through it.
     */
    private LiveRoomViewModel liveRoomViewModel;

    private LinearLayout rootView;

    private LiveModel liveModel;
    private EntenModel entenModel;
    /**
     * When true, sendMessage skips the repeat-text and 20-character limits; it is set only through
     * setChatTarget.
     */
    private boolean isRestricted;
    /**
     * Null means the chat addresses the room host; when non-null, init uses its type to choose
     * reply or whisper mode.
     */
    private UinfoModel uinfoModel;
    private OnEditContentListern listener;
    /**
     * State of the btnRoom toggle, flipped on each click together with mode.
     */
    private boolean isDanmuOn = false;
    /**
     * Sent as the nickname argument of sendChatMessage and MsgModel; showReplyHint sets it to the
     * picked user's nickname, and the other init paths leave it empty.
     */
    private String nickname = "";
    /**
     * Trimmed text of the latest send. It is kept in a field because the IM callbacks and the
     * barrage observer read it after sendMessage has returned.
     */
    private String message;
    /**
     * Text of the previous send that passed the checks, compared by the repeat check for limited
     * speakers.
     */
    private String lastMessage;
    private UserMemberLevel memberLevel;
    private final int modeNormal = 0x00;
    private final int modeBarrage = 0x01;
    private final int modeBroadcast = 0x02;
    // 枕边话
    private final int modeWhisper = 0x04;
    /**
     * Current send mode: init resets it to normal, btnRoom switches between normal and barrage,
     * and showWhisperHint sets whisper.
     */
    private int mode = modeNormal;
    // 枕边话消息 flag =1 否则 =0
    private String whisperFlag = "0";

    /**
     * Addressee sent with each chat message: the host's uid and username by default, or the picked
     * user's showId and nickname.
     */
    private String targetId, targetNickname;

    /**
     * Fragments are re-created through a public no-argument constructor, so configuration is
     * passed in through setChatTarget instead.
     */
    public EditFragmentDialog() {

    }

    /**
     * 显示 回复XXX说的状态
     */
    private void showReplyHint() {
        // The picked user's nickname is carried in the outgoing MsgModel, and the flag is forced
        // to 0 so that a reply goes out as an ordinary line while mode stays normal.
        nickname = uinfoModel.getNickname();
        whisperFlag = "0";
        editText.setHint("你对" + targetNickname + "说");
        // With the room button gone, a reply cannot be switched into barrage mode.
        roomButton.setVisibility(View.GONE);
    }

    /**
     * 显示 枕边话状态
     */
    private void showWhisperHint() {
        // In whisper mode the send button requires a VIP level of at least 1 (see onClick).
        mode = modeWhisper;
        whisperFlag = "1";
        editText.setText("");
        editText.setHint("悄悄对" + targetNickname + "说:");
        pillowButton.setVisibility(View.VISIBLE);
        roomButton.setVisibility(View.GONE);
    }

    /**
     * Reads and trims the input, applies the limits for restricted speakers, dispatches by mode,
     * then records lastMessage and clears the field. Blank input or a failed limit returns early
     * and leaves the typed text in place.
     */
    private void sendMessage() {
        this.message = editText.getText().toString().trim();
        if (message.isEmpty()) {
            return;
        }
        // Limits apply only when isRestricted is false, the user is not VIP, and the level is
        // below 3. For example, a non-VIP user at level 2 is limited, while one at level 3 is not.
        if (!isRestricted && !memberLevel.isVip(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) && Integer.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()) < 3) {
            // Sending exactly the same text as the last accepted send is refused with a tip.
            if (message != null && message.equals(lastMessage)) {
                ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_member_onspeek_));
                return;
            }
            // Length is measured on the raw, untrimmed field, so surrounding spaces count: 20
            // characters pass and 21 are refused.
            if (editText.getText().length() > 20) {
                ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_member_not_20));
                return;
            }
        }
        switch (mode) {
            case modeNormal:
                // A null entenModel is handled like one flagged no-words: the muted toast is shown
                // and nothing is sent.
                if (entenModel != null && !entenModel.isNoWords()) {
                    // isNewAgent and isPotential go out as 1/0 flags, together with App.medalImg
                    // and the current addressee fields.
                    ImEngine.getInstance().sendChatMessage(liveModel.getChatRoomId(), App.isNewAgent ? 1 : 0
                            , App.isPotential ? 1 : 0, message, whisperFlag, targetId, targetNickname, nickname, App.medalImg, new TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onError(int i, String s) {
                                    // Only error codes 10017 and 80001 produce feedback (the
                                    // no-speak and sensitive-words tips); any other code fails
                                    // silently.
                                    if (i == 10017) {
                                        ToastUtils.showNonEmptyToast(App.getInstance(), App.getInstance().getString(R.string.tips_chat_message_nospeek));
                                    } else if (i == 80001) {
                                        ToastUtils.showNonEmptyToast(App.getInstance(), App.getInstance().getString(R.string.tips_chat_message_sensitive_words));
                                    }
                                }

                                @Override
                                public void onSuccess(TIMMessage timMessage) {
                                    // Passes 260 as userAction and builds the line from the
                                    // message and whisperFlag fields as they are when the callback
                                    // runs.
                                    ChatLineModel chatLineModel = buildChatLine(260, message, whisperFlag, targetId, targetNickname, nickname);
                                    if (listener != null) {
                                        // Text lines carry no image, hence the empty imagePath.
                                        listener.onChatLine(chatLineModel, "");
                                    }
                                }
                            });
                } else {
                    ToastUtils.showNonEmptyToast(getActivity(), "您已经被禁言了.");
                }
                break;
            case modeBarrage:
                // Prop modes pass the host uid, a prop name and the text to the view model; a
                // "barrage" purchase comes back through getBuyDanmakuLiveData, which is observed
                // in createViewModelAndObserveLiveData.
                liveRoomViewModel.useProp(liveModel.getHost().getUid(), "barrage", message);
                break;
            case modeBroadcast://广播
                liveRoomViewModel.useProp(liveModel.getHost().getUid(), "broadcast", message);
                break;
            // Mode value 3 sends the "transfer" prop in the same way as the other prop modes.
            case 3://飞机
                liveRoomViewModel.useProp(liveModel.getHost().getUid(), "transfer", message);
                break;
            case modeWhisper://枕边话
                // Uses the same chat call as normal mode; whisperFlag is already "1" from
                // showWhisperHint.
                ImEngine.getInstance().sendChatMessage(liveModel.getChatRoomId(), App.isNewAgent ? 1 : 0,
                        App.isPotential ? 1 : 0, message, whisperFlag, targetId,
                        targetNickname, nickname, App.medalImg, new TIMValueCallBack<TIMMessage>() {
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
                                // The flag is set to "1" while the local echo is built and reset
                                // to "0" afterwards, so the field reads "0" after each successful
                                // whisper.
                                whisperFlag = "1";
                                ChatLineModel chatLineModel = buildChatLine(260, message, whisperFlag, targetId, targetNickname, nickname);
                                if (listener != null) {
                                    listener.onChatLine(chatLineModel, "");
                                }
                                whisperFlag = "0";
                            }
                        });
                break;
        }
        // Recorded as soon as the message is dispatched, before any IM or prop result arrives, so
        // a send that later fails still counts as the last message.
        lastMessage = message;
        // 清空输入框
        editText.setText("");
    }

    /**
     * Binds the views, then chooses the addressee: the host when uinfoModel is null, otherwise the
     * picked user in reply or whisper mode.
     */
    @Override
    public void init() {
        // Every init starts in normal mode; showWhisperHint may change this below.
        mode = modeNormal;

        if (getView() != null) {
            editLayout = (LinearLayout) getView().findViewById(R.id.editLayout);
            roomButton = (TextView) getView().findViewById(R.id.btnRoom);
            editText = (EditText)getView().findViewById((com.renleno.living.R.id.edit));
            sendButton = (TextView) getView().findViewById(R.id.btnSend);
            pillowButton = (TextView) getView().findViewById(R.id.btnPillow);
            rootView = (LinearLayout) getView().findViewById(R.id.llRootView);

            roomButton.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            // The keyboard is opened as soon as the input is bound.
            Utility.showSoftKeyboard(editText, getContext());

            memberLevel = new UserMemberLevel(getContext());
        }

        // The back key dismisses the dialog; returning false still lets the event pass on.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        if (uinfoModel == null) {
            if (liveModel != null) {
                // With no picked user, the room host becomes the addressee and nickname is
                // cleared.
                targetId = liveModel.getHost().getUid();
                targetNickname = liveModel.getHost().getUsername();
                nickname = "";
            }
        }
        // Defaults: the room toggle is shown and the whisper label hidden; the hint methods below
        // reverse these for a picked user.
        roomButton.setVisibility(View.VISIBLE);
        pillowButton.setVisibility(View.GONE);
        if (uinfoModel != null) {
            targetId = uinfoModel.getShowId();
            targetNickname = uinfoModel.getNickname();
            // Type "someone" selects reply, and any other type opens whisper; equals is called on
            // getType, so it must be non-null.
            if (uinfoModel.getType().equals("someone")) {
                showReplyHint();
            } else {
                nickname = "";
                showWhisperHint();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit hooks bracket the handler, and the early return below calls
        // onClickEventExit before leaving.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.btnRoom) {
            // Each click flips between barrage and normal. The 14dp padding moves from the left to
            // the right side, so the label shifts within the on and off backgrounds.
            if (!isDanmuOn) {
                mode = modeBarrage;
                isDanmuOn = true;
                roomButton.setText("弹");
                roomButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_57c0da));
                roomButton.setBackgroundResource(R.drawable.danmu_on);
                roomButton.setPadding(ScreenUtils.dipToPx(getContext(), 14.0F), 0, 0, 0);
                // The hint formats App.barrageCoin into the danmuTips_danmu string.
                editText.setHint(String.format(EditFragmentDialog.this.getString(R.string.danmuTips_danmu), App.barrageCoin));
            } else {
                mode = modeNormal;
                isDanmuOn = false;
                roomButton.setText("弹");
                roomButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_c9c9c9));
                roomButton.setBackgroundResource(R.drawable.danmu_off);
                roomButton.setPadding(0, 0, ScreenUtils.dipToPx(getContext(), 14.0F), 0);
                editText.setHint("说你想说的心里话");
            }
        } else if (i == R.id.btnSend) {
            // A non-VIP whisper send is dropped without any message, and the dialog stays open;
            // getVip_level must parse as an integer.
            if (mode == modeWhisper && Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) < 1) {// 发送枕边话 必须是 VIP
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The keyboard is hidden and the dialog closed right after sending, before any async
            // result arrives; those callbacks then run with the dialog gone, so they show their
            // toasts with the application context.
            sendMessage();
            Utility.hideSoftKeyboard(editText, getContext());
            // dismiss is called only while the view still exists.
            if (getView() != null) {
                dismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the TranslucentNoTitle theme to the dialog.
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden only while a context is still attached.
        if (getContext() != null) {
            Utility.hideSoftKeyboard(editText, getContext());
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Docks the dialog window at the bottom, at full width, with no dimming behind it.
        Window dialogWindow = getDialog().getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.BOTTOM;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置聊天目标
     *
     * @param liveModel
     * @param entenModel
     * @param uinfo
     * @param isRestricted 为 true 时不做发言限制
     */
    public void setChatTarget(LiveModel liveModel, EntenModel entenModel, UinfoModel uinfo, boolean isRestricted) {
        // init reads liveModel and uinfoModel to choose the addressee and mode, so these need to
        // be set before it runs.
        this.liveModel = liveModel;
        this.uinfoModel = uinfo;
        this.entenModel = entenModel;
        this.isRestricted = isRestricted;
    }

    /**
     * Builds the local echo of a sent message from the current user's profile. msg holds MsgModel
     * serialized to JSON, carrying the level (as a string), VIP level, text, whisper flag and
     * addressee fields.
     */
    public ChatLineModel buildChatLine(int userAction, String message, String whisperFlag, String targetId, String targetNickname, String nickname) {

        UserInfoModel userInfoModel = UserInfoManager.INSTANCE.getUserInfo();

        ChatLineModel chatLine = new ChatLineModel();

        chatLine.userAction = userAction;
        chatLine.userId = userInfoModel.getUid();
        chatLine.headPic = userInfoModel.getAvatar();
        chatLine.nickName = userInfoModel.getNickname();
        chatLine.vipLevel = userInfoModel.getVip_level();
        chatLine.isNewAgent = App.isNewAgent ? 1 : 0;
        chatLine.isPotential = App.isPotential ? 1 : 0;
        chatLine.normal_Msg = message;
        MsgModel msgModel = new MsgModel(String.valueOf(userInfoModel.getLevel()), userInfoModel.getVip_level(), message, whisperFlag, targetId, targetNickname, nickname);
        chatLine.msg = JsonUtil.getInstance().toJson(msgModel);
        return chatLine;
    }

    public void setOnEditContentListener(OnEditContentListern listener) {
        this.listener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_edit;
    }

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // The view model is scoped to this dialog, but its LiveData is observed with the parent
        // fragment as lifecycle owner, so these observers stay active for as long as that fragment
        // is.
        liveRoomViewModel = ViewModelProviders.of(this, new ViewModelFactory(App.getInstance(), getArguments())).get(LiveRoomViewModel.class);
        liveRoomViewModel.getBuyDanmakuLiveData().observe(getParentFragment(), new Observer<LiveRoomViewModel.BuyDanmaku>() {
            @Override
            public void onChanged(@Nullable LiveRoomViewModel.BuyDanmaku danmaku) {
                // Only a "barrage" purchase produces a danmaku, which is shown locally through
                // onDanmaku and then sent to the chat room as JSON; broadcast and transfer only
                // update the coin balance.
                if (danmaku.getField().equals("barrage")) {
                    // The danmaku text comes from the message field, which holds the latest send.
                    DanmakuEntity entity = new DanmakuEntity().Danmaku(UserInfoManager.INSTANCE.getUserInfo(), message, 0);
                    if (listener != null) {
                        listener.onDanmaku(entity);
                    }
                    ImEngine.getInstance().sendBarrageMessage(liveModel.getChatRoomId(), JsonUtil.getInstance().toJson(entity), null);
                }
                // The remaining coins from the response overwrite the cached balance for every
                // prop type.
                UserInfoManager.INSTANCE.getUserInfo().setCoin(danmaku.getModel().remainCoins);
            }
        });

        liveRoomViewModel.getStringLiveData().observe(getParentFragment(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Any string the view model posts is shown as a long toast.
                ToastUtil.showLong(App.getInstance(), s);
            }
        });
    }

    /**
     * Callbacks to the host screen: onChatLine receives the local echo of a successful chat or
     * whisper, and onDanmaku receives a purchased barrage.
     */
    public interface OnEditContentListern {
        void onChatLine(ChatLineModel chatLineModel, String imagePath);

        void onDanmaku(DanmakuEntity danmakuEntity);
    }

}
