/*
 * Hosts a WebFragment page described by a WebTransportModel passed in the intent. start puts that
 * model plus the current user and login models into the intent. setViewData reads them back,
 * pushes any present user and login models into UserInfoManager, sets the title, wires the toolbar
 * callback and hands the model to the fragment. Back key presses, navigation taps and activity
 * results all go to the fragment, and the NBS overrides wrap each lifecycle call for tracing.
 */
package com.calrovel.live.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.ut.ClickUtil;
import com.calrovel.live.R;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.utils.PubUtils;
import com.galmeto.base.SimpleBaseActivity;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;

/**
 * 类注释 ：WebView页面.</br>
 */
@NBSInstrumented
public class WebActivity extends SimpleBaseActivity {

    /**
     * Found by id in setViewData; every back path and onActivityResult dereference it, so they
     * rely on setViewData having run.
     */
    private WebFragment webFragment;
    WebTransportModel transportModel;
    private UserInfoModel userInfo;
    private LoginModel loginInfo;

    @Override protected int requestLayoutId() {
        return R.layout.activity_new_web;
    }

    @Override protected int requestNavigationIcon() { return R.drawable.icon_nav_back; }

    private boolean canGoBack() {
        // Always true: the fragment goes back in the page's history, or else finishes the activity.
        return webFragment.handleBackPress();
    }

    /**
     * Forwards every result to the fragment after the base handling, whatever the request code.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,WebActivity.class.getName());
        // Back goes to the web page (its history, or else closing the activity). Any other key
        // returns false, as the default handling does.
        return keyCode == KeyEvent.KEYCODE_BACK && canGoBack();
    }

    @Override protected void setViewData(Bundle savedInstanceState) {
        PubUtils.setWindowStyle(this, true);

        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.white));

        // Initialises the manager before the updates below write into it.
        UserInfoManager.INSTANCE.init();
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.webFragment);

        // Must be present: transportModel.title is read below without a null check, so the
        // activity should be launched through start or with the same extra.
        transportModel = (WebTransportModel) getIntent().getSerializableExtra("web_url_model");
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("UserInfo");
        loginInfo = (LoginModel) getIntent().getSerializableExtra("LoginInfo");

        // Only non-null extras overwrite the stored models, so a launch without them keeps what
        // the manager already holds.
        if (userInfo != null) {
            UserInfoManager.INSTANCE.updateUserInfo(userInfo);
        }
        if (loginInfo != null) {
            UserInfoManager.INSTANCE.updateLoginModel(loginInfo);
        }


        setTitleTextColor(Color.parseColor("#2b2b2b"));
        setCenterTitleTextSize(20);
        if(!TextUtils.isEmpty(transportModel.title)){
            setTitle(transportModel.title);
        }

        // Lets the page hide or show the toolbar; GONE also removes the toolbar's space from the
        // layout.
        webFragment.setToolbarCallBack(new WebFragment.ToolbarCallBack() {
            @Override public void onToolbarShown(boolean show) {
                getToolbar().setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        webFragment.setTransportModel(transportModel);
        // Sets the icon again and routes navigation taps through the fragment's back handling.
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                // ClickUtil.canClick throttles repeated taps so one tap does not go back several
                // pages. handleBackPress goes back in the page's history, else finishes the activity.
                if (ClickUtil.canClick()) webFragment.handleBackPress();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The extra keys here must match those read in setViewData. The user and login models go along
     * as a snapshot, so the new activity can restore them into UserInfoManager.
     */
    public static void start(Context context, WebTransportModel transportModel) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("web_url_model", transportModel);
        starter.putExtra("UserInfo", UserInfoManager.INSTANCE.getUserInfo());
        starter.putExtra("LoginInfo", UserInfoManager.INSTANCE.getLoginInfo());
        context.startActivity(starter);
    }


    /**
     * Public field declared with the NBS instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the traced span includes the base activity's
        // creation work.
        NBSTraceEngine.startTracing(WebActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WebActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WebActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor before the base onStart, and onStop reports the
        // stop the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(WebActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WebActivity.class.getName());
        super.onStop();
    }
}
