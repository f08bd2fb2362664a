/*
 * Shows a recharge-tips screen. onCreateView inflates the layout, pushes the top bar below the
 * status bar on API 21 and up, and makes this fragment the click listener for the back, copy and
 * open-WeChat controls. onClick then finishes the host activity, copies a recharge text to the
 * clipboard, or launches WeChat. openWechat first asks ShareSDK whether the WeChat client is valid
 * and stops with a toast if it is not. NBS instrumentation calls wrap each lifecycle callback and
 * each click so the monitoring agent can time them.
 */
package com.calrovel.live.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.utils.ToastUtils;

/**
 * 充值
 */

@NBSInstrumented
public class TipsRecharge extends BaseFragment {
    /**
     * The four views are bound in onCreateView and stay null until it has run.
     */
    ImageView backButton;
    TextView copyButton;
    LinearLayout openWechatButton;
    LinearLayout barLayout;
    public NBSTraceUnit _nbs_trace;
    
    @Override
    public void onClick(View v) {
        // The enter and exit markers bracket the whole dispatch, and no case returns early, so
        // onClickEventExit runs after both handled and unmatched taps.
        NBSActionInstrumentation.onClickEventEnter(v, this);
super.onClick(v);
        switch (v.getId()) {
            // The back and bar ids come from com.renleno.living.R and the others from this
            // package's R. All of them must exist in fragment_tips_recharge, or findViewById
            // returns null and setting the listener fails.
            case com.renleno.living.R.id.btn_back://返回
                getActivity().finish();
                break;
            case R.id.btn_copy://复制
                copyRechargeText();
                break;
            case R.id.btn_open_wechat://开启微信
                openWechat();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 开启微信
     */
    private void openWechat(){
        // This check runs before the explicit intent is built, so a device without WeChat gets a
        // toast instead of an ActivityNotFoundException from startActivityForResult.
        if(!ShareSDK.getPlatform(Wechat.NAME).isClientValid()){
            ToastUtils.showNonEmptyToast(getActivity(),"您还未安装微信客户端");
            return;
        }

        Intent intent = new Intent();
        // The explicit component targets WeChat's launcher activity. Combined with ACTION_MAIN and
        // CATEGORY_LAUNCHER, this opens WeChat as a home-screen tap would, and
        // FLAG_ACTIVITY_NEW_TASK puts it in its own task.
        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        // Request code 0 is passed.
        startActivityForResult(intent,0);
    }

    /**
     * 拷贝充值内容
     */
    public void copyRechargeText() {
        // Uses the text-only android.text.ClipboardManager. setText replaces whatever the
        // clipboard held with the recharge_str string resource.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        cmb.setText(getString(R.string.recharge_str));
        ToastUtils.showNonEmptyToast(getActivity(), "复制成功，可以发给朋友们了。");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	NBSFragmentSession.fragmentOnCreateViewBegin(TipsRecharge.class.getName(), "com.calrovel.live.fragment.TipsRecharge", container);
        View view = inflater.inflate(R.layout.fragment_tips_recharge, container, false);
        backButton = (ImageView) view.findViewById(com.renleno.living.R.id.btn_back);
        copyButton = (TextView) view.findViewById(R.id.btn_copy);
        openWechatButton = (LinearLayout) view.findViewById(R.id.btn_open_wechat);
        barLayout = (LinearLayout) view.findViewById(com.renleno.living.R.id.layout_bar);

        // On API 21 and above the bar gets a top margin of App.statusBarHeight so it is not drawn
        // under the status bar. For example, a height of 72 px starts the bar 72 px down. The new
        // params replace those from the layout file, forcing width to MATCH_PARENT and height to
        // WRAP_CONTENT.
        if (Build.VERSION.SDK_INT >= 21) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, App.statusBarHeight, 0, 0);
            barLayout.setLayoutParams(layoutParams);
        }

        // All three controls share this fragment as their listener, and onClick tells them apart
        // by view id.
        backButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        openWechatButton.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(TipsRecharge.class.getName(), "com.calrovel.live.fragment.TipsRecharge");
        return view;
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}
public void onCreate(Bundle savedInstanceState) {
    	// Tracing starts before super.onCreate so the agent measures the whole create step, and
    	// the end marker follows it.
    	NBSTraceEngine.startTracingInFragment(TipsRecharge.class.getName());
super.onCreate(savedInstanceState);
NBSFragmentSession.fragmentOnCreateEnd(TipsRecharge.class.getName());
}
public void onPause() {
		// Pause is reported before super.onPause, and isVisible() tells the agent whether the
		// fragment was on screen.
		NBSFragmentSession.getInstance().fragmentSessionPause(TipsRecharge.class.getName(), isVisible());
		super.onPause();		
}
public void onResume() {
		// Resume is bracketed by begin and end markers around the super call, as start is below.
		NBSFragmentSession.fragmentSessionResumeBegin(TipsRecharge.class.getName(), "com.calrovel.live.fragment.TipsRecharge");
		super.onResume();		
		NBSFragmentSession.fragmentSessionResumeEnd(TipsRecharge.class.getName(), "com.calrovel.live.fragment.TipsRecharge");
}
public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(TipsRecharge.class.getName(), "com.calrovel.live.fragment.TipsRecharge");
super.onStart();		
		NBSFragmentSession.fragmentStartEnd(TipsRecharge.class.getName(), "com.calrovel.live.fragment.TipsRecharge");
}
}
