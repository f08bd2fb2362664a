/*
 * Lets the user bind a new phone number or unbind the current one through SMS code verification.
 * The position argument carries the currently bound number, and initViews uses it to pick either
 * the entry form (bindMode 4) or the bound-number view (bindMode 6). A send-code click runs
 * requestSmsCode, which stores smsId and starts a one-second countdown timer. A submit click runs
 * bindPhone or unbindPhone depending on bindMode; both need that smsId. The timer task and the
 * network callbacks post messages to the inherited handler instead of touching views, and
 * onMessageReceived applies each message kind to the views.
 */
package com.calrovel.live.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.TCUtils;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindFragment extends BaseFragment implements TextWatcher {
    /**
     * Key under which newInstance stores the bound phone number and onCreate reads it back; an
     * empty value means no number is bound.
     */
    private static final String positionKey = "position";//是否绑定
    /**
     * Ticks per countdown at one tick per second: the send view shows 59 down to 0, and the next
     * tick offers a resend.
     */
    private final int countdownTotal = 60;//获取验证码 倒计时数
    /**
     * Message codes switched on in onMessageReceived; each must stay distinct from the others and
     * from 299, the code startCountdown posts.
     */
    private final int msgCountdown = 1;//倒计时
    private final int msgResend = 2;//重新发送验证码
    private final int msgBindSuccess = 3;//绑定手机成功
    private final int msgUnbindSuccess = 5;//解绑手机成功
    /**
     * Carries the server's message text as obj so it can be toasted.
     */
    private final int msgError = 4;
    TextView strLabel;
    TextView phoneText;
    ImageView backButton;
    TextView titleText;
    RelativeLayout barLayout;
    RelativeLayout isBindLayout;
    EditText userIdInput;
    EditText codeInput;
    TextView sendCodeView;
    Button loginButton;
    RelativeLayout bindLayout;
    Button unbindButton;
    private String position;//绑定手机号 未绑定手机号
    private Timer countdownTimer; //倒计时器
    private TimerTask countdownTask; //倒计时任务
    /**
     * Set from a successful send-code response; bindPhone and unbindPhone refuse to submit while
     * it is null or empty.
     */
    private String smsId;//验证码短信id
    /**
     * Counts ticks since startCountdown and is written from the timer thread.
     */
    private int countdownElapsed = 0; //倒计时执行数据
    /**
     * Static, so it is shared by every instance; initViews sets 4 or 6 from position and
     * onDestroyView resets it to 0, where a submit click matches neither branch. It is also sent
     * as the type in the SMS code request.
     */
    private static int bindMode = 4;//绑定 4（新手机号） 6（原手机号解绑）

    public PhoneBindFragment() {
        // Required empty public constructor
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        String phone = userIdInput.getText().toString().trim();
        // An invalid number shows a toast and sends no request.
        if (TCUtils.isPhoneNumber(phone)) {
            HttpAction.getInstance().requestCellphoneCode(AppConfig.sendSmsUrl, phone, String.valueOf(bindMode), new HttpBusinessCallback() {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    // If parsing yields null, nothing happens: no toast and no countdown.
                    CommonParseModel commonParseModel = JsonUtil.getInstance().fromJson(response, CommonParseModel.class);
                    if (commonParseModel != null) {
                        if (HttpFunction.isSuccessCode(commonParseModel.code)) {

                            try {
                                // The data object is turned back into a string and re-parsed. On a
                                // parse failure the exception is only printed, smsId keeps its
                                // previous value, and the countdown still restarts.
                                JSONObject jsonObject = new JSONObject(commonParseModel.data.toString());
                                smsId = jsonObject.optString("smsid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Stopping first keeps an earlier timer from running alongside the new
                            // one, which would double the ticks on the shared countdownElapsed.
                            stopCountdown();
                            startCountdown();
                        } else {
                            // The failure text goes through the handler so that onMessageReceived
                            // shows the toast.
                            handler.obtainMessage(msgError, commonParseModel.message).sendToTarget();
                        }
                    }

                }
            });

        } else {
            ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_input_correct_phone));
        }
    }


    /**
     * 倒计时
     */
    private void startCountdown() {
        // Reset so that each new code gets a full 60-tick run.
        countdownElapsed = 0;
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Post-increment compares the old value: the tick with old value 0 shows 59, the
                // tick with old value 59 shows 0, and the tick with old value 60 posts msgResend.
                if (countdownElapsed++ >= countdownTotal) {
                    handler.sendEmptyMessage(msgResend);
                    // Runs on the timer thread and cancels its own task and timer, so no further
                    // ticks arrive.
                    stopCountdown();
                } else {
                    handler.obtainMessage(msgCountdown, countdownTotal - countdownElapsed).sendToTarget();
                }
            }
        };
        // No initial delay and a 1000 ms period, so the first tick (showing 59) runs at once.
        countdownTimer.schedule(countdownTask, 0, 1 * 1000);
        // Code 299 disables the send view for the duration of the countdown; msgResend enables it
        // again.
        handler.obtainMessage(299).sendToTarget();

    }

    /**
     * 取消倒计时
     */
    private void stopCountdown() {
        // The null checks let this run before any countdown has started, as on the first code
        // request or in onDestroyView.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTask = null;
        countdownTimer = null;
    }


    /**
     * position is the bound phone number, or an empty string when none is bound.
     */
    public static PhoneBindFragment newInstance(String position) {
        PhoneBindFragment fragment = new PhoneBindFragment();
        Bundle args = new Bundle();
        args.putString(positionKey, position);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 绑定手机号
     */
    private void bindPhone() {
        final String phone = userIdInput.getText().toString().trim();
        final String code = codeInput.getText().toString().trim();
        // Unlike requestSmsCode, an invalid number returns silently without a toast.
        if (!TCUtils.isPhoneNumber(phone)) {
            return;
        }
        // Needs a prior successful code request (smsId) and a non-empty code; otherwise the
        // incorrect-code toast is shown.
        if (smsId != null && !smsId.isEmpty() && !code.isEmpty()) {

            HttpAction.getInstance().requestSmsVerify(AppConfig.bindMobilePhoneUrl, code, phone, smsId,
                    UserInfoManager.INSTANCE.getUserIdtoString(),
                    UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            // Parsed as CommonParseModel but held as CommonModel; only code and
                            // message are read.
                            CommonModel commonModel = JsonUtil.getInstance().fromJson(response, CommonParseModel.class);


                            if (commonModel != null) {
                                if (HttpFunction.isSuccessCode(commonModel.code)) {
                                    if (handler != null) {
                                        handler.obtainMessage(msgBindSuccess, commonModel.message).sendToTarget();
                                    }
                                    // Updates the cached user record with the new number, which
                                    // the msgBindSuccess branch reads back into userIdInput.
                                    UserInfoManager.INSTANCE.getUserInfo().setCellphone(phone);
                                } else {
                                    if (handler != null) {
                                        handler.obtainMessage(msgError, commonModel.message).sendToTarget();
                                    }
                                }
                            }

                        }
                    });

        } else {
            ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_incorrect_code));
        }


    }


    /**
     * 解绑手机号
     */
    private void unbindPhone() {
        final String phone = userIdInput.getText().toString().trim();
        final String code = codeInput.getText().toString().trim();
        if (!TCUtils.isPhoneNumber(phone)) {
            return;
        }
        // Same precondition as bindPhone, written as an early return.
        if (smsId == null || smsId.isEmpty() || code.isEmpty()) {
            ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_incorrect_code));
            return;
        }
        // Uses a different request method and URL from binding; success posts msgUnbindSuccess.
        HttpAction.getInstance().verifyCellphoneCode(AppConfig.cancelBindPhoneUrl, code, phone, smsId,
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        DebugLogs.d("-------->" + response);
                        CommonModel commonModel = JsonUtil.getInstance().fromJson(response, CommonParseModel.class);
                        if (commonModel != null) {
                            if (HttpFunction.isSuccessCode(commonModel.code)) {
                                if (handler != null) {
                                    handler.obtainMessage(msgUnbindSuccess, commonModel.message).sendToTarget();
                                }
                            } else {
                                if (handler != null) {
                                    handler.obtainMessage(msgError, commonModel.message).sendToTarget();
                                }
                            }
                        }

                    }
                });
    }


    /**
     * 点击布局
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.strCode://发送验证码
                requestSmsCode();
                break;
            case com.renleno.living.R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.btn_login:
                // The label changes before the request is sent, whatever its outcome.
                if (PhoneBindFragment.bindMode == 4) {//绑定手机号
                    loginButton.setText(R.string.str_binding);
                    bindPhone();
                } else if (PhoneBindFragment.bindMode == 6) {//解绑手机号
                    loginButton.setText(R.string.str_unbinded);
                    unbindPhone();
                }
                break;
            // Makes no server call: it switches from the bound-number view to the code-entry form,
            // relabelled for unbinding. Because bindMode is already 6, the next submit runs
            // unbindPhone.
            case R.id.btnUnBind:
                titleText.setText(R.string.str_unbinded);
                loginButton.setText(R.string.str_unbinded);
                codeInput.setText("");
                bindLayout.setVisibility(View.VISIBLE);
                isBindLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields "", which initViews treats as no bound number.
            position = bundle.getString(positionKey, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        strLabel = (TextView) view.findViewById(R.id.str);
        phoneText = (TextView) view.findViewById(R.id.strPhone);
        backButton = (ImageView) view.findViewById(com.renleno.living.R.id.btn_back);
        titleText = (TextView) view.findViewById(R.id.title);
        barLayout = (RelativeLayout) view.findViewById(R.id.layout_bar);
        isBindLayout = (RelativeLayout) view.findViewById(R.id.IsBind);
        userIdInput = (EditText) view.findViewById(R.id.userId);
        codeInput = (EditText) view.findViewById(R.id.code);
        sendCodeView = (TextView) view.findViewById(R.id.strCode);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        bindLayout = (RelativeLayout) view.findViewById(R.id.layoutBind);
        unbindButton = (Button) view.findViewById(R.id.btnUnBind);
        // Must run after every view is looked up, because initViews configures and wires them.
        initViews();
        return view;
    }

    /**
     * Only restyles the views, never enables or disables them: the send view is highlighted when
     * the phone field has text, and the submit button when both fields have text.
     */
    private void updateButtons() {
        if (userIdInput.getText().toString().length() > 0) {
            sendCodeView.setBackgroundResource(R.drawable.btn_click_bg_red);
            sendCodeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            sendCodeView.setBackgroundResource(R.drawable.btn_click_bg_grey2);
            sendCodeView.setTextColor(Color.parseColor("#484B59"));
        }

        if (userIdInput.getText().toString().length() > 0 && codeInput.getText().toString().length() > 0) {
            loginButton.setBackgroundResource(R.drawable.btn_click_bg_red);
            loginButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            loginButton.setBackgroundResource(R.drawable.btn_click_bg_grey2);
            loginButton.setTextColor(Color.parseColor("#484B59"));
        }


    }


    private void initViews() {
        // An empty position shows the entry form in mode 4; any other value shows the formatted
        // bound number in mode 6.
        if (position.isEmpty()) {//未绑定手机号
            bindLayout.setVisibility(View.VISIBLE);
            isBindLayout.setVisibility(View.GONE);
            bindMode = 4;
        } else {//绑定手机号
            bindLayout.setVisibility(View.GONE);
            isBindLayout.setVisibility(View.VISIBLE);
            bindMode = 6;
        }
        String str = TCUtils.formatPhoneNumber(position);
        phoneText.setText(str);


        if (Build.VERSION.SDK_INT >= 21) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pushes the bar down by App.statusBarHeight, with a 15-pixel left margin.
            params.setMargins(15, App.statusBarHeight, 0, 0);
            barLayout.setLayoutParams(params);
        }
        backButton.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Both inputs share this fragment as their watcher, so any edit to either field re-runs
        // updateButtons.
        userIdInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so that no ticks are posted after the views are gone, and clears the
        // static mode.
        stopCountdown();
        bindMode = 0;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Styling is refreshed on every character change.
        updateButtons();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case msgCountdown:
                // obj holds the remaining seconds computed in the timer task.
                sendCodeView.setText(msg.obj.toString());
                break;
            case msgResend:
                sendCodeView.setText(R.string.str_resend_the_authentication_code);
                sendCodeView.setEnabled(true);
                sendCodeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
            case msgBindSuccess:
                // On a bind success, the server message is toasted, the views switch to the bound
                // state, and the activity closes.
                ToastUtils.showNonEmptyToast(getActivity(), (String) msg.obj);
                titleText.setText(R.string.str_bind_phone);
                userIdInput.setText(UserInfoManager.INSTANCE.getUserInfo().getCellphone());
                bindLayout.setVisibility(View.GONE);
                isBindLayout.setVisibility(View.VISIBLE);
                getActivity().finish();
                break;
            case msgUnbindSuccess:
                // An unbind success resets the views to the bind form without a toast, then closes
                // the activity.
                titleText.setText(R.string.str_bind_phone);
                bindLayout.setVisibility(View.VISIBLE);
                isBindLayout.setVisibility(View.GONE);
                loginButton.setText(R.string.str_binding);
                getActivity().finish();
                break;
            case msgError:
                ToastUtils.showNonEmptyToast(getActivity(), (String) msg.obj);
                break;
            // Posted by startCountdown right after scheduling, so the send view cannot request
            // another code mid-countdown.
            case 299://倒计时开始，禁用发送按钮
                sendCodeView.setEnabled(false);
                sendCodeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
        }
    }
}
