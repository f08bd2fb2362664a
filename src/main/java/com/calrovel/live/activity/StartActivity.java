/*
 * Drives the launch screen. It sets up a full-bleed window with a scrolling splash list, asks for
 * storage, phone-state and account permissions, and then fetches the host configuration, falling
 * back once to a host found by SpiderBuilder when the default request fails. A successful host
 * config leads to the boot config, whose image, link and title feed navigateAfterSplash, and every
 * other outcome also ends in that method. All network callbacks report back by posting numbered
 * messages to handler, and onMessageReceived is the single place that turns them into UI changes:
 * showing a splash image with a countdown, hiding the splash (259), or opening TabMenuActivity and
 * finishing (260). Signed-in users are auto-logged in, while the phone, QQ and WeChat buttons
 * start the other login paths, and the two platform logins end in sendThirdPartyLogin and the
 * shared gotoMainPage step.
 */
package com.calrovel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.kding.spider.SpiderBuilder;
import com.kding.spider.SpiderDoc;
import com.quararen.permission.PermissionCallback;
import com.quararen.permission.PermissionHelper;
import com.calrovel.live.R;
import com.calrovel.live.activity.mgr.TCLoginMgr;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.CleanNetDialog;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.funaction.ShareUtils;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.BootModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CountDownView;
import com.calrovel.live.view.LoadingDialog;
import com.calrovel.live.view.scrollview.ScollLinearLayoutManager;
import com.calrovel.live.view.scrollview.SplashAdapter;
import com.galmeto.base.bean.config.HostConfig;
import com.galmeto.base.bean.user.AutoLoginModel;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Program：StartActivity
 * Description：loading页
 */
public class StartActivity extends BaseActivity implements ShareUtils.ShareCallBack, SpiderBuilder.SpiderCallback {

    /**
     * The views below are bound with findViewById in onCreate, so they are null until then.
     */
    ImageView qqButton;

    ImageView weChatButton;

    ImageView phoneButton;

    TextView userAgreementText;

    TextView userPrivateText;

    LinearLayout linearLayout;

    ImageView welcomeImage;

    CountDownView countDownView;

    TextView skipText;

    ImageView welcomeImage2;

    RecyclerView recyclerView;

    //第三方登录平台名称
    private String platformName;

    // 位图
    private Bitmap bitmap;

    /**
     * Starts platform authorization, and the activity itself receives the resulting onComplete,
     * onError and onCancel calls.
     */
    private ShareUtils shareUtils;

    /**
     * Taken from the "edit" intent extra and defaulting to "0". Only "0" allows the remote splash
     * image paths, and "1" also skips the default login_in background.
     */
    private String editMode = "0";

    private PermissionHelper permissionHelper;

    /**
     * Requested once at start. It is a HashSet, so adding the same permission twice has no effect.
     */
    private Set<String> permissions = new HashSet<>();

    private static final int splashMode = 1;
    /**
     * Copied from BootModel in the 2222 case. A null or empty imageUrl means no remote splash
     * image is shown, and an empty hrefUrl keeps a tap on the welcome image from opening a page.
     */
    private String imageUrl;
    private String hrefUrl;
    private String title;
    private CleanNetDialog cleanNetDialog;

    /**
     * Set when a QQ or WeChat login starts. It keeps the countdown and skip text hidden while the
     * post-login splash image is shown in the 4444 case.
     */
    private boolean thirdPartyLogin = false;

    /**
     * Last boot configuration received; only the fields copied into imageUrl, hrefUrl and title
     * are read here.
     */
    private BootModel bootModel;

