/*
 * Login screen offering account and password login or QQ and WeChat authorization through
 * ShareUtils. Each path sends an HTTP request whose callback posts a message to the activity's
 * handler rather than touching the UI directly. handleMessage2 parses the reply (261), stores the
 * login model and flags, then posts 257, which opens TabMenuActivity and finishes this screen; a
 * network failure (1111) shows a toast and closes the loading dialog. A TextWatcher on both inputs
 * keeps the login button's look in step with whether both fields hold text. Password login is
 * blocked behind a dialog until a stored preference flag is true.
 */
package com.calrovel.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.mgr.TCLoginMgr;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.CleanNetDialog;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.funaction.ShareUtils;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 应用中的登录处理界面
 */
public class LoginActivity extends BaseActivity implements ShareUtils.ShareCallBack, TextWatcher {

    /*** 控件Page1 */
    ImageView backButton;//返回按钮

    EditText userIdInput;// 用户名输入框

    EditText passwordInput;// 用户密码输入框
    Button loginButton;// 登录按钮

    TextView forgetPwdButton;// 忘记密码按钮
    TextView registerButton;// 注册按钮
    ImageView qqLoginButton;// QQLogin登录按钮
    ImageView weixinLoginButton;// weiixn登录按钮
    ImageView sinaLoginButton;// sina登录按钮
    ImageView loginBackButton;//回退按钮


    /*** 网络请求 */
    private CommonParseModel<LoginModel> loginResult;


    /*** 第三方登录 */
    private ShareUtils shareUtils;

    /**
     * Set in onClick just before authorization starts, and read later by onComplete and
     * thirdPartyLogin to choose the ID field and the platform value sent to the server.
     */
    private String loginPlatform;//登录方式

    /*** 登录前提示弹窗 */
    private CleanNetDialog cleanNetDialog;


    /*** 设置登录按钮背景及文字颜色 */
    private void updateLoginButtonState() {
        // The text is compared untrimmed, so a field holding only spaces counts as filled here,
        // although the login request trims it to empty.
        if (userIdInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")) {
            loginButton.setBackgroundResource(R.drawable.btn_click_bg_3eaafe);
            loginButton.setTextColor(Color.parseColor("#484B59"));
        } else {
            loginButton.setBackgroundResource(R.drawable.btn_click_bg_red);
            loginButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        /** 初始化控件Page1 */
        backButton = findViewById(com.renleno.living.R.id.btn_back);
        userIdInput = findViewById(R.id.userId);
        passwordInput = findViewById(R.id.passWord);
        loginButton = findViewById(R.id.btn_login);
        forgetPwdButton = findViewById(R.id.btn_forgetPwd);
        registerButton = findViewById(R.id.btn_register);
        qqLoginButton = findViewById(R.id.btn_login_qq);
        weixinLoginButton = findViewById(R.id.btn_login_weixin);
        sinaLoginButton = findViewById(R.id.btn_login_sina);
        loginBackButton = findViewById(R.id.iv_user_login_back);

        /** 设置监听事件 */
        loginButton.setOnClickListener(this);
        // All of these buttons share this activity's onClick and are told apart there by view id.
        qqLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerButton = null;

        loginBackButton.setOnClickListener(this);

        shareUtils = new ShareUtils();

        // Every edit in either field reaches onTextChanged, which recolours the login button.
        userIdInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
    }

    /*** 显示登录前提示弹窗 */
    private void showCleanNetDialog() {
        if (cleanNetDialog == null) {
            cleanNetDialog = CleanNetDialog.newInstance();
        }
        cleanNetDialog.show(getSupportFragmentManager(), "dialog");
    }


    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        // Codes: 261 carries the raw server reply, 257 means the login was accepted, 1111 is
        // posted by the request failure callbacks, and 284 shows a generic retry toast.
        switch (msg.what) {
            case 257: {//登录成功
                LoadingDialog.dismiss();
                startActivity(new Intent(LoginActivity.this, TabMenuActivity.class));
                LoginActivity.this.finish();
            }
            break;
            case 261: {//登录结果
                // Gson builds the generic type through the TypeToken; if the parse yields null,
                // nothing further happens for this message.
                this.loginResult = (CommonParseModel<LoginModel>) JsonUtil.getInstance().
                        fromJson(msg.obj.toString(), new TypeToken<CommonParseModel<LoginModel>>() {
                        }.getType());
                if (loginResult != null) {
                    if (HttpFunction.isSuccessCode(loginResult.code)) {
                        // These static App flags and the UserInfoManager model are updated before
                        // 257 is posted, so they are already set when the next screen starts.
                        App.isUnionHost = loginResult.data.isIsagent();//是否为公会主播
                        App.havesendgrab = loginResult.data.isHavesendgrab();
                        UserInfoManager.INSTANCE.updateLoginModel(loginResult.data);
                        // Posting 257 instead of navigating inline makes the navigation run on a
                        // later pass of the handler's message loop.
                        handler.obtainMessage(257).sendToTarget();

                    } else {// 登录失败
                        LoadingDialog.dismiss();
                        // Any server message containing "account" is replaced with a fixed prompt;
                        // any other failure text is shown as the server sent it.
                        if (loginResult.message.contains("account")) {
                            ToastUtils.showNonEmptyToast(getApplicationContext(), "请输入正确的账号!");
                        } else {
                            ToastUtils.showNonEmptyToast(getApplicationContext(), loginResult.message);
                        }
                    }
                }
            }
            break;
            case 284:// 异常情况
                ToastUtils.showNonEmptyToast(getApplicationContext(), "异常情况请重试!");
                break;
            case 1111:// 无网络
                ToastUtils.showNonEmptyToast(this, "无法连接服务器!请检查网络.");
                LoadingDialog.dismiss();
                break;
        }

    }

