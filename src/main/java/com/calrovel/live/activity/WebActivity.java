/*
 * Hosts a full-screen WebView that loads the page described by a WebTransportModel from the
 * launching intent, adding time and appnum query parameters and a Referer header. Pages talk to
 * the app through AppInterface, registered as window.appInterface. Scripts can ask for share
 * dialogs, copy-and-open-chat-client actions or user data. The activity pushes user id, token,
 * agent and VIP data back by loading javascript: URLs, but only while the current page's host
 * matches the launch URL's host, as tracked through currentPageUrl. Image uploads pass from
 * onShowFileChooser through openImagePicker and onActivityResult back to the stored callback, and
 * pickingImage stops onResume from reloading the page meanwhile.
 */
package com.calrovel.live.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.ShareInvite;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.model.shareuser;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.ThirdShareDialog;
import com.galmeto.base.helper.UserInfoManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class WebActivity extends BaseActivity {

    /**
     * Created in code by initHandlers rather than inflated, and set to null in onDestroy, which is
     * why the runnables started from the JS bridge check it before use.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private LinearLayout webContainer;
    /**
     * Pending callback from onShowFileChooser; handleFileChooserResult hands it the picked URIs or
     * null, then clears it so a later result cannot deliver a second time.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Set just before the picker is launched and cleared by the next onResume, so the return from
     * the picker skips the reload that onResume otherwise performs.
     */
    private boolean pickingImage;
    private static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    /**
     * Built in onCreate from transportModel.url plus the time and appnum parameters; also the
     * target that back-press and onResume reload.
     */
    private String url = null;
    private WebTransportModel transportModel;
    private Map<String, String> extraHeaders;
    private AppInterface jsInterface;
    /**
     * Filled asynchronously by loadShareLink; shareBtn uses whatever value is here at tap time, so
     * it stays empty until the response arrives.
     */
    private String shareLink = "";
    private String vipLevel = "";
    private String agentId = "";
    /**
     * Written on the UI thread in onPageStarted and read by isHomePage from bridge calls, which
     * WebView runs on its own thread; volatile makes the newest page URL visible there.
     */
    private volatile String currentPageUrl;
    public NBSTraceUnit traceUnit;

    /**
     * Requests the user's share path with the current user id and token, parses the response as
     * CommonParseModel<shareuser> and stores the share path in shareLink for later use by
     * shareBtn.
     */
    private void loadShareLink(){
        httpAction.requestShareUser(AppConfig.userShareUrl, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback(){
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        CommonParseModel<shareuser> surlModel = JsonUtil.getInstance().fromJsonWithType(content,
                                new TypeToken<CommonParseModel<shareuser>>() {
                                }.getType());
                        //分享链接
                        shareLink = surlModel.data.getShare_path();
                    }
                });
    }

    /**
     * Configures the settings, the bridge, download handling and both clients; initHandlers must
     * run first so that webView and jsInterface exist.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        //滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        webView.getSettings().setJavaScriptEnabled(true);//启用js
        // Exposes every @JavascriptInterface method of AppInterface to page scripts as
        // window.appInterface.
        webView.addJavascriptInterface(jsInterface, "appInterface");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);//设置可以播放的内容 后台播放播放音频的插件
        webView.getSettings().setAllowFileAccess(true);//是否可访问文件
        //支持缩放
        webView.getSettings().setSupportZoom(true);//支持通过gesture手势或者使用setDisplayZoomControls编写代码时进行屏幕缩放

        //设置缓存
        webView.getSettings().setAppCacheEnabled(true);//启用Application Caches
        //支持自动播放
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);//是否需要用户手势媒体播放。默认true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //启用chrome调试-打开chrome浏览器://inspect（仅调试包）
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许混合内容（兼容模式）
        }

        //支持图片自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);//开启图片自动加载
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        //下载监听 交给外部应用打开
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);//是否支持viewport属性，默认值 false | 页面通过`<meta name="viewport" ... />`自适应手机屏幕
        webView.getSettings().setLoadWithOverviewMode(true);//页面宽度一浏览器wideViewport设置为内容宽度
        webView.setBackgroundColor(Color.TRANSPARENT);//背景色透明
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.getSettings().setDomStorageEnabled(true);//设置是否启用了DOM存储API。默认false
        // The suffix is appended with no separator, so a page can only detect the app by a
        // substring match on the user agent.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "livemeng_android");

        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // On every finished load the bridge methods are called directly here on the UI
                // thread; each one returns early unless isHomePage holds, so pages on other hosts
                // receive no user data.
                if(jsInterface != null){
                    try{
                        // Throws NumberFormatException if the user id string is not numeric; the
                        // catch below swallows it, and the remaining pushes and function
                        // definitions are then skipped.
                        jsInterface.buy(Long.parseLong(UserInfoManager.INSTANCE.getUserIdtoString()));
                        jsInterface.jsUserInfo();
                        jsInterface.buyVip();
                        jsInterface.rechargeGold();
                        if (WebActivity.this.webView != null) {
                            // Defines global invite and shareBtn functions in the page that
                            // forward to the bridge, so page code can call them without
                            // referencing appInterface.
                            WebActivity.this.webView.loadUrl("javascript:" + "function invite(str) {window.appInterface.invite(str)}");
                            WebActivity.this.webView.loadUrl("javascript:" + "function shareBtn(str) {window.appInterface.shareBtn(str)}");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded before the load proceeds, so isHomePage reflects the page being loaded
                // rather than the previous one.
                currentPageUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                if (s == null) return false;
                try {
                    // Only these external schemes leave the WebView; any other URL returns false
                    // and loads in place.
                    if (s.startsWith("weixin://") //微信
                            || s.startsWith("alipays://") //支付宝
                            || s.startsWith("mailto://") //邮件
                            || s.startsWith("tel://")//电话
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        // Throws when no installed app handles the scheme, which leads to the
                        // catch below.
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // The chat scheme gets its own install prompt; every other failing scheme
                    // shows the payment-app install message.
                    if (s.startsWith("weixin://")) {
                        ToastUtils.showNonEmptyToast(getApplicationContext(), "请安装微信客户端");
                    } else {
                        ToastUtils.showNonEmptyToast(getApplicationContext(), getString(R.string.ailpay_install));
                    }
                    return false;
                }
                return false;
            }
        };
        // Registers the client through the instrumentation helper so page loads are traced; the
        // instanceof test holds whenever webView is non-null.
        if(webView instanceof WebView){
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }else {
            webView.setWebViewClient(webViewClient);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Lets the instrumentation library inject its JS monitor as loading progresses.
                NBSWebChromeClient.initJSMonitor(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and is not made visible again
                // anywhere in this class.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }

            //file upload
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // Returning true obliges the activity to answer the callback later, which
                // handleFileChooserResult does after the picker returns.
                filePathCallback = callback;
                openFileChooser();
                return true;
            }
        });
    }

    /**
     * 复制文本后打开微信客户端，未安装时提示
     *
     */
    private void shareToWechat(String shareType) {
        // Copies first, so the text is on the clipboard even when the client check fails and only
        // a toast is shown.
        copyToClipboard(shareType);
        // Checks for the client through ShareSDK's Wechat platform before starting its launcher
        // activity directly by component name.
        if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
            ToastUtils.showNonEmptyToast(getApplicationContext(), getString(R.string.wchat_install));
            return;
        } else {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Creates the WebView in code at match-parent size and adds it to the container layout; also
     * creates the bridge object that initWebView later registers.
     */
    private void initHandlers(){
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        jsInterface = new AppInterface(this);
        webContainer = findViewById(R.id.layou);
        webView = new WebView(this);
        LinearLayout.LayoutParams paramsWebview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(paramsWebview);
        webContainer.addView(webView);
    }

    private void openFileChooser() {
        openImagePicker(FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Compares the current page's host with the launch URL's host, ignoring case, so a host that
     * differs only in letter case still matches. A null currentPageUrl or a URL without a host
     * gives false. Needs transportModel to have been set in onCreate.
     */
    private boolean isHomePage() {
        String pageUrl = currentPageUrl;
        String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(transportModel.url).getHost());
    }

    public
    void copyToClipboard(String shareType){
        ClipboardManager clip = null;
        clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older text-only ClipboardManager API, so only plain text is stored.
        clip.setText(shareType);
    }

    /**
     * Installs the layout's toolbar as the action bar with the given title and a white-tinted back
     * arrow; clicks on the arrow arrive as android.R.id.home in onOptionsItemSelected.
     */
    public void setupToolbar(String title){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar) {
            // 设置标题与白色返回按钮
            actionBar.setTitle(title);
            Drawable drawable = getResources().getDrawable(R.drawable.nav_back_white);
            drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    // 重写onActivityResult方法，处理文件选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled; the request code 0 used for the chat-client launch is
        // ignored.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // 如果 filePathCallback 不存在，说明没有可处理的文件选择事件
            if (filePathCallback == null) {
                return;
            }
            // 如果 filePathCallback 不为空，则处理文件选择结果
            if (filePathCallback != null) {
                // 调用 handleFileChooserResult 处理文件选择结果
                handleFileChooserResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(WebActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initHandlers();
        initWebView();
        //加载连接
        if (getIntent().getExtras() != null) {
            // The launch intent must carry a serialized WebTransportModel under msgBanner, because
            // the code below dereferences transportModel unconditionally.
            transportModel = (WebTransportModel) this.getIntent().getSerializableExtra("msgBanner");
            vipLevel = transportModel.vipLevel;
            agentId = transportModel.agentId;
        }
        // Appends a cache-busting time parameter with the right separator, then appnum the same
        // way. For example, page becomes page?time=<millis>&appnum=2, and page?a=1 becomes
        // page?a=1&time=<millis>&appnum=2.
        if(transportModel.url.contains("?")){
            url = transportModel.url + "&time=" + System.currentTimeMillis();
        } else {
            url = transportModel.url + "?time=" + System.currentTimeMillis();
        }
        // After the time step url always contains a question mark, so this branch always takes the
        // ampersand form.
        if(url.contains("?")){
            url = url + "&appnum=2";
        } else {
            url = url + "?appnum=2";
        }
        extraHeaders = new HashMap<>();
        // Sent as a Referer with each loadUrl(url, extraHeaders) call; the back-press reload and
        // the javascript: calls send no extra headers.
        extraHeaders.put("Referer",AppConfig.qxApiBaseUrl);
        setupToolbar(transportModel.title);
        loadShareLink();
        // Loads now unless the URL mentions anniversary without updateIDcard; onResume, which runs
        // right after, applies its own rule and may load the same URL again.
        if (url.contains("updateIDcard") || !url.contains("anniversary")) {
            webView.loadUrl(url, extraHeaders);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Clears the static WindowManager reference held inside the WebView internals before
        // teardown; on implementations without those fields the call only prints the exception.
        fixWebViewWindowManager((WindowManager) null);
        super.onDestroy();
        if(webView != null){
            // The WebView is destroyed before it is detached and the field is nulled, after which
            // the bridge runnables' null checks skip their work.
            webView.destroy();
        }
        try{
            if(this.webView != null) {
                this.webView.removeAllViews();
                this.webView = null;
            }
            if(this.webContainer != null){
                this.webContainer.removeAllViews();
            }
            // Unregisters the activity from the app object; any exception in this cleanup is
            // printed and ignored.
            App.unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WebActivity.class.getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes back inside the WebView only when it has history and the current URL does not
            // contain the launch URL; on the launch page, or with no history, back closes the
            // activity.
            if (webView.canGoBack() && !webView.getUrl().contains(transportModel.url)) {
                //check if URL matches the specified line
                boolean isMatchingUrl = webView.getUrl().contains("https://mclient.alipay.com/home/");

                if (isMatchingUrl) {
                    // Clear the WebView history and load the initial URL
                    webView.clearHistory();
                    webView.loadUrl(url);
                } else {
                    // The WebView can go back in its history
                    webView.goBack();
                }
                return true;
            } else {
                // The WebView cannot go back, so finish the activity
                finish();
                return true;
            }
        }
        // Other keys are reported as unhandled without calling super.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items inflated, so the action bar shows only the title and the back
        // arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item,this);
        // The instrumentation exit hook runs on both paths before returning, which pairs it with
        // the enter hook above.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                boolean handled = super.onOptionsItemSelected(item);
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return handled;
        }
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            // Pauses the WebView together with the activity; onResume resumes it.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WebActivity.class.getName());
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // onActivityResult runs before onResume, so the picked file has already reached the page
        // by the time the flag is cleared here.
        if (pickingImage) {
            // Coming back from the image picker keeps the page and the file handed to it.
            pickingImage = false;
        } else if (url.contains("shares")) {
            // For URLs containing shares the page is posted instead: the user id is appended to
            // the base URL, and that same string, encoded as UTF-8, is sent as the POST body.
            String postUrl = transportModel.url + UserInfoManager.INSTANCE.getUserIdtoString();
            try{
                webView.postUrl(postUrl, postUrl.getBytes("UTF-8"));
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        } else {
            // Otherwise the built url is reloaded on every resume unless it names updateIDcard or
            // anniversary, which refreshes the page after the user returns from another screen.
            if (!url.contains("updateIDcard") && !url.contains("anniversary")) {
                webView.loadUrl(url, extraHeaders);
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Launches an image pick intent for the given request code and sets pickingImage, so the
     * return trip does not reload the page.
     */
    public void openImagePicker(int requestCode) {
        Intent intent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KITKAT (4.4) and later
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        } else {
            // Before KITKAT (4.4)
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }

        pickingImage = true;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the URI array for filePathCallback. On success with data it holds one entry per
     * ClipData item, and that is replaced by the single data URI whenever getDataString is
     * non-null. A cancel or missing data passes null, which the WebView treats as no file chosen.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(results);
            // Clearing the callback means it receives a value only once per chooser request.
            filePathCallback = null;
        }
    }

    //通过反射替换WebView内部ConfigCallback持有的WindowManager
    public void fixWebViewWindowManager(WindowManager windowManager) {
        try {
            Class<?> clsWebView = WebView.class;
            Field mWebViewCore = clsWebView.getDeclaredField("mWebViewCore");
            Class<?> clsWebViewCore = mWebViewCore.getType();

            Field mBrowserFrame = clsWebViewCore.getDeclaredField("mBrowserFrame");
            Class<?> clsBroserFrame = mBrowserFrame.getType();

            Field sConfigCallback = clsBroserFrame.getDeclaredField("sConfigCallback");
            Class<?> clsConfigCallback = sConfigCallback.getType();
            sConfigCallback.setAccessible(true);

            Object objConfigCallback = sConfigCallback.get(null);
            if (objConfigCallback == null) {
                return;
            }

            Field mWindowManager = clsConfigCallback.getDeclaredField("mWindowManager");
            mWindowManager.setAccessible(true);
            mWindowManager.set(objConfigCallback, windowManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands each download to whichever app handles ACTION_VIEW for the URL, instead of downloading
     * inside the WebView.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * Js调用API
     */
    class AppInterface {

        private Context context;

        private AppInterface(Context context) {
            this.context = context;
        }

        /**
         * Bridge methods run on a WebView background thread, so UI work is posted to the WebView
         * or the UI thread. This one shows an info dialog whose confirm button copies a fixed text
         * and opens the chat client.
         */
        @JavascriptInterface
        public void onClickShowToast(){
            WebActivity.this.webView.post(new Runnable() {
                @Override
                public void run() {
                    CommDialog commDialog = new CommDialog();
                    commDialog.showDialog(WebActivity.this,"活动介绍",getString(R.string.wechat_recharge_info),
                            true,R.color.color_ff9600,"复制公众号并打开微信"
                            ,"",new CommDialog.Callback(){

                                @Override
                                public void onConfirm() {
                                    shareToWechat("示例会员");
                                }

                                @Override
                                public void onCancel() { }

                            });
                }
            });
        }

        @JavascriptInterface
        public void onOpenWechat(){
            WebActivity.this.webView.post(new Runnable() {
                @Override
                public void run() {
                    shareToWechat("示例会员");
                }
            });
        }

        @JavascriptInterface
        public void buy(final long uid) {
            // Calls the page's global buy function with the numeric uid, so uid 42 loads
            // javascript:buy(42); nothing happens when the page is off the launch host.
            if (!isHomePage()) return;
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (WebActivity.this.webView != null) {
                        webView.loadUrl("javascript:" + "buy(" + uid + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void buyVipSucc(String uid, String anchorID, String integral) {
            WebActivity.this.webView.post(new Runnable() {
                @Override
                public void run() {
                    if (anchorID != null && !anchorID.isEmpty()) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("integral", anchorID);
                        setResult(2, mIntent);
                    }
                }
            });
        }

        @JavascriptInterface
        public void jsUserInfo() {
            if (!isHomePage()) return;
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String arg = "\"" + UserInfoManager.INSTANCE.getUserIdtoString() + "\","
                            + "\"" + (UserInfoManager.INSTANCE.getUserInfo().getAvatar() == null ? "" : UserInfoManager.INSTANCE.getUserInfo().getAvatar()) + "\","
                            + "\"" + UserInfoManager.INSTANCE.getUserInfo().getNickname() + "\","
                            + "\"" + agentId + "\","
                            + "\"" + UserInfoManager.INSTANCE.getToken() + "\","
                            + "\"" + 2 + "\"";
                    if (WebActivity.this.webView != null) {
                        webView.loadUrl("javascript:" + "uinfo(" + arg + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void buyVip() {
            if (!isHomePage()) return;
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String arg = "\"" + UserInfoManager.INSTANCE.getUserIdtoString() + "\","
                            + "\"" + agentId + "\","
                            + "\"" + vipLevel + "\"";
                    if (WebActivity.this.webView != null) {
                        webView.loadUrl("javascript:" + "appbuyvip(" + arg + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void rechargeGold() {
            if (!isHomePage()) return;
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String arg = "\"" + UserInfoManager.INSTANCE.getUserIdtoString() + "\","
                            + "\"" + agentId + "\","
                            + "\"" + UserInfoManager.INSTANCE.getToken() + "\","
                            + "\"" + UserInfoManager.INSTANCE.getUserName() + "\"";
                    if (WebActivity.this.webView != null) {
                        webView.loadUrl("javascript:" + "rechargegold(" + arg + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void invite(String shareInfo) {
            final ShareInvite shareInviteInfoModel = JsonUtil.getInstance().fromJson(shareInfo, ShareInvite.class);
            if (!shareInviteInfoModel.isFinish() && shareInviteInfoModel.getPerson() < 50) {
                WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ThirdShareDialog shareDialog = new ThirdShareDialog(WebActivity.this, shareInviteInfoModel, UserInfoManager.INSTANCE.getUserIdtoString(), false);
                        shareDialog.show();
                    }
                });
            }
        }

        @JavascriptInterface
        public String userInfo() {
            HashMap<String, String> map = new HashMap<>();
            if (!isHomePage()) {
                return JsonUtil.getInstance().toJson(map);
            }
            map.put("uid", UserInfoManager.INSTANCE.getUserIdtoString());
            map.put("avatar", UserInfoManager.INSTANCE.getUserInfo().getAvatar());
            map.put("nickname", UserInfoManager.INSTANCE.getUserInfo().getNickname());
            map.put("token", UserInfoManager.INSTANCE.getToken());
            map.put("anchorID", transportModel.agentId);
            map.put("appnum", String.valueOf(2));
            map.put("appChanic", AppConfig.appName);
            return JsonUtil.getInstance().toJson(map);
        }

        /**
         * 邀请好友
         */
        @JavascriptInterface
        public void shareBtn(String str) {
            final ShareInvite inviteInfo = new ShareInvite();
            inviteInfo.setContent("欢迎来到示例直播!");
            inviteInfo.setTitle("示例直播");
            inviteInfo.setLink(shareLink);
            inviteInfo.setAvatar("http://s.example/default/user-avatar.png");
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThirdShareDialog shareDialog = new ThirdShareDialog(WebActivity.this, inviteInfo, UserInfoManager.INSTANCE.getUserIdtoString(), false);
                    shareDialog.show();
                }
            });
        }

        /**
         * 分享js传入分享样式
         */
        @JavascriptInterface
        public void shareJsBtn(String shareInfo) {
            final ShareInvite inviteInfo = JsonUtil.getInstance().fromJson(shareInfo, ShareInvite.class);
            inviteInfo.setContent(inviteInfo.getContent());
            inviteInfo.setTitle(inviteInfo.getTitle());
            inviteInfo.setLink(inviteInfo.getLink());
            inviteInfo.setAvatar(inviteInfo.getAvatar());
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThirdShareDialog shareDialog = new ThirdShareDialog(WebActivity.this, inviteInfo, UserInfoManager.INSTANCE.getUserIdtoString(), true);
                    shareDialog.setShareResultListener(new shareResultListener() {
                        @Override
                        public void onShareSuccess() {
                            shareResult("success");
                        }

                        @Override
                        public void onShareFail() {
                            shareResult("fail");
                        }
                    });
                    shareDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void shareResult(final String result) {
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result", result);
                    map.put("uid", UserInfoManager.INSTANCE.getUserIdtoString());
                    if (WebActivity.this.webView != null) {
                        webView.loadUrl("javascript:" + "shareresult(" + JsonUtil.getInstance().toJson(map) + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void showDetail(final String str) {
            shareToWechat(str);
        }
    }
    /**
     * Callback handed to ThirdShareDialog in shareJsBtn; its two methods become the success and
     * fail strings sent to the page.
     */
    public interface shareResultListener {

        void onShareSuccess();

        void onShareFail();

    }

    @Override
    protected void onRestart() {
        // This override and the onStart and onStop overrides below bracket the super call with
        // instrumentation hooks, so the NBS agent records each lifecycle step.
        NBSAppInstrumentation.activityRestartBeginIns(WebActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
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
