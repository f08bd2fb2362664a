/*
 * Shows a WebFragment page with its own header in place of the toolbar. initView binds a title
 * view plus back and finish buttons, and setViewData reads the same three extras as WebActivity
 * and hands the transport model to the fragment. The back button and back key go to the fragment,
 * while the finish button closes the activity at once. Unlike WebActivity, the user and login
 * models read from the intent are kept in fields only and are not passed to UserInfoManager.
 */
package com.calrovel.live.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.utils.PubUtils;
import com.galmeto.base.SimpleBaseActivity;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.R;

/**
 * 类注释 ：主播 后台
 */
@NBSInstrumented
public class WebAnchorBackStageActivity extends SimpleBaseActivity implements View.OnClickListener {

    private WebFragment webFragment;
    private TextView titleView;
    private ImageView backButton;
    private ImageView finishButton;
    WebTransportModel transportModel;
    private UserInfoModel userInfo;
    private LoginModel loginInfo;

    /**
     * Same extra keys and snapshot as WebActivity.start; setViewData reads them back under these
     * names.
     */
    public static void start(Context context, WebTransportModel transportModel) {
        Intent starter = new Intent(context, WebAnchorBackStageActivity.class);
        starter.putExtra("web_url_model", transportModel);
        starter.putExtra("UserInfo", UserInfoManager.INSTANCE.getUserInfo());
        starter.putExtra("LoginInfo", UserInfoManager.INSTANCE.getLoginInfo());
        context.startActivity(starter);
    }

    /**
     * Turns the base toolbar off; navigation uses the ivWebBack and ivWebFinish buttons bound in
     * initView instead.
     */
    @Override protected boolean isToolBarEnable() {
        return false;
    }

    /**
     * Passes the fragment's handleBackPress result straight to onKeyDown.
     */
    private boolean canGoBack() {
        return webFragment.handleBackPress();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // tvTitle comes from the im module's R, while the other ids come from com.calrovel.live.R.
        // Both must exist in the merged layout.
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(com.calrovel.live.R.id.ivWebBack);
        finishButton = findViewById(com.calrovel.live.R.id.ivWebFinish);

        // Both buttons share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Switches on the view id; any other id matches no case, and only the instrumentation
        // calls run.
        switch (v.getId()) {
            case com.calrovel.live.R.id.ivWebBack:
                // Guards against a tap before setViewData has assigned the fragment.
                if (webFragment != null) {
                    // The back button calls goBackOrFinish, while the back key goes through
                    // handleBackPress via canGoBack.
                    webFragment.goBackOrFinish();
                }
                break;
            case com.calrovel.live.R.id.ivWebFinish:
                // Closes the activity regardless of the page's history.
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,WebAnchorBackStageActivity.class.getName());
        // As in WebActivity, back goes to the web page; all other keys return false.
        return keyCode == KeyEvent.KEYCODE_BACK && canGoBack();
    }

    @Override protected int requestLayoutId() {
        // Sets the window style here, before the layout id is returned, passing false where
        // WebActivity passes true in setViewData.
        PubUtils.setWindowStyle(this, false);
        return com.calrovel.live.R.layout.activity_web_anchor_back_stage_layout;
    }

    @Override protected void setViewData(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(getResources().getDrawable(com.calrovel.live.R.color.white));

        UserInfoManager.INSTANCE.init();
        // Assigned here, so onKeyDown, canGoBack and onActivityResult depend on setViewData having
        // run; only onClick checks for null.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(com.calrovel.live.R.id.webFragment);

        // Must be non-null: its title is read below without a check.
        transportModel = (WebTransportModel) getIntent().getSerializableExtra("web_url_model");
        // Kept in fields only; nothing in this class passes them on.
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("UserInfo");
        loginInfo = (LoginModel) getIntent().getSerializableExtra("LoginInfo");

        setTitleTextColor(Color.parseColor("#2b2b2b"));
        setCenterTitleTextSize(20);
        if (!TextUtils.isEmpty(transportModel.title)) {
            setTitle(transportModel.title);
        }
        // Hands the page model to the fragment last, after the window background and title are
        // set.
        webFragment.setTransportModel(transportModel);
    }


    /**
     * Public NBS trace field; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in WebActivity, tracing starts before super.onCreate and ends once it returns.
        NBSTraceEngine.startTracing(WebAnchorBackStageActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WebAnchorBackStageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WebAnchorBackStageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the state monitor before the base calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(WebAnchorBackStageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WebAnchorBackStageActivity.class.getName());
        super.onStop();
    }
}