    /***
     * 监听到用户取消授权
     */
    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling authorization only closes the loading dialog; no request is sent.
        LoadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.renleno.living.R.id.btn_back:// 回退事件
                finish();
                break;

            case R.id.btn_login_qq: // qq登录
                // The platform is recorded before authorize is called because the result arrives
                // later in onComplete, which switches on this value.
                loginPlatform = "qq";
                LoadingDialog.show(this);
                // A false return dismisses the loading dialog immediately; otherwise it stays open
                // until onComplete, onError or onCancel.
                if (!shareUtils.authorize(this, QQ.NAME, this)) {
                    LoadingDialog.dismiss();
                }
                break;
            case R.id.btn_login_weixin: // 微信登录
                loginPlatform = "weixin";
                LoadingDialog.show(this);
                if (!shareUtils.authorize(this, Wechat.NAME, this)) {
                    LoadingDialog.dismiss();
                }
                break;
            case R.id.btn_register: {// 注册
                Intent intent = new Intent(this, FragmentTransparentActivtiy.class);
                // FragmentTransparentActivtiy receives the fragment to display by name through
                // this extra; "RegisterFragment1" is used here and "RegisterFragment0" for a
                // forgotten password.
                intent.putExtra("FRAGMENTNAME", "RegisterFragment1");
                startActivity(intent);
                break;
            }
            case R.id.btn_forgetPwd: {// 忘记密码
                Intent intent = new Intent(this, FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "RegisterFragment0");
                startActivity(intent);
                break;
            }
            case R.id.btn_login:// 登录事件
                // Reads key "cleannetread" from preference file "cleannet", defaulting to false.
                // While it is false, a tap shows the dialog and returns, so no request is sent and
                // no loading dialog appears.
                if (!SharedPreferencesTool.getBoolean(this, "cleannet", "cleannetread", false)) {
                    showCleanNetDialog();
                    return;
                }
                LoadingDialog.show(this);
                // Both values are trimmed, so an entry of "  abc " is sent as "abc".
                String telString = userIdInput.getText().toString().trim();
                String pwdString = passwordInput.getText().toString().trim();
                HttpAction.getInstance().login(AppConfig.loginUrl, telString, pwdString, App.imei, new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String info) {
                        super.onSuccess(info);
                        // The null check skips posting when handler is null, so the reply is then
                        // dropped.
                        if (handler != null) {
                            handler.obtainMessage(261, info).sendToTarget();
                        }
                    }

                    @Override
                    public void onFailure(Map<String, ?> map) {
                        super.onFailure(map);
                        if (handler != null) {
                            handler.obtainMessage(1111).sendToTarget();
                        }
                    }
                });
                break;

            case R.id.iv_user_login_back:
                finish();
                break;
        }

    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        DebugLogs.log("------------>" + platform + "-->" + loginPlatform);
        // QQ and WeChat read the "unionid" field from the stored user data, while "weibo" reads
        // "userID".
        switch (loginPlatform) {
            case "qq":
                this.thirdPartyLogin(platform, "unionid", "qq");

                break;
            case "weixin":
                this.thirdPartyLogin(platform, "unionid", "weixin");

                break;
            case "weibo":
                this.thirdPartyLogin(platform, "userID", "weibo");

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, the layout is drawn under a transparent status bar; older versions
        // hide the status bar entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the login callback held by the TCLoginMgr singleton, so it no longer refers to a
        // callback set while this screen was open.
        TCLoginMgr.getInstance().setLoginCallback((TCLoginMgr.TCLoginCallback) null);
    }

    /***
     * 登录授权错误
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        DebugLogs.log("------------>" + platform + "-->" + throwable);
        LoadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen directly and reports the key as handled, so the superclass
        // never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recolouring on each change keeps the button state current while the user types or
        // deletes.
        updateLoginButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /***
     * 使用第三方平台授权得到的用户信息登录
     */
    private void thirdPartyLogin(Platform platform, String openID, String type) {
        // exportData gives the platform's stored user info as a JSON string; optString returns ""
        // for any absent key, so a missing nickname, icon or gender is sent as an empty string.
        String userinfo = platform.getDb().exportData();
        try {
            JSONObject jsonObject = new JSONObject(userinfo);
            String userName = jsonObject.optString("nickname");
            String userHead = jsonObject.optString("icon");
            String userGender = jsonObject.optString("gender");

            String openid;
            if (type.equals("qq")) {
                String uid = jsonObject.optString(openID);
                // For QQ, the first four characters of the ID are dropped, e.g. "abcd1234" becomes
                // "1234", and an ID shorter than four characters is sent as "".
                if (uid != null && uid.length() >= 4) {
                    openid = uid.substring(4);
                } else {
                    openid = "";
                }
            } else {
                openid = jsonObject.optString(openID);
            }
            // Sends loginPlatform rather than the type argument; a network failure posts message
            // 1111, which closes the loading dialog.
            HttpAction.getInstance().thirdLogin(AppConfig.thirdLoginUrl,
                    loginPlatform, openid, userName, userHead, userGender, App.imei, AppConfig.channelId, new HttpBusinessCallback() {
                        @Override
                        public void onSuccess(String info) {
                            super.onSuccess(info);
                            if (handler != null) {
                                handler.obtainMessage(261, info).sendToTarget();
                            }
                        }

                        @Override
                        public void onFailure(Map<String, ?> map) {
                            super.onFailure(map);
                            if (handler != null) {
                                handler.obtainMessage(1111).sendToTarget();
                            }
                        }
                    });
        } catch (JSONException e) {
            // If the exported data is not valid JSON, the error is only printed and no login
            // request is sent.
            e.printStackTrace();
        }
    }

}
