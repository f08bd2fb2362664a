/*
 * Hosts a WebView showing the "/webview/showbiggrab" page under AppConfig.qxWebBaseUrl and passes
 * calls between the page script and the app. initView configures the view, registers AppInterface
 * as "appInterface" and loads the page. setStartParams stores two strings, sets pageState to 2 and
 * reloads; when the load finishes, onPageFinished pushes the strings into the page's showStart
 * function. The page closes through closeWebview, and a title containing "404" also closes it;
 * both hide the view and notify the CallBack.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.view.MyWebView;

/**
 * 显示大抢任务的webView
 */
@NBSInstrumented
public class ShowbiggrabWebFragment extends BaseFragment {
    private MyWebView webView;
    private CallBack callBack;
    /**
     * Stays -1 until setStartParams runs; only the value 2 makes a finished load call showStart.
     */
    private int pageState = -1;//webView的加载状态，2：页面加载完成后调用showStart
    private AppInterface appInterface;
    /**
     * The two strings handed to the page's showStart, escaped by escapeJs before use.
     */
    private String startParam1;
    private String startParam2;

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = null;
        // With a null inflater no view is built and webView stays null, so setStartParams only
        // stores its arguments.
        if (inflater != null) {
            v = inflater.inflate(R.layout.fragment_webview, container, false);
            initView(v);
        }
        return v;
    }


    @SuppressLint("AddJavascriptInterface")
    private void initView(View v) {
        appInterface = new AppInterface(getContext());
        webView = v.findViewById(R.id.webView);
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        configureWebView();
        webView.addJavascriptInterface(appInterface, "appInterface");
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置webview拥有处理中文编码的能力
        loadShowbiggrabUrl();
    }

    private void dismissFragment() {
        if (getFragmentManager() == null) {
            return;
        }
        Fragment prev = getFragmentManager().findFragmentByTag("showbiggrabWebFragment");
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(prev);
        ft.addToBackStack(null);
        ft.commit();
    }

    // 转义后放入javascript单引号字符串
    private static String escapeJs(String value) {
        // String.valueOf turns null into "null". Backslashes are doubled first, so the escapes
        // added afterwards are not doubled again; for example it's becomes it\'s.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Bridge object exposed to the page script. JavascriptInterface calls arrive off the UI
     * thread, which is why each method posts its work to the WebView.
     */
    private class AppInterface {

        private Context context;

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        private void showStart(String cnLang, String jpLang) {
            // Called from onPageFinished. Posts a javascript: URL, so the arguments ("a", "b")
            // produce javascript:showStart('a','b').
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:showStart('" + escapeJs(cnLang) + "','" + escapeJs(jpLang) + "')");
                    }
                });
            }
        }

        @JavascriptInterface
        public void closeWebview() {
            // The page calls this to close itself; it hides the view and then notifies the
            // CallBack on the UI thread.
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideWebView();
                        if (callBack != null) {
                            callBack.onClose();
                        }
                    }
                });
            }
        }

        private AppInterface(Context context) {
            this.context = context;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);

        // The two file-URL access setters exist only from API 16, hence the guard.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // No caching, so every load, including the reload from setStartParams, fetches the page
        // again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A transparent background, together with the translucent window format set in onCreate,
        // lets the content behind show through.
        webView.setBackgroundColor(0);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // While pageState is 2, every finished load hands the stored strings to the page
                // again.
                if(pageState == 2){
                    appInterface.showStart(startParam1,startParam2);
                }
                view.invalidate();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title containing "404" is treated as a failed load and closes the view
                // the same way closeWebview does.
                if (title.contains("404")) {
                    hideWebView();
                    if (callBack != null) {
                        callBack.onClose();
                    }
                }
            }
        });
    }

    private void loadShowbiggrabUrl() {
        StringBuilder url = new StringBuilder();
        url.append(AppConfig.qxWebBaseUrl);
        url.append("/webview/showbiggrab");
        webView.loadUrl(url.toString());
        webView.setVisibility(View.VISIBLE);
    }

    public void setStartParams(String showStart, String countdown){
        // The state is set before loading so onPageFinished sees it; if the view is not built yet,
        // the first load in initView uses the stored values.
        pageState = 2;
        this.startParam1 = showStart;
        this.startParam2 = countdown;
        if(webView != null){
            loadShowbiggrabUrl();
        }
    }

    public void hideWebView() {
        webView.setVisibility(View.GONE);
        // Loading a blank page replaces the shown page, so its scripts stop running.
        webView.loadUrl("about:blank");
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The bridge methods check webView for null before posting, so calls after this point
            // do nothing.
            if (webView != null) {
                webView.removeAllViews();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending message and callback on the shared handler once the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public interface CallBack {
        void onClose();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