    /**
     * Decides whether loadHostConfig uses the built-in EnvironmentConfig.HOST_CONFIG address. A
     * failed request clears it, and any success sets it again.
     */
    private boolean useDefaultHost = true;
    /**
     * Counts fallback attempts through SpiderBuilder. With the limit of 1 in onFailure, one start
     * sequence tries the host config at most twice: once on the default host and once on the
     * spider host.
     */
    private int hostRetryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lollipop and later draw content under a transparent status bar; older versions fall back
        // to a plain fullscreen window.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            // With TRANSPARENT, the layout drawn under the bar by the LAYOUT_FULLSCREEN flags
            // shows through.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_start);
        qqButton = (ImageView) findViewById(R.id.btnQQ);
        weChatButton = (ImageView) findViewById(R.id.btnWeChat);
        phoneButton = (ImageView) findViewById(R.id.btnPhone);
        userAgreementText = (TextView) findViewById(R.id.btn_user_agreement);
        userPrivateText = (TextView) findViewById(R.id.btn_user_private);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout8);
        welcomeImage = (ImageView) findViewById(R.id.welcome);
        countDownView = (CountDownView) findViewById(R.id.cdv_time);
        skipText = (TextView) findViewById(R.id.iv_skip_imgs);
        welcomeImage2 = (ImageView) findViewById(R.id.welcome2);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        // A missing "edit" extra is treated as "0". Any other value, for example "2", still gets
        // the login_in background below, but it makes navigateAfterSplash and gotoMainPage skip
        // the remote image and go straight to 259 or 260.
        String edit = getIntent().getStringExtra("edit");
        if (edit == null) {
            editMode = "0";
        } else {
            editMode = edit;
        }

        recyclerView.setAdapter(new SplashAdapter(this));
        recyclerView.setLayoutManager(new ScollLinearLayoutManager(this));
        // Starts the splash list scrolling toward position Integer.MAX_VALUE / 2, that is
        // 1073741823. How far it travels depends on SplashAdapter's item count and the layout
        // manager.
        recyclerView.smoothScrollToPosition(Integer.MAX_VALUE / 2);


        if (!editMode.equals("1")) {
            welcomeImage.setBackgroundResource(R.drawable.login_in);
        }
        // All buttons and the skip text route to onClick. welcomeImage is registered later, and
        // only once a splash image has loaded.
        phoneButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weChatButton.setOnClickListener(this);
        countDownView.setOnClickListener(this);
        skipText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        userPrivateText.setOnClickListener(this);

        shareUtils = new ShareUtils();

        // These are requested without waiting for the result: loadHostConfig starts right after
        // requestPermissions, and neither permission callback does anything beyond the superclass.
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.GET_ACCOUNTS);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Restores the stored timer value into App.roomalrWatchTime from the "timerCount"
        // preference file under the key "time".
        App.roomalrWatchTime = SharedPreferencesTool.readValue(this,"timerCount","time");
        requestPermissions();
        // The hostUrl is empty, and useDefaultHost is still true, so the first request always goes
        // to EnvironmentConfig.HOST_CONFIG.
        loadHostConfig("");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.btnPhone:
                // Posts 258 with no delay, which opens LoginActivity without finishing this
                // screen.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(258, 0);
                }
                break;
            case R.id.btnQQ:
                // Platform login requires the "cleannetread" flag in the "cleannet" preferences.
                // Until that flag is true, the dialog is shown and no authorization starts.
                if (!(SharedPreferencesTool.getBoolean(this, "cleannet", "cleannetread", false))) {
                    showCleanNetDialog();
                    return;
                }
                thirdPartyLogin = true;
                LoadingDialog.show(this);
                platformName = "qq";
                // On a false result the loading dialog is closed at once. On true it stays up
                // until onError, onCancel, a failed login request or gotoMainPage closes it.
                boolean qqStarted = shareUtils.authorize(this, QQ.NAME, this);
                if (!qqStarted) {
                    LoadingDialog.dismiss();
                }
                break;
            case R.id.btnWeChat:
                if (!(SharedPreferencesTool.getBoolean(this, "cleannet", "cleannetread", false))) {
                    showCleanNetDialog();
                    return;
                }
                thirdPartyLogin = true;
                LoadingDialog.show(this);
                // onComplete maps "weixin" to the "unionid" key of the exported profile.
                platformName = "weixin";

                boolean weChatStarted = shareUtils.authorize(this, Wechat.NAME, this);
                if (!weChatStarted) {
                    LoadingDialog.dismiss();
                }
                break;
            case R.id.btn_user_agreement://用户协议
                intent = new Intent(this, FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "UserAgreementFragment");
                startActivity(intent);
                break;
            case R.id.btn_user_private:
                intent = new Intent(this, FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "UserPrivateFragment");
                startActivity(intent);
                break;
            case R.id.iv_skip_imgs:
                // Skipping hides the countdown controls and posts 259 at once, which hides both
                // welcome images and closes any loading dialog.
                skipText.setVisibility(View.GONE);
                countDownView.setVisibility(View.GONE);
                handler.obtainMessage(259).sendToTarget();
                break;
            case R.id.welcome:
                // welcomeImage only listens for clicks after a splash image has loaded. An empty
                // hrefUrl makes the tap do nothing, and a null title is sent as "".
                if (hrefUrl != null && !hrefUrl.isEmpty()) {
                    WebTransportModel webTransportModel = new WebTransportModel();
                    webTransportModel.url = hrefUrl;
                    if (title != null) {
                        webTransportModel.title = title;
                    } else {
                        webTransportModel.title = "";
                    }
                    if (!webTransportModel.url.isEmpty()) {
                        Intent intent1 = new Intent(this, WebActivity.class);
                        Bundle bundle = new Bundle();
                        // WebActivity receives the link as a serializable WebTransportModel under
                        // the "msgBanner" key.
                        bundle.putSerializable("msgBanner", webTransportModel);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    }
                }
                break;
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            case 258:
                // The phone login screen is stacked on top, so this activity stays in the back
                // stack.
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 259:
                // Hides both welcome images and leaves the rest of the start layout visible.
                welcomeImage.setVisibility(View.GONE);
                welcomeImage2.setVisibility(View.GONE);
                LoadingDialog.dismiss();
                break;
            case 260:
                LoadingDialog.dismiss();
                // This is the only path to TabMenuActivity. It finishes this activity, so Back
                // does not return to the splash.
                startActivity(new Intent(this, TabMenuActivity.class));
                finish();
                break;
            case 261:
                // 261 carries the raw response of the platform login request. A response that
                // parses to null leads to no action.
                CommonParseModel model = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<LoginModel>>() {
                }.getType());
                if (model != null) {
                    if (HttpFunction.isSuccessCode(model.code)) {
                        // On success the login data is stored before gotoMainPage decides between
                        // the 4444 splash image and going straight to 260.
                        App.havesendgrab = ((LoginModel) model.data).isHavesendgrab();
                        UserInfoManager.INSTANCE.updateLoginModel((LoginModel) model.data);
                        gotoMainPage();
                    } else {
                        // Shows the server message, then closes the loading dialog so the user can
                        // try again.
                        ToastUtils.showNonEmptyToast(this.getApplicationContext(), model.message);
                        LoadingDialog.dismiss();
                    }
                }
                break;
            case 283: {
                // 283 carries the auto-login response. Its AutoLoginModel fields are copied into a
                // new LoginModel because updateLoginModel takes that type.
                CommonParseModel model1 = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<AutoLoginModel>>() {
                }.getType());

                if (model1 != null) {
                    try {
                        if (HttpFunction.isSuccessCode(model1.code)) {
                            // The dialog shown here is closed at the end of gotoMainPage, which
                            // runs a few lines below.
                            LoadingDialog.show(StartActivity.this);
                            LoginModel loginModel = new LoginModel();
                            loginModel.setSig(((AutoLoginModel) model1.data).getSig());
                            loginModel.setToken(((AutoLoginModel) model1.data).getToken());
                            loginModel.setIsmanager(((AutoLoginModel) model1.data).isIsmanager());
                            loginModel.setIsagent(((AutoLoginModel) model1.data).isIsagent());
                            loginModel.setUtype(((AutoLoginModel) model1.data).getUtype());
                            loginModel.setHavesendgrab(((AutoLoginModel) model1.data).getHavesendgrab());
                            UserInfoManager.INSTANCE.updateLoginModel(loginModel);
                            gotoMainPage();
                            // App.isUnionHost takes the same isIsagent value that was stored in
                            // the login model above.
                            App.isUnionHost = ((AutoLoginModel) model1.data).isIsagent();
                            App.havesendgrab = ((AutoLoginModel) model1.data).getHavesendgrab();
                        } else if (handler != null) {
                            handler.sendEmptyMessageDelayed(259, 0);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 4444:
                // 4444 shows the splash image after a successful login, with login_in as the
                // placeholder. A failed load navigates at once; after a successful load, the
                // countdown decides when to leave.
                GlideHelper.loadImage(welcomeImage, imageUrl, R.drawable.login_in, new GlideHelper.onRequestImageViewTarget() {
                    @Override
                    public void onLoadFailed(Drawable resource) {
                        // On failure the image shows the drawable handed in and drops its tap
                        // target. It then posts 260 and removes any queued 259, so the splash is
                        // not hidden after navigation starts.
                        welcomeImage.setBackground(resource);
                        welcomeImage.setOnClickListener(null);
                        if (handler != null) {
                            handler.obtainMessage(260).sendToTarget();
                            handler.removeMessages(259);
                            countDownView.setVisibility(View.GONE);
                            skipText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        welcomeImage.setOnClickListener(StartActivity.this);
                        welcomeImage.setBackground(resource);
                        // After a QQ or WeChat login the countdown still runs but stays hidden, so
                        // there is no skip text to tap.
                        if (!thirdPartyLogin) {
                            countDownView.setVisibility(View.VISIBLE);
                            skipText.setVisibility(View.VISIBLE);
                        }
                        countDownView.start();
                        // When the countdown ends it leaves for the main page via 260, and
                        // removing any queued 259 keeps a hide request from running afterwards.
                        countDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
                            @Override
                            public void onFinish() {
                                if (handler != null) {
                                    handler.obtainMessage(260).sendToTarget();
                                    handler.removeMessages(259);
                                    countDownView.setVisibility(View.GONE);
                                    skipText.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }
                });
                break;
            case 3333:
                // 3333 is the signed-out variant. The image comes before this screen's own
                // controls rather than the main page, so both a failed load and the end of the
                // countdown post 259 instead of 260.
                GlideHelper.loadImage(welcomeImage, imageUrl, R.drawable.login_in, new GlideHelper.onRequestImageViewTarget() {
                    @Override
                    public void onLoadFailed(Drawable resource) {
                        // Unlike 4444, failure uses setImageDrawable and sets no tap target, so
                        // the image cannot open hrefUrl.
                        welcomeImage.setImageDrawable(resource);
                        if (handler != null) {
                            handler.obtainMessage(259).sendToTarget();
                            countDownView.setVisibility(View.GONE);
                            skipText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        welcomeImage.setBackground(resource);
                        // startCountDown also registers the image as a tap target, so hrefUrl can
                        // be opened while the countdown runs.
                        startCountDown();
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }
                });
                break;

            case 2222:
                // 2222 carries the BootModel from loadBootConfig. Its fields must be copied before
                // navigateAfterSplash, because both it and gotoMainPage test imageUrl.
                bootModel = (BootModel) msg.obj;
                imageUrl = bootModel.getImg();
                hrefUrl = bootModel.getHref();
                title = bootModel.getTitle();
                navigateAfterSplash();

                break;

            // 290 means the host config was rejected, and 291 means the host fallback is
            // exhausted. Navigation proceeds without boot data, so imageUrl is still unset and no
            // splash image is requested.
            case 290:
            case 291:
                navigateAfterSplash();
                break;
        }
    }

    /**
     * This is the single branch point after configuration. A stored login triggers autoLogin and
     * waits for 283. Otherwise, editMode "0" with an image waits 1000 ms and then posts 3333, and
     * every other case posts 259 at once. For example, signed out with editMode "0" and imageUrl
     * "" posts 259 immediately.
     */
    private void navigateAfterSplash() {
        if (UserInfoManager.INSTANCE.hasLogin()) {
            HttpAction.getInstance().autoLogin(AppConfig.autoLoginUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager
                    .INSTANCE.getToken(), new HttpBusinessCallback() {
                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    if (handler != null) {
                        handler.obtainMessage(283, json).sendToTarget();
                    }
                }

                @Override
                public void onFailure(Map<String, ?> map) {
                    super.onFailure(map);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast goes through runOnUiThread, so it is shown on the UI
                            // thread whichever thread delivers onFailure. 259 then hides the
                            // splash even though auto-login could not run.
                            ToastUtils.showNonEmptyToast(StartActivity.this, "无法连接服务器!请检查网络.");
                        }
                    });
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(259, 0);
                    }
                }
            });
        } else {
            if (editMode != null && editMode.equals("0")) {
                if (imageUrl != null && !imageUrl.equals("")) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(3333, 1000);
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(259, 0);
                    }
                }
            } else {
                handler.sendEmptyMessageDelayed(259, 0);
            }
        }
    }

    /**
     * Shows the countdown and skip text and makes the image tappable. When the countdown finishes,
     * it closes the loading dialog and posts 259, which hides the splash rather than navigating.
     */
    private void startCountDown() {
        welcomeImage.setOnClickListener(this);
        countDownView.setVisibility(View.VISIBLE);
        skipText.setVisibility(View.VISIBLE);
        countDownView.start();
        countDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                LoadingDialog.dismiss();
                if (handler != null) {
                    handler.obtainMessage(259).sendToTarget();
                    countDownView.setVisibility(View.GONE);
                    skipText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests boot data for AppConfig.channelType. A success code forwards responseModel.data as
     * message 2222, while a non-success code, a null body or a failed request posts 259.
     */
    private void loadBootConfig() {
        HttpAction.getInstance().getBootConfig(AppConfig.bootConfigUrl, String.valueOf(AppConfig.channelType), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                if (string != null) {
                    CommonParseModel<BootModel> responseModel = JsonUtil.getInstance().<CommonParseModel<BootModel>>fromJson(string, new
                            TypeToken<CommonParseModel<BootModel>>() {
                            }.getType());
                    if (responseModel != null) {
                        if (HttpFunction.isSuccessCode(responseModel.code)) {
                            if (handler != null) {
                                handler.obtainMessage(2222, responseModel.data).sendToTarget();
                            }
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(259, 0);
                            }
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(259, 0);
                    }
                }
            }

            @Override
            public void onFailure(Map<String, ?> map) {
                super.onFailure(map);
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(259, 0);
                }
            }
        });
    }

    /**
     * 申请系统权限
     */
    private void requestPermissions() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(StartActivity.this);
        }
        // Both callbacks only defer to the superclass, so a denied permission does not stop the
        // start sequence.
        permissionHelper.request(permissions, new PermissionCallback() {
            @Override
            public void onDenied(String deniedPermission, String currentPermission) {
                super.onDenied(deniedPermission, currentPermission);
            }

            @Override
            public void onGranted() {
            }
        });
    }

    /**
     * Called after any successful login. With editMode "0" and an imageUrl, it posts 4444 after
     * 1000 ms so the splash image is shown before leaving; otherwise it posts 260 at once. It
     * always closes the loading dialog, even when the image is still to come.
     */
    public void gotoMainPage() {
        if (editMode != null && editMode.equals("0")) {
            if (imageUrl != null && !imageUrl.equals("")) {
                handler.sendEmptyMessageDelayed(4444, 1000);
            } else {
                handler.obtainMessage(260).sendToTarget();
            }
        } else {
            handler.obtainMessage(260).sendToTarget();
        }
        LoadingDialog.dismiss();
    }

    /*显示清静网络对话框*/
    private void showCleanNetDialog() {
        // The dialog is created once and reused on later taps.
        if (cleanNetDialog == null) {
            cleanNetDialog = CleanNetDialog.newInstance();
        }
        cleanNetDialog.show(getSupportFragmentManager(), "dialog");
    }

    /*
      加载Host配置
     */
    private void loadHostConfig(String hostUrl) {
        String hostConfigUrl;
        //如果请求Host的默认走配置 则不走爬虫的动态Host
        if (useDefaultHost) {
            hostConfigUrl = EnvironmentConfig.HOST_CONFIG;
        } else {
            // With the default host off, a non-empty spider host gets EnvironmentConfig.HOST_URL_M
            // appended. An empty one falls back to the built-in HOST_CONFIG address.
            if (!TextUtils.isEmpty(hostUrl)) {
                hostConfigUrl = hostUrl + EnvironmentConfig.HOST_URL_M;
            } else {
                hostConfigUrl = EnvironmentConfig.HOST_CONFIG;
            }
        }

        HttpAction.getInstance().getHostConfig(hostConfigUrl, new HttpBusinessCallback() {

            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                //一旦成功请求则将配置信息改变为默认的模式
                useDefaultHost = true;
                // Resetting the count lets a later failure try the spider fallback again.
                hostRetryCount = 0;
                CommonParseModel<HostConfig> responseModel = JsonUtil.getInstance().<CommonParseModel<HostConfig>>fromJson(string, new
                        TypeToken<CommonParseModel<HostConfig>>() {
                        }.getType());
                if (responseModel != null) {
                    if (HttpFunction.isSuccessCode(responseModel.code)) {
                        // Boot config is requested only after this step, so loadBootConfig reads
                        // AppConfig values after the AppConfig constructor has been given the
                        // returned HostConfig.
                        new AppConfig(responseModel.data);

                        //保存Host到本地
                        EnvironmentConfig.updateCahceConfig(responseModel.data);

                        loadBootConfig();

                    } else {
                        // A non-success code or an unparsable body posts 290, which moves on
                        // without boot data rather than retrying.
                        if (handler != null) {
                            handler.obtainMessage(290).sendToTarget();
                        }
                    }

                } else {
                    if (handler != null) {
                        handler.obtainMessage(290).sendToTarget();
                    }
                }
            }

            @Override
            public void onFailure(Map<String, ?> map) {
                super.onFailure(map);
                // Clearing useDefaultHost makes the next loadHostConfig call use the spider host
                // passed to it.
                useDefaultHost = false;
                // For example, the first failure sees 0, raises it to 1 and starts the spider with
                // a 5000 ms timeout. A failure on the spider host then sees 1 and posts 291.
                if (hostRetryCount < 1) {
                    hostRetryCount++;
                    //默认的Host 没请求成功则获取爬虫的动态Host
                    new SpiderBuilder().timeout(5000).callback(StartActivity.this).url(EnvironmentConfig.PY_GET_HOST).start();
                } else {
                    if (handler != null) {
                        handler.obtainMessage(291).sendToTarget();
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Picks the profile key from the platformName set in onClick: "userID" for "qq" and
        // "weibo", and "unionid" for "weixin". Any other name sends nothing.
        switch (platformName) {
            case "qq":
                sendThirdPartyLogin(platform, "userID", "qq");
                break;
            case "weibo":
                sendThirdPartyLogin(platform, "userID", "weibo");
                break;
            case "weixin":
                sendThirdPartyLogin(platform, "unionid", "weixin");
                break;
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // An authorization error or cancel only closes the loading dialog; thirdPartyLogin stays
        // true.
        LoadingDialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LoadingDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the login callback. The cast picks the TCLoginCallback overload for the null
        // argument.
        TCLoginMgr.getInstance().setLoginCallback((TCLoginMgr.TCLoginCallback) null);

        // Recycles the bitmap if one is held and drops the reference, so it is not reused after
        // recycling.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }


    }

    /**
     * 第三方登录成功回调
     *
     * @param platform 第三方平台
     * @param key      解析用户ID的关键字
     * @param channel  第三方平台的TAG
     */
    private void sendThirdPartyLogin(Platform platform, String key, String channel) {
        // The platform's stored profile is exported as a JSON string. nickname, icon and gender
        // are read with optString, which returns "" for missing keys.
        String data = platform.getDb().exportData();
        String userID = null;
        String sex = null;
        String header_url = null;
        String nickname = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            nickname = jsonObject.optString("nickname");
            header_url = jsonObject.optString("icon");
            sex = jsonObject.optString("gender");
            if (channel.equals("qq")) {
                String qqID = jsonObject.optString(key);
                // QQ ids drop their first four characters. For example, "abcd1234" becomes "1234",
                // and an id of exactly four characters becomes "".
                userID = qqID != null && qqID.length() >= 4 ? qqID.substring(4) : "";
            } else {
                userID = jsonObject.optString(key);
            }
            // platformName, not channel, is sent as the platform type; both are "qq" or "weixin"
            // in the calls from onComplete. A successful request reaches message 261.
            HttpAction.getInstance().thirdPartyLogin(AppConfig.thirdPartyLoginUrl, platformName, userID, nickname, header_url, sex,
                    App.imei, AppConfig.channelType, new HttpBusinessCallback() {
                        @Override
                        public void onSuccess(String string) {
                            super.onSuccess(string);
                            if (handler != null) {
                                handler.obtainMessage(261, string).sendToTarget();
                            }
                        }

                        @Override
                        public void onFailure(Map<String, ?> map) {
                            super.onFailure(map);
                            // A failed request closes the loading dialog on the UI thread and
                            // shows a network toast; no handler message is posted.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                    ToastUtils.showNonEmptyToast(StartActivity.this, "无法连接服务器!请检查网络.");
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed spider lookup posts 291, so the start sequence continues without a host config.
     */
    @Override
    public void onError(Exception e) {
        if (handler != null) {
            handler.obtainMessage(291).sendToTarget();
        }
    }

    /**
     * The spider's host goes back into loadHostConfig. Because the earlier failure cleared
     * useDefaultHost, the host is combined with HOST_URL_M.
     */
    @Override
    public void onSuccess(String spiderHost, SpiderDoc doc) {
        loadHostConfig(spiderHost);
    }
}
