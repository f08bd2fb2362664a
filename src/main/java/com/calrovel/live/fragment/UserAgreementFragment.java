/*
 * Displays the user agreement as a web page. onCreateView inflates the layout, binds the back
 * button and WebView, configures the WebView in initWebView and then loads a URL built from
 * EnvironmentConfig.HOST_WEB_URL and AppConfig.appName. Links tapped in the page load in the same
 * WebView because shouldOverrideUrlLoading returns false. The WebViewClient is attached through
 * NBSWebLoadInstrument so the monitoring agent sees page loads. The back button finishes the host
 * activity, and NBS calls bracket each lifecycle callback and click.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.utils.PubUtils;
import com.galmeto.base.env.EnvironmentConfig;

/**
 * 用户协议
 */

@NBSInstrumented
public class UserAgreementFragment extends BaseFragment {

    /**
     * Both views are bound in onCreateView and are null before it runs.
     */
    private ImageView backButton;
    private WebView webView;
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onClick(View v) {
         NBSActionInstrumentation.onClickEventEnter(v, this);
super.onClick(v);

        // Only the back button's id is handled; finishing the activity closes this page.
        switch (v.getId()) {
            case R.id.iv_user_agreement_back:
                getActivity().finish();
                break;
        }
NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	NBSFragmentSession.fragmentOnCreateViewBegin(UserAgreementFragment.class.getName(), "com.calrovel.live.fragment.UserAgreementFragment", container);
        PubUtils.setupFragment(this,true);
        View view = inflater.inflate(R.layout.fragment_user_agreement, container, false);
        backButton = (ImageView) view.findViewById(R.id.iv_user_agreement_back);
        webView = (WebView) view.findViewById(R.id.webView);

        backButton.setOnClickListener(this);
        // initWebView must run before loadAgreementUrl so the settings, clients and user agent
        // apply to the very first request.
        initWebView();
        loadAgreementUrl();
        NBSFragmentSession.fragmentOnCreateViewEnd(UserAgreementFragment.class.getName(), "com.calrovel.live.fragment.UserAgreementFragment");
        return view;
    }

    private void loadAgreementUrl() {
        // appName is appended without URL encoding, so it must contain only characters valid in a
        // query value. For example, "demo" gives HOST_WEB_URL + "/lanprotocolsc?app=2&tune=demo".
        webView.loadUrl(EnvironmentConfig.HOST_WEB_URL + "/lanprotocolsc?app=2&tune=" + AppConfig.appName);
    }

 @SuppressLint({"SetJavaScriptEnabled", "UseValueOf"})
    private void initWebView() {
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, plugins, file access, zoom and the app cache are enabled for whatever the
        // page loads. The last setting lets media start without a user tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);// 设置视频自动播放

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a static switch, so in debuggable builds it enables content debugging for
            // every WebView in the process, not just this one. It exists from API 19.
            webView.setWebContentsDebuggingEnabled(
                    (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets an HTTPS page load some HTTP
            // subresources, such as images, that the default mode would block.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //WebSetting图片兼容
        if (Build.VERSION.SDK_INT >= 19) {
            // The cut at 19 matches the KITKAT check above; automatic image loading is switched
            // off only on older devices.
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        //滚动条
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false);//垂直不显示

        // Wide viewport honours the page's viewport meta width, and overview mode zooms out so
        // that width fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Attaching the client through NBSWebLoadInstrument instead of webView.setWebViewClient
        // lets the agent observe loads. Apart from shouldOverrideUrlLoading, every override only
        // defers to the superclass.
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView instead of handing
                // the URL to another app.
                return  false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

        });

        // The chrome client likewise defers to the superclass except for the file chooser.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onRequestFocus(WebView webView) {
                super.onRequestFocus(webView);
            }


            @SuppressWarnings("NewApi")
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]
                            > filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this client has taken the file-chooser
                // request; this method opens no chooser itself.
                return true;
            }
        });

        webView.setBackgroundColor(Color.WHITE);
        // Still runs before any URL is loaded, so the page can use localStorage from its first
        // load.
        webSettings.setDomStorageEnabled(true);
        // The token is concatenated with no separating space, so it is glued to the end of the
        // default user agent, and pages can match it to recognise the app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "livemeng_android");
    }



public void onCreate(Bundle savedInstanceState) {
    	// Tracing starts before super.onCreate and ends after it, so the whole create step is
    	// measured.
    	NBSTraceEngine.startTracingInFragment(UserAgreementFragment.class.getName());
super.onCreate(savedInstanceState);
NBSFragmentSession.fragmentOnCreateEnd(UserAgreementFragment.class.getName());
}
    public void onPause() {
		// Pause is reported before super, passing whether the fragment was visible.
		NBSFragmentSession.getInstance().fragmentSessionPause(UserAgreementFragment.class.getName(), isVisible());
		super.onPause();		
}
public void onResume() {
		// Resume and start are bracketed by begin and end markers around the super call.
		NBSFragmentSession.fragmentSessionResumeBegin(UserAgreementFragment.class.getName(), "com.calrovel.live.fragment.UserAgreementFragment");
		super.onResume();		
		NBSFragmentSession.fragmentSessionResumeEnd(UserAgreementFragment.class.getName(), "com.calrovel.live.fragment.UserAgreementFragment");
}
public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(UserAgreementFragment.class.getName(), "com.calrovel.live.fragment.UserAgreementFragment");
super.onStart();		
		NBSFragmentSession.fragmentStartEnd(UserAgreementFragment.class.getName(), "com.calrovel.live.fragment.UserAgreementFragment");
}
}
