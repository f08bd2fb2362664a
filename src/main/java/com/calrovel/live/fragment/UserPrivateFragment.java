/*
 * Displays the privacy policy as a web page. onCreateView inflates the layout, binds the back
 * button and WebView, runs initWebView to set JavaScript, storage, scaling, clients and user
 * agent, and then loads a URL built from EnvironmentConfig.HOST_WEB_URL and AppConfig.appName.
 * In-page links stay in this WebView because shouldOverrideUrlLoading returns false. The back
 * button finishes the host activity when one is attached, and NBS calls bracket each lifecycle
 * callback and click for the monitoring agent.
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
 * 隐私政策
 */

@NBSInstrumented
public class UserPrivateFragment extends BaseFragment {

    /**
     * Both views are bound in onCreateView, and initWebView and loadPrivacyUrl rely on webView
     * being set by then.
     */
    private ImageView backButton;
    private WebView webView;
    public NBSTraceUnit _nbs_trace;

    private void loadPrivacyUrl() {
        // appName is appended unencoded, so it must be valid in a query value. For example, "demo"
        // yields HOST_WEB_URL + "/privacysc?app=2&tune=demo".
        webView.loadUrl(EnvironmentConfig.HOST_WEB_URL + "/privacysc?app=2&tune=" + AppConfig.appName);
    }

    @SuppressLint({"SetJavaScriptEnabled", "UseValueOf"})
    private void initWebView() {
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, plugins, file access, zoom and app cache are switched on, and media may
        // start playing without a tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);// 设置视频自动播放

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Content debugging follows the app's FLAG_DEBUGGABLE bit: on for debuggable builds,
            // off otherwise. The switch is process-wide.
            webView.setWebContentsDebuggingEnabled(
                    (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 this allows some HTTP subresources inside an HTTPS page, which the
            // default mode would refuse.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //WebSetting图片兼容
        if (Build.VERSION.SDK_INT >= 19) {
            // Automatic image loading is enabled only on API 19 and above.
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        //滚动条
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false);//垂直不显示

        // Overview mode scales the page so its viewport meta width fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Routing the client through NBSWebLoadInstrument lets the agent see page loads, and each
        // override other than shouldOverrideUrlLoading just calls the superclass.
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // False means the WebView loads the URL itself, so navigation never leaves this
                // screen.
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
                // True claims the file-chooser request for this client, and this method shows no
                // chooser.
                return true;
            }
        });

        webView.setBackgroundColor(Color.WHITE);
        // Enabled before loadPrivacyUrl runs, so DOM storage is available on the first page load.
        webSettings.setDomStorageEnabled(true);
        // The token is appended directly with no space, and the server sees it at the very end of
        // the default user agent.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "livemeng_android");
    }

    @Override
    public void onClick(View v) {
         NBSActionInstrumentation.onClickEventEnter(v, this);
super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_user_agreement_back:
                // When the fragment is no longer attached there is no activity to finish, and the
                // tap does nothing.
                if(getActivity() != null){
                    getActivity().finish();
                }
                break;
        }
NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	NBSFragmentSession.fragmentOnCreateViewBegin(UserPrivateFragment.class.getName(), "com.calrovel.live.fragment.UserPrivateFragment", container);
        PubUtils.setupFragment(this,true);
        View view = inflater.inflate(R.layout.fragment_user_private, container, false);
        backButton = (ImageView) view.findViewById(R.id.iv_user_agreement_back);
        webView = (WebView) view.findViewById(R.id.webView);

        backButton.setOnClickListener(this);
        // Configuration must precede the load, or the first request would go out with the default
        // settings and user agent.
        initWebView();
        loadPrivacyUrl();
        NBSFragmentSession.fragmentOnCreateViewEnd(UserPrivateFragment.class.getName(), "com.calrovel.live.fragment.UserPrivateFragment");
        return view;
    }

public void onCreate(Bundle savedInstanceState) {
    	// Tracing brackets super.onCreate so the agent times the full create.
    	NBSTraceEngine.startTracingInFragment(UserPrivateFragment.class.getName());
super.onCreate(savedInstanceState);
NBSFragmentSession.fragmentOnCreateEnd(UserPrivateFragment.class.getName());
}
    public void onPause() {
		// Pause is reported before super together with the visibility flag.
		NBSFragmentSession.getInstance().fragmentSessionPause(UserPrivateFragment.class.getName(), isVisible());
		super.onPause();		
}
public void onResume() {
		// Resume and start are each wrapped by begin and end markers around the super call.
		NBSFragmentSession.fragmentSessionResumeBegin(UserPrivateFragment.class.getName(), "com.calrovel.live.fragment.UserPrivateFragment");
		super.onResume();		
		NBSFragmentSession.fragmentSessionResumeEnd(UserPrivateFragment.class.getName(), "com.calrovel.live.fragment.UserPrivateFragment");
}
public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(UserPrivateFragment.class.getName(), "com.calrovel.live.fragment.UserPrivateFragment");
super.onStart();		
		NBSFragmentSession.fragmentStartEnd(UserPrivateFragment.class.getName(), "com.calrovel.live.fragment.UserPrivateFragment");
}
}
