/*
 * Runs one phone-number form that either registers an account or resets a password, chosen by the
 * integer mode read from the fragment arguments in onCreate: 1 registers, 3 resets, and other
 * values submit nothing. Tapping the code button checks the phone number, asks the server for an
 * SMS code, keeps the returned smsid and starts a java.util.Timer countdown. The countdown posts
 * tick and end messages through handler, and onMessageReceived switches on those codes to update
 * the button. The submit button shows a loading dialog, then doRegister or doResetPassword checks
 * the fields, sends them with the stored smsid, and on a success code posts 257 (open
 * TabMenuActivity) or 261 (finish the activity). A text watcher on all three fields recolours both
 * buttons after every edit.
 */
package com.calrovel.live.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.TabMenuActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.TCUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own TextWatcher, so one set of callbacks serves all three edit fields. The buttons
 * are registered with this as click listener, so their clicks arrive in the overridden onClick.
 */
public class RegisterFragment extends BaseFragment implements TextWatcher {

    /**
     * Every view field is assigned in onCreateView from fragment_register and is null before that
     * runs.
     */
    EditText etPhone;

    EditText etCode;

    LinearLayout codeLayout;

    EditText etPwd;

    Button btnLogin;

    TextView btnSmsCode;

    ImageView btnBack;

    TextView tvTitle;

    RelativeLayout titleBar;


    /**
     * fragment位置
     */
    private int pageMode;
    /**
     * 传递的参数
     */
    private static final String KEY_POSITION = "position";

    /**
     * Identifies this permission request to the activity's permission result callback.
     */
    private static final int REQUEST_PHONE_PERMISSION = 1;
    private static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Requests the whole array in one call if any entry is not yet granted, and does nothing when
     * all are granted. The request is asynchronous, so callers carry on at once without waiting
     * for the user's answer.
     */
    private void requestPhonePermission() {
        boolean isAllGrant = true;
        for (String permission : PHONE_PERMISSIONS) {
            if (PermissionChecker.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                isAllGrant = false;
            }
        }
        if (!isAllGrant) {
            ActivityCompat.requestPermissions(getActivity(), PHONE_PERMISSIONS, REQUEST_PHONE_PERMISSION);
        }
    }

    /**
     * Id of the last SMS code sent, read from the smsid field of a success response and passed to
     * both register and reset. It stays null until such a response arrives, and optString leaves
     * it empty if the field is missing.
     */
    private String smsId;

