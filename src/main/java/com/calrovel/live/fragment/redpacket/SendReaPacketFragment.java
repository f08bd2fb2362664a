/*
 * Shows a bottom dialog where the user sends a red packet in a host's room, entering a coin amount
 * and a packet count and choosing one of three packet types. newInstance stores the host id in the
 * arguments, onCreate reads it back, and onCreateDialog binds the views, attaches listeners and
 * then requests the minimum limits. Both network callbacks report back only by posting numbered
 * messages to messageHandler, which shows toasts, fills the input hints or dismisses the dialog.
 * Two text watchers keep coinEnough and numEnough current and enable the send button only when
 * both are true. The click handler then validates the input again against the cached balance
 * before sendPacket runs.
 */
package com.calrovel.live.fragment.redpacket;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.helper.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送红包
 */

public class SendReaPacketFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle key shared by newInstance, which writes the host id, and onCreate, which reads it.
     */
    private static final String HOST_ID_KEY = "hostId";
    /**
     * Sent with every packet request; it stays null if the fragment was created without arguments.
     */
    private String hostId;
    /**
     * Written only by the text watchers; updateSendButton needs both flags to be true before it
     * enables the send button.
     */
    private boolean coinEnough;
    private boolean numEnough;
    /**
     * These view fields are null until onCreateDialog binds them, so bindListeners and the handler
     * cases that touch views depend on that binding having run.
     */
    ImageView closeButton;
    EditText coinInput;
    EditText numInput;
    RadioButton normalRadio;
    RadioButton shareRadio;
    RadioButton giftRadio;
    ImageView sendButton;
    RadioGroup typeGroup;
    ImageView explainButton;
    /**
     * Created on the first explain click and reused after that.
     */
    private RedExplain explainDialog;

    /**
     * 红包类型
     */
    private int packetType = 0;
    /**
     * 红包金额
     */
    private String coinAmount;

    /**
     * 红包个数
     */
    private int packetNum;

    //最低限制红包个数
    private int minNum;

    //最低红包金额
    private String minMoney;

    /**
     * Passing the host id through arguments rather than a field lets onCreate read it again when
     * the framework recreates the fragment.
     */
    public static SendReaPacketFragment newInstance(String hostId) {
        SendReaPacketFragment fragment = new SendReaPacketFragment();
        Bundle args = new Bundle();
        args.putString(HOST_ID_KEY, hostId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A single handler takes the results of both requests. Codes 261 and 265 come from sendPacket,
     * and 299 and 296 come from loadMinLimits. It is built when the field is initialised, so it
     * runs on the looper of the thread that constructed the fragment.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 红包发送成功
                case 261:
                    ToastUtils.showNonEmptyToast(getActivity(), "红包发送成功");
                    SendReaPacketFragment.this.dismiss();
                    break;
                // 红包发送失败
                case 265:
                    ToastUtils.showNonEmptyToast(getActivity(), (String) msg.obj);
                    break;
                // 最低限制获取成功
                case 299:
                    // For example, with minNum 5 and minMoney "100" the hints read "≥5个" and
                    // "≥100星币".
                    numInput.setHint("\u2265" + minNum + "个");
                    coinInput.setHint("\u2265" + minMoney + "星币");
                    break;
                // 最低限制获取失败
                case 296:
                    ToastUtils.showNonEmptyToast(getActivity(), (String) msg.obj);
                    break;
                default:
                    break;
            }
            // Returning false also lets the handler's own handleMessage run, and this handler does
            // not override it.
            return false;
        }
    });

    /**
     * 红包最低限制
     */
    private void loadMinLimits() {
        // A null body is ignored and a JSON parse error is only logged. In both cases minNum stays
        // 0 and minMoney stays null, and the watchers then accept any non-empty input.
        HttpAction.getInstance().requestUidSession(AppConfig.redConfigUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                if (msg != null) {
                    try {
                        JSONObject object = new JSONObject(msg);
                        String code = object.optString("code");
                        String message = object.optString("message");
                        JSONObject data = object.optJSONObject("data");
                        // The limits are stored before the code is checked, so a non-200 reply
                        // that still carries data updates them even though an error toast is
                        // shown.
                        if (data != null) {
                            minNum = data.optInt("red_min_num");
                            minMoney = data.optString("red_minMoney");
                        }
                        // The code is compared as the string "200", not as a number.
                        if (code.equals("200")) {
                            //获取成功
                            if (messageHandler != null) {
                                messageHandler.obtainMessage(299).sendToTarget();
                            }
                        } else {
                            if (messageHandler != null) {
                                messageHandler.obtainMessage(296, message).sendToTarget();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 发送红包
     */
    private void sendPacket() {
        // coinAmount and packetNum must already be filled in by onClick, which calls this method
        // only after parsing both; packetType comes from the radio group.
        HttpAction.getInstance().requestRedPacket(AppConfig.sendRedUrl, UserInfoManager.INSTANCE.getUserIdtoString(), coinAmount, packetNum, packetType, hostId,
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        super.onSuccess(msg);
                        try {
                            JSONObject object = new JSONObject(msg);
                            String code = object.optString("code");
                            String message = object.optString("message");
                            JSONObject data = object.optJSONObject("data");
                            // myCoin is null when the reply has no data object, and on success
                            // that null is stored as the balance.
                            String myCoin = data == null ? null : data.optString("myCoins");
                            if (code.equals("200")) {
                                // Updating the cached balance here means the next balance check in
                                // onClick uses the value the server returned after the send.
                                UserInfoManager.INSTANCE.getUserInfo().setCoin(myCoin);
                                if (messageHandler != null) {
                                    messageHandler.obtainMessage(261).sendToTarget();
                                }
                            } else {
                                if (messageHandler != null) {
                                    messageHandler.obtainMessage(265, message).sendToTarget();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * This must run after onCreateDialog has bound the views, because it dereferences every
     * button, input and radio group field.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        explainButton.setOnClickListener(this);

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The selected button is highlighted in #FFEB85 and the other two are set to
                // white. The default branch, reached when nothing is checked, falls back to type 0
                // and the normal highlight.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_type_normal:
                        packetType = 0;
                        normalRadio.setTextColor(Color.parseColor("#FFEB85"));
                        shareRadio.setTextColor(Color.parseColor("#FFFFFF"));
                        giftRadio.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                    case R.id.rb_type_share:
                        packetType = 1;
                        normalRadio.setTextColor(Color.parseColor("#FFFFFF"));
                        shareRadio.setTextColor(Color.parseColor("#FFEB85"));
                        giftRadio.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                    case R.id.rb_type_gift:
                        packetType = 2;
                        normalRadio.setTextColor(Color.parseColor("#FFFFFF"));
                        shareRadio.setTextColor(Color.parseColor("#FFFFFF"));
                        giftRadio.setTextColor(Color.parseColor("#FFEB85"));
                        break;
                    default:
                        packetType = 0;
                        normalRadio.setTextColor(Color.parseColor("#FFEB85"));
                        shareRadio.setTextColor(Color.parseColor("#FFFFFF"));
                        giftRadio.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                }
            }
        });
        coinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares as floats against the loaded minMoney, for example "150" against "100"
                // enables, while "99.5" does not. An empty field always counts as not enough.
                // Until the limits load, any non-empty amount passes.
                coinEnough = !TextUtils.isEmpty(s.toString()) && (TextUtils.isEmpty(minMoney) || Float.parseFloat(s.toString()) >= Float.parseFloat(minMoney));
                // Both flags are passed, so a change in one field re-evaluates the button together
                // with the latest state of the other.
                updateSendButton(coinEnough, numEnough);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is compared as an integer against minNum. For example, with minNum 5,
                // "3" gives false and "5" gives true. Before the limits load, minNum is 0, so any
                // non-empty count passes.
                numEnough = !TextUtils.isEmpty(s.toString()) && Integer.parseInt(s.toString()) >= minNum;
                updateSendButton(coinEnough, numEnough);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_send:
                dismiss();
                break;
            case R.id.iv_send_packet:
                // The text is kept in the field because sendPacket reads coinAmount rather than
                // taking it as a parameter.
                coinAmount = coinInput.getText().toString();
                if (TextUtils.isEmpty(coinAmount)) {
                    ToastUtils.showNonEmptyToast(getActivity(), "请输入红包金额");
                    return;
                }
                if (TextUtils.isEmpty(numInput.getText().toString())) {
                    ToastUtils.showNonEmptyToast(getActivity(), "请输入红包个数");
                    return;
                }
                // packetNum is set only after both empty checks pass, so sendPacket always sees a
                // parsed count.
                packetNum = Integer.parseInt(numInput.getText().toString());
                //当前余额
                long userCoin = Long.parseLong(UserInfoManager.INSTANCE.getUserInfo().getCoin());
                //红包金额
                double packetCoins = Double.parseDouble(coinAmount);
                // The balance is parsed as a long and the amount as a double. For example, a
                // balance of 100 with an amount of "100.5" is refused, while "100" goes through.
                if (userCoin < packetCoins) {
                    ToastUtils.showNonEmptyToast(getActivity(), "余额不足，请充值");
                    return;
                }
                // If this call returns false, the click ends here without sending, even though all
                // the checks above have passed.
                if (!Utility.canClick(5000L)) {
                    return;
                }
                sendPacket();
                break;
            case R.id.iv_packet_explain:
                // Created once and shown again on later clicks.
                if (explainDialog == null) {
                    explainDialog = RedExplain.Companion.newInstance();
                }
                explainDialog.show(getFragmentManager(), "dialog");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fragment style; onCreateDialog then builds its own Dialog with a separate
        // theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            hostId = bundle.getString(HOST_ID_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent because it becomes the dialog's content view
        // directly.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_send_red_packet, null);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        //设置弹出窗出现的动画
        dialog.getWindow().setWindowAnimations(R.style.dialoganim);

        closeButton = view.findViewById(R.id.iv_close_send);
        coinInput = view.findViewById(R.id.et_packet_coin);
        numInput = view.findViewById(R.id.et_packet_num);
        normalRadio = view.findViewById(R.id.rb_type_normal);
        shareRadio = view.findViewById(R.id.rb_type_share);
        giftRadio = view.findViewById(R.id.rb_type_gift);
        sendButton = view.findViewById(R.id.iv_send_packet);
        explainButton = view.findViewById(R.id.iv_packet_explain);
        typeGroup = view.findViewById(R.id.radio_group);

        setCancelable(true);

        // Listeners are attached before the limits request, so typing works at once. The limits
        // arrive later through the handler and only change the hints and the fields the watchers
        // compare against.
        bindListeners();
        loadMinLimits();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears any result messages still queued when the view is destroyed, so queued ones do
        // not show toasts or dismiss after that point.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The enabled state and the background are switched together, so the look of the button always
     * matches whether it can be clicked.
     */
    private void updateSendButton(boolean coinEnough, boolean numEnough) {
        if (coinEnough && numEnough) {
            sendButton.setBackgroundResource(R.drawable.btn_send_packet_bg);
            sendButton.setEnabled(true);
        } else {
            sendButton.setBackgroundResource(R.drawable.btn_send_packet_bg_un);
            sendButton.setEnabled(false);
        }
    }
}
