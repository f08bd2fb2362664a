/*
 * Shows a full-screen dialog that cannot be cancelled, loads a web page into a WebView, and asks
 * the user to accept or decline. onCreateView sets it up in a fixed order: initView finds the
 * views, configureWebView sets up the WebView, loadPrivacyPage loads the URL, and then the buttons
 * get their click handlers. Either button stores the choice as a boolean under
 * "cleannet"/"cleannetread", tells the optional CleanNetListener, and dismisses the dialog. The
 * lifecycle overrides bracket each superclass call with tracing calls.
 */
package com.calrovel.live.fragment;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.env.EnvironmentConfig;

@NBSInstrumented
public class CleanNetDialog extends DialogFragment implements View.OnClickListener {

    WebView webView;
    /**
     * 不同意
     */
    TextView cancelButton;
    /**
     * 同意
     */
    TextView confirmButton;


    /**
     * Optional. While it is null, the buttons still save the choice and dismiss the dialog.
     */
    private CleanNetListener listener;
    public NBSTraceUnit traceUnit;

    /**
     * Creates an instance without arguments; the caller attaches a listener separately through
     * setListener.
     */
    public static CleanNetDialog newInstance() {
        return new CleanNetDialog();
    }

    private void initView(View view) {
        webView = view.findViewById(R.id.webStart);
        cancelButton = view.findViewById(R.id.btnCancel);
        // The confirm button id comes from the com.galmeto.im resource class, and onClick switches
        // on that same id.
        confirmButton = view.findViewById(com.galmeto.im.R.id.btnConfirm);
    }

    private void loadPrivacyPage() {
        String mHomePageUrl;
        // Built from HOST_WEB_URL, the path /privacysc, the fixed parameter app=2, and tune set to
        // AppConfig.appName. appName is concatenated as is, without URL encoding.
        mHomePageUrl = EnvironmentConfig.HOST_WEB_URL + "/privacysc?app=2&tune=" + AppConfig.appName;
        webView.loadUrl(mHomePageUrl);
    }



    /**
     * Must run after initView, because every step uses the webView field. It also sets the WebView
     * client and the Chrome client that handle page events.
     */
    private void configureWebView() {
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //设置支持javascript脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging is enabled only when the application's flags include
            // FLAG_DEBUGGABLE.
            WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop onward, compatibility mode lets an HTTPS page load some HTTP content.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Images load automatically only from API 19 onward.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A color of 0 is fully transparent, so the dialog's background shows behind the page.
        webView.setBackgroundColor(0);

        webView.getSettings().setDomStorageEnabled(true);
        // The suffix is appended with no separator; for example, an agent ending in
        // "Safari/537.36" becomes "...Safari/537.36livemeng_android".
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + "livemeng_android");

        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link it follows itself, inside this
                // dialog.
                return false;
            }


            // The page-event overrides here only call through to the superclass.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }
        };

        // The client is installed through the tracing helper rather than by calling
        // webView.setWebViewClient directly.
        NBSWebLoadInstrument.setWebViewClient(webView,webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onRequestFocus(WebView webView) {
                super.onRequestFocus(webView);
            }



            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true claims the file-chooser request, but filePathCallback is never
                // called here, so the page receives no file.
                return true;
            }

        });
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Can be called before the dialog is shown or while it is showing; the last listener set is
     * the one the buttons call.
     */
    public void setListener(CleanNetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // In both branches the preference is written first, then the listener runs, then dismiss
        // closes the dialog. Cancel stores false and calls cancel(); confirm stores true and calls
        // onConfirm().
        switch (v.getId()) {
            case R.id.btnCancel:
                SharedPreferencesTool.put(getActivity(), "cleannet", "cleannetread", false);
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            // The confirm id comes from the com.galmeto.im resource class, matching the lookup in
            // initView.
            case com.galmeto.im.R.id.btnConfirm:
                SharedPreferencesTool.put(getActivity(), "cleannet", "cleannetread", true);
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            default:
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface CleanNetListener {
        void onConfirm();

        void cancel();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(CleanNetDialog.class.getName());
        super.onCreate(savedInstanceState);
        // Applies the TranslucentNoTitle theme; this must happen in onCreate, before the dialog
        // window is created.
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);
        NBSFragmentSession.fragmentOnCreateEnd(CleanNetDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CleanNetDialog.class.getName(),
                "com.calrovel.live.fragment.CleanNetDialog", container);
        View view = inflater.inflate(R.layout.dialog_clean_net, container, false);
        initView(view);
        this.configureWebView();
        loadPrivacyPage();
        // Back presses and touches outside no longer close the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(CleanNetDialog.class.getName(),
                "com.calrovel.live.fragment.CleanNetDialog");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CleanNetDialog.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CleanNetDialog.class.getName(),
                "com.calrovel.live.fragment.CleanNetDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CleanNetDialog.class.getName(),
                "com.calrovel.live.fragment.CleanNetDialog");
    }

    /**
     * Tracing calls bracket the superclass call, as in onPause and onResume.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(CleanNetDialog.class.getName(), "com.calrovel.live.fragment.CleanNetDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CleanNetDialog.class.getName(), "com.calrovel.live.fragment.CleanNetDialog");
    }
}