    /**
     * Sends nothing for an invalid number and only shows a toast. Otherwise it starts the request
     * and the countdown together, and a later failure code from the server undoes the countdown.
     */
    private void sendSmsCode() {
        final String myPhone = etPhone.getText().toString().trim();
        boolean isPhone = TCUtils.isValidPhone(myPhone);
        if (isPhone) {
            // The mode goes to the server as its decimal string, so mode 3 is sent as "3".
            HttpAction.getInstance().requestSmsCode(AppConfig.sendSmsUrl, myPhone, pageMode + "", new HttpBusinessCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    final CommonParseModel parseModel = JsonUtil.getInstance().fromJson(result, CommonParseModel.class);
                    if (parseModel != null) {
                        // On a success code, data is re-read as a JSON object only to pull out
                        // smsid; no UI change is needed because the countdown is already running.
                        if (HttpFunction.isSuccessCode(parseModel.code)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(parseModel.data.toString());
                                smsId = jsonObject.optString("smsid");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // A failure code re-enables the button, restores its text and
                                // cancels the timer on the UI thread. getActivity() is null once
                                // the fragment is detached, and the resulting exception is caught
                                // here.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isCounting = false;
                                        btnSmsCode.setEnabled(true);
                                        btnSmsCode.setText(R.string.str_send_code);
                                        stopTimeCount();
                                        ToastUtils.showNonEmptyToast(getActivity(), parseModel.message);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // The countdown starts as soon as the request is sent, not when it answers. Stopping
            // first cancels any earlier timer so only one task ticks.
            stopTimeCount();
            startTimeCount();
        } else {
            ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_input_correct_phone));
        }
    }

    /**
     * True while a countdown runs; onClick ignores code-button taps while it is set, which blocks
     * a second send.
     */
    private boolean isCounting = false;
    private final int MAX_COUNTDOWN_SECONDS = 60;
    private final int MSG_COUNTDOWN_TICK = 1;
    private final int MSG_COUNTDOWN_END = 2;
    /**
     * Counts timer runs since the countdown started; it is written on the timer thread.
     */
    private int elapsedSeconds = 0;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    /**
     * Resets the count, greys and disables the code button, and schedules a task that runs at once
     * and then once a second.
     */
    private void startTimeCount() {
        elapsedSeconds = 0;
        isCounting = true;
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Post-increment compares the old value. The first run tests 0 and posts 59, the
                // run testing 59 posts 0, and the run testing 60 posts the end message and cancels
                // the timer from its own thread, about 60 seconds after the start.
                if (elapsedSeconds++ >= MAX_COUNTDOWN_SECONDS) {
                    handler.sendEmptyMessage(MSG_COUNTDOWN_END);
                    isCounting = false;
                    stopTimeCount();
                } else {
                    handler.obtainMessage(MSG_COUNTDOWN_TICK, MAX_COUNTDOWN_SECONDS - elapsedSeconds).sendToTarget();
                }
            }
        };
        // Greys the button directly, because the first tick only changes its text.
        btnSmsCode.setBackgroundResource(R.drawable.btn_click_bg_959595);
        btnSmsCode.setTextColor(Color.parseColor("#484B59"));
        countdownTimer.schedule(countdownTask, 0, 1000);
        handler.obtainMessage().sendToTarget();
        // Disabling matters for updateButtonStates, which only turns the button red while it is
        // enabled, so typing during a countdown keeps it grey.
        btnSmsCode.setEnabled(false);
    }

    /**
     * Clears isCounting and cancels both task and timer when present. It is called before each new
     * countdown, from the timer thread at the end, on a failed send and in onDestroyView, and it
     * tolerates being called with nothing running.
     */
    private void stopTimeCount() {
        isCounting = false;
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTask = null;
        countdownTimer = null;
    }

    /**
     * 根据参数新建Fragment
     *
     * @param position 页面模式
     */
    public static RegisterFragment newInstance(int position) {
        // Stores the mode under KEY_POSITION in the arguments so onCreate can read it back.
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Makes this fragment the click listener of the three buttons and the text watcher of the
     * three fields. On Android 6.0 and later it also asks for phone state at once.
     */
    private void initView(View container) {
        btnLogin.setOnClickListener(this);
        btnSmsCode.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhonePermission();
        }

    }

    /**
     * 更新界面按钮样式,保持按钮背景的颜色同步
     */
    private void updateButtonStates() {

        // The code button turns red only when the raw phone text is exactly 11 characters and no
        // countdown has disabled it; 10 or 12 characters leave it grey.
        if (etPhone.getText().toString().length() == 11 && btnSmsCode.isEnabled()) {
            btnSmsCode.setBackgroundResource(R.drawable.btn_click_bg_red);
            btnSmsCode.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btnSmsCode.setBackgroundResource(R.drawable.btn_click_bg_959595);
            btnSmsCode.setTextColor(Color.parseColor("#484B59"));
        }


        // The submit button turns red once all three fields are non-empty; no format is checked
        // here.
        if (!etPhone.getText().toString().equals("") && !etPwd.getText().toString().equals("") && !etCode.getText().toString().equals("")) {
            btnLogin.setBackgroundResource(R.drawable.btn_click_bg_red);
            btnLogin.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            btnLogin.setBackgroundResource(R.drawable.btn_click_bg_3eaafe);
            btnLogin.setTextColor(Color.parseColor("#484B59"));
        }
    }

    /**
     * 注册请求
     */
    private void doRegister() {
        // Each failed check dismisses the loading dialog that onClick showed before calling here,
        // then returns without a request.
        try {
            final String myPhone = etPhone.getText().toString().trim();
            final String mPwd = etPwd.getText().toString().trim();
            final String mCode = etCode.getText().toString().trim();

            boolean isPhone = TCUtils.isValidPhone(myPhone);
            boolean isPwd = TCUtils.isValidPassword(mPwd);
            if (!isPhone) {
                LoadingDialog.dismiss();
                ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_registed_phone));
                return;
            }
            if (!isPwd) {
                ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_pwd_length));
                LoadingDialog.dismiss();
                return;
            }
            // The SMS code is only required to be non-empty; the server judges whether it is
            // correct.
            if (mCode.isEmpty()) {
                ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_incorrect_code));
                LoadingDialog.dismiss();
                return;
            }
            // Sends the trimmed fields with smsId, which may still be null or empty if no
            // successful code response arrived, plus App.imei and the configured app name.
            HttpAction.getInstance().register(AppConfig.userRegisterUrl, myPhone, mPwd, mCode, smsId, App.imei, AppConfig.appName, new HttpBusinessCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // Parses the response with a TypeToken so data comes back typed as LoginModel
                    // rather than a generic map.
                    final CommonParseModel<LoginModel> parser = JsonUtil.getInstance().fromJsonByType(result, new TypeToken<CommonParseModel<LoginModel>>() {
                    }.getType());

                    if (null != parser) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                    // On a success code the returned LoginModel is stored in
                                    // UserInfoManager before message 257 opens TabMenuActivity, so
                                    // the next screen can see the logged-in user.
                                    if (HttpFunction.isSuccessCode(parser.code)) {
                                        UserInfoManager.INSTANCE.updateLoginModel(parser.data);
                                        handler.obtainMessage(257).sendToTarget();
                                    } else {
                                        ToastUtils.showNonEmptyToast(getActivity(), parser.message);
                                    }
                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same checks and dialog handling as doRegister, except the invalid-phone toast text, and the
     * request carries no IMEI or app name.
     */
    private void doResetPassword() {
        final String myPhone = etPhone.getText().toString().trim();
        final String mPwd = etPwd.getText().toString().trim();
        final String smsCode = etCode.getText().toString().trim();
        boolean isPhone = TCUtils.isValidPhone(myPhone);
        boolean isPwd = TCUtils.isValidPassword(mPwd);
        if (!isPhone) {
            LoadingDialog.dismiss();
            ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_account_phone));
            return;
        }
        if (!isPwd) {
            ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_pwd_length));
            LoadingDialog.dismiss();
            return;
        }
        if (smsCode.isEmpty()) {
            ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_incorrect_code));
            LoadingDialog.dismiss();
            return;
        }
        HttpAction.getInstance().resetPassword(AppConfig.lostPasswordUrl, myPhone, mPwd, smsCode, smsId, new HttpBusinessCallback() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismiss();
                            // Unlike doRegister, parsing happens inside the UI runnable, so the
                            // dialog is dismissed before a null parse result is even checked.
                            final CommonParseModel parseModel = JsonUtil.getInstance().fromJson(result, CommonParseModel.class);

                            if (parseModel != null) {
                                if (HttpFunction.isSuccessCode(parseModel.code)) {
                                    ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_modify_success));
                                    if (null != handler) {
                                        // Finishing is delayed by 1000 ms through message 261, so
                                        // the success toast appears before the activity closes.
                                        handler.sendEmptyMessageDelayed(261, 1000);
                                    }
                                } else {
                                    ToastUtils.showNonEmptyToast(getActivity(), parseModel.message);
                                }
                            }
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            // This id comes from com.renleno.living.R, not com.calrovel.live.R. It must match the
            // lookup in onCreateView.
            case com.renleno.living.R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.btn_login: {
                // The dialog is shown before the mode dispatch; only the checks or the response
                // callbacks in doRegister and doResetPassword dismiss it.
                LoadingDialog.show(getActivity());
                switch (pageMode) {
                    case 1:
                        doRegister();
                        break;
                    // Mode 3 has no break of its own and runs on into default, which only breaks.
                    case 3:
                        doResetPassword();
                    default:
                        break;
                }
            }
            break;
            case R.id.strCode: {
                // The permission request does not block, so sendSmsCode runs in the same tap
                // whatever the user later answers.
                if (!isCounting) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPhonePermission();
                    }
                    sendSmsCode();
                }
            }
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit of any of the three fields, so both button styles follow each
        // keystroke.
        updateButtonStates();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The mode stays 0 when the arguments or the key are missing, and mode 0 gets no title
            // and no submit action.
            pageMode = bundle.getInt(KEY_POSITION, 0);
        }
    }

    /**
     * 创建该Fragment的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // From API 21 the layout extends under the status bar and the bar takes the app background
        // colour; on API 19 and 20 the status bar is made translucent instead.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.app_bg));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        View view = inflater.inflate(R.layout.fragment_register, container, false);
        etPhone = (EditText) view.findViewById(R.id.userId);
        etCode = (EditText) view.findViewById(R.id.code);
        codeLayout = (LinearLayout) view.findViewById(R.id.layout_code);
        etPwd = (EditText) view.findViewById(R.id.passWord);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        btnSmsCode = (TextView) view.findViewById(R.id.strCode);
        btnBack = (ImageView) view.findViewById(com.renleno.living.R.id.btn_back);
        tvTitle = (TextView) view.findViewById(R.id.title);
        titleBar = (RelativeLayout) view.findViewById(R.id.layout_bar);
        // initView uses the bound fields, so it must run after every findViewById above.
        initView(view);
        // Only modes 1 and 3 relabel the screen; mode 3 also renames the submit button and shows a
        // new-password hint.
        switch (pageMode) {

            case 1:
                tvTitle.setText(R.string.str_register);
                break;
            case 2:
                break;
            case 3:
                tvTitle.setText(R.string.str_modify_pwd);
                btnLogin.setText(R.string.str_confirm_pwd);
                etPwd.setHint(R.string.str_new_pwd);
                break;

            default:
                break;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so the timer stops posting ticks once the views are gone.
        stopTimeCount();
    }

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case MSG_COUNTDOWN_TICK: {
                // obj carries the remaining seconds as an Integer, so the button reads 59, 58 and
                // so on down to 0.
                btnSmsCode.setText(message.obj.toString());
            }
            break;
            case MSG_COUNTDOWN_END: {
                btnSmsCode.setText(getString(R.string.str_resend_the_authentication_code));
                btnSmsCode.setEnabled(true);
                // After the countdown the button turns red whenever the phone field is non-empty,
                // a looser test than the 11-character rule in updateButtonStates.
                if (!etPhone.getText().toString().equals("")) {
                    btnSmsCode.setBackgroundResource(R.drawable.btn_click_bg_red);
                }
                btnSmsCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
            break;
            // registration succeeded
            case 257:
                startActivity(new Intent(getActivity(), TabMenuActivity.class));
                break;
            // password reset succeeded
            case 261:
                getActivity().finish();
                break;
        }
    }
}
