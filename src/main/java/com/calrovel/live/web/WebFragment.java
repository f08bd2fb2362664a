/*
 * Hosts one web page inside a fragment and connects it to the app. setTransportModel builds the
 * URL and a Referer header. initView creates the WebView and starts the first load, and
 * setViewData requests share info and configures the WebView. Pages call the methods of
 * AppInterface through window.appInterface, and several of them answer by running a named
 * JavaScript function with the user's id, agent id, token or share result. The token is handed
 * over only while onAppsOwnPage finds the shown page on the host of the opened URL, which is why
 * pageUrl is kept current from onPageStarted. The image picker, onActivityResult and onFileChosen
 * carry a page's file request to the system and back.
 */
package com.calrovel.live.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.quararen.ut.MainThreadHelper;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.model.ShareInvite;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.ThirdShareDialog;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Expects setTransportModel before the view is built: initView and reloadPageUrl call
 * url.contains, and the bridge and back handling read transportModel, so without a model the first
 * of those reads throws.
 */
@NBSInstrumented
public class WebFragment extends BaseFragment<WebViewModel> {
    /**
     * Created in initView and set back to null in onDestroyView, so the posted bridge tasks check
     * it before use.
     */
    private WebView webView;
    /**
     * The opened URL plus time and appnum parameters, built by setTransportModel; this is what
     * gets loaded, while transportModel.url keeps the bare URL for the host and back-press checks.
     */
    private String url = null;
    private LinearLayout containerLayout;
    private AppInterface appInterface;
    /**
     * Ties onActivityResult to the picker opened for a page's file input; results with any other
     * request code are ignored.
     */
    private final static int fileChooserRequestCode = 10000;
    /**
     * Handed over by onShowFileChooser; it holds at most one pending request, and onFileChosen
     * answers and clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    // Set while the image picker is open: coming back from it keeps the page and the file handed to it.
    private boolean pickingImage;
    private Toolbar toolbar;
    private ToolbarCallBack toolbarCallBack;
    private ProgressBar progressBar;
    /**
     * Holds only a Referer set to the environment host; it goes out only with loadUrl calls that
     * pass headers, so the post in reloadPageUrl and the reload in handleBackPress go without it.
     */
    private Map<String, String> headers;
    private WebTransportModel transportModel;
    // The page shown, recorded on the main thread (the initial load, then onPageStarted) for the bridge's thread.
    private volatile String pageUrl;
    /**
     * Link for the fixed share in shareBtn, filled from the view model's share info and empty
     * until that arrives.
     */
    private String sharePath = "";
    /**
     * vipLevel and agentId are copied from the transport model and passed to the page as quoted
     * strings by buyVip, jsUserInfo and rechargeGold.
     */
    private String vipLevel = "";
    private String agentId = "";
    /**
     * Turned on once a page calls gameUserInfo; until then sendBottomPour drops every value.
     */
    private boolean gameActive = false;

    public interface ToolbarCallBack {
        void onToolbarShown(boolean show);
    }

    /**
     * Reports how a share dialog ended; shareJsBtn turns each outcome into a shareresult call on
     * the page.
     */
    public interface shareResultListener {
        void onShareSuccess();

        void onShareFail();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_web;
    }

    /**
     * Copies the text first, so it reaches the clipboard whether or not the client is installed;
     * then it either shows a toast that Wechat is missing or starts the client as a new task with
     * request code 0, which onActivityResult ignores.
     */
    private void openWechat(String content) {
        copyToClipboard(content);
        boolean isValid = ShareSDK.getPlatform(Wechat.NAME).isClientValid();

        if (!isValid) {
            ToastUtils.showNonEmptyToast(App.getInstance(), getString(R.string.wchat_install));
        } else {
            Intent intent = new Intent();
            // Names the client's launcher activity directly, with ACTION_MAIN and the launcher
            // category, so the client opens at its start screen.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Share URLs are posted to transportModel.url followed by the user id, with that same string
     * as the UTF-8 body. ID card, anniversary and /#/ URLs do nothing here: initView loads them
     * once, and the reload in onResume skips them. Every other URL is loaded with the Referer
     * header.
     */
    private void reloadPageUrl() {
        // The branches are tried in order, so a URL that holds both shares and /#/ is still
        // posted.
        if (url.contains("shares")) {
            String url = transportModel.url + UserInfoManager.INSTANCE.getUserIdtoString();
            try {
                // getBytes with a charset name declares UnsupportedEncodingException, although
                // UTF-8 is a charset every Java platform must support.
                webView.postUrl(url, url.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.contains("updateIDcard")) {

        } else if (url.contains("anniversary")) {

        } else if (url.contains("/#/")) {

        } else {
            webView.loadUrl(url, headers);
        }
    }

    //打开文件选择器
    private void requestImageChooser() {
        openImagePicker(fileChooserRequestCode);
    }

    class AppInterface {

        @JavascriptInterface
        public void jsUserInfo() {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Six quoted arguments go to uinfo: user id, avatar (empty when null),
                    // nickname, agentId, token (only on the app's own host) and the fixed app
                    // number 2. For user 42 without an avatar on another host this gives
                    // uinfo("42","","nick","agent","","2"). A null nickname becomes the text null.
                    String uinfo = "\"" + UserInfoManager.INSTANCE.getUserIdtoString() + "\"," +
                            "\"" + (UserInfoManager.INSTANCE.getUserInfo().getAvatar() == null ? "" :
                            UserInfoManager.INSTANCE.getUserInfo().getAvatar()) + "\"," +
                            "\"" + UserInfoManager.INSTANCE.getUserInfo().getNickname() + "\"," +
                            "\"" + agentId + "\"," +
                            "\"" + (onAppsOwnPage() ? UserInfoManager.INSTANCE.getToken() : "") + "\"," +
                            "\"" + 2 + "\"";

                    // The task runs later on the main thread, so the view may be gone by then.
                    if (webView != null) {
                        webView.loadUrl("javascript:uinfo(" + uinfo + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void onOpenWechat() {
            // Posted through the WebView, so openWechat touches the clipboard and starts an
            // activity on the main thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    openWechat("星橙会员");
                }
            });
        }

        @JavascriptInterface
        public void onClickShowToast() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Shows a dialog with the recharge info text; confirming copies the fixed name
                    // and opens Wechat, cancelling does nothing.
                    new CommDialog().showDialog(getActivity(), "活动介绍",
                            getString(R.string.wechat_recharge_info), true, R.color.color_ff9600, "复制公众号并打开微信",
                            "", new CommDialog.Callback() {
                                @Override
                                public void onConfirm() {
                                    openWechat("星橙会员");
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });
        }

        @JavascriptInterface
        public void rechargeGold() {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Four quoted strings go to rechargegold: user id, agentId, token (empty off
                    // the app's own host) and user name.
                    String rechargeInfo = "\"" + UserInfoManager.INSTANCE.getUserIdtoString() + "\"," +
                            "\"" + agentId + "\"," +
                            "\"" + (onAppsOwnPage() ? UserInfoManager.INSTANCE.getToken() : "") + "\"," +
                            "\"" + UserInfoManager.INSTANCE.getUserName() + "\"";
                    if (webView != null) {
                        webView.loadUrl("javascript:rechargegold(" + rechargeInfo + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeGame() {
            // The listener runs directly on the bridge thread, not posted, so a GameListener that
            // changes views must move to the main thread itself.
            if (gameListener != null) {
                gameListener.onGameClosed();
            }
        }

        @JavascriptInterface
        public void gotoRecharge(final String message) {
            // Confirming opens a new WebActivity on the coin recharge URL with ?uid= and the user
            // id, and passes the user id as its agentId.
            MainThreadHelper.runOnMainThread(() -> new CommDialog().showDialog(getActivity(), "余额不足", message, false, R.color.color_ff9600, "前往充值", "取消",
                    new CommDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            //前往充值
                            WebTransportModel webTransportModel = new WebTransportModel();
                            webTransportModel.url = AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.INSTANCE.getUserIdtoString();
                            webTransportModel.title = "充值";
                            webTransportModel.agentId = UserInfoManager.INSTANCE.getUserIdtoString();
                            if (!webTransportModel.url.isEmpty())
                                WebActivity.start(getActivity(), webTransportModel);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }));
        }

        @JavascriptInterface
        public String gameUserInfo() {
            // Returns JSON to the calling script at once, with uid and, on the app's own host
            // only, token. The call also marks a game as active, so sendBottomPour starts
            // forwarding.
            WebFragment.this.gameActive = true;
            HashMap userInfo = new HashMap();
            userInfo.put("uid", UserInfoManager.INSTANCE.getUserIdtoString());
            if (onAppsOwnPage()) {
                userInfo.put("token", UserInfoManager.INSTANCE.getToken());
            }

            return JsonUtil.getInstance().toJson(userInfo);
        }

        @JavascriptInterface
        public void invite(final String jsonString) {
            MainThreadHelper.runOnMainThread(() -> {
                // The share dialog opens only when the invite is not finished and getPerson() is
                // below 50; otherwise nothing happens.
                ShareInvite invite = JsonUtil.getInstance().fromJson(jsonString, ShareInvite.class);
                if (!invite.isFinish() && invite.getPerson() < 50)
                    new ThirdShareDialog(getActivity(), invite,
                            UserInfoManager.INSTANCE.getUserIdtoString(), false).showShareDialog();
            });
        }

        @JavascriptInterface
        public void shareBtn(final String jsonString) {
            // Ignores its argument and shares a fixed title, text and avatar with the link in
            // sharePath, which stays empty until observeLiveData stores share info. Pages reach it
            // through the shareBtn wrapper defined in onPageFinished.
            ShareInvite shareInvite = new ShareInvite();
            shareInvite.setContent("欢迎来到星橙直播!");
            shareInvite.setTitle("星橙直播");
            shareInvite.setLink(WebFragment.this.sharePath);
            shareInvite.setAvatar("http://static.live.example/default/user-avatar.png");
            MainThreadHelper.runOnMainThread(() -> new ThirdShareDialog(getActivity(), shareInvite,
                    UserInfoManager.INSTANCE.getUserIdtoString(), false).showShareDialog());
        }

        @JavascriptInterface
        public void shareJsBtn(final String jsonString) {
            MainThreadHelper.runOnMainThread(() -> {
            // Shares what the page sends; unlike shareBtn, it passes true to the dialog and
            // reports the outcome back through shareResult.
            ShareInvite invite = JsonUtil.getInstance().fromJson(jsonString, ShareInvite.class);
            invite.setContent(invite.getContent());
            invite.setTitle(invite.getTitle());
            invite.setLink(invite.getLink());
            invite.setAvatar(invite.getAvatar());
            ThirdShareDialog shareDialog = new ThirdShareDialog(getActivity(), invite,
                    UserInfoManager.INSTANCE.getUserIdtoString(), true);
            shareDialog.setShareResultListener(new WebFragment.shareResultListener() {
                @Override
                public void onShareSuccess() {
                    shareResult("success");
                }

                @Override
                public void onShareFail() {
                    shareResult("fail");
                }
            });
            shareDialog.showShareDialog();
            });
        }

        @JavascriptInterface
        public void bottomPour(final String content) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // The content goes unquoted into bets(...), so callers must pass a valid
                        // JavaScript expression, such as a quoted string or a JSON object.
                        webView.loadUrl("javascript:bets(" + content + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareResult(final String result) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Gives the page's shareresult function a JSON object with result (success or
                    // fail) and uid; pages may also call this method themselves.
                    HashMap params = new HashMap();
                    params.put("result", result);
                    params.put("uid", UserInfoManager.INSTANCE.getUserIdtoString());
                    if (webView != null) {
                        webView.loadUrl("javascript:shareresult(" + JsonUtil.getInstance().toJson(params) + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void buy(final long userId) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null)
                        webView.loadUrl("javascript:buy(" + userId + ")");
                }
            });
        }

        @JavascriptInterface
        public String userInfo() {
            // Built and returned on the bridge thread, because the script waits for the answer.
            HashMap userInfo = new HashMap();
            userInfo.put("uid", UserInfoManager.INSTANCE.getUserIdtoString());
            userInfo.put("avatar", UserInfoManager.INSTANCE.getUserInfo().getAvatar());
            userInfo.put("nickname", UserInfoManager.INSTANCE.getUserInfo().getNickname());
            // The token goes only to the app's own pages.
            if (onAppsOwnPage()) {
                userInfo.put("token", UserInfoManager.INSTANCE.getToken());
            }
            // anchorID comes from transportModel.agentId; jsUserInfo uses the agentId field, which
            // setTransportModel copied from the same value.
            userInfo.put("anchorID", transportModel.agentId);
            userInfo.put("appnum", String.valueOf(2));
            // appChanic and tune both carry the app name, and appnum is always 2.
            userInfo.put("appChanic", AppConfig.appName);
            userInfo.put("tune", AppConfig.appName);
            userInfo.put("v", String.valueOf(AppUtil.getVersionCode(AppCache.getContext())));
            return JsonUtil.getInstance().toJson(userInfo);
        }

        @JavascriptInterface
        public void buyVipSucc(String uid, final String integral, String ext) {
            WebFragment.this.webView.post(new Runnable() {
                @Override
                public void run() {
                    // Only integral is read: when it is non-empty, the host activity gets result
                    // code 2 with an integral extra, which is delivered when that activity
                    // finishes.
                    if (integral != null && !integral.isEmpty()) {
                        Intent data = new Intent();
                        data.putExtra("integral", integral);
                        getActivity().setResult(2, data);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showDetail(String detail) {
            // Runs openWechat directly on the bridge thread with the page's text.
            openWechat(detail);
        }

        @JavascriptInterface
        public void buyVip() {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Three quoted strings go to appbuyvip: user id, agentId and vipLevel; no
                    // token is included.
                    String buyInfo = "\"" + UserInfoManager.INSTANCE.getUserIdtoString() + "\"," +
                            "\"" + agentId + "\"," +
                            "\"" + vipLevel + "\"";

                    if (webView != null) {
                        webView.loadUrl("javascript:appbuyvip(" + buyInfo + ")");
                    }
                }
            });
        }
    }

    public void setTransportModel(WebTransportModel transportModel) {
        this.transportModel = transportModel;
        vipLevel = this.transportModel.vipLevel;
        agentId = this.transportModel.agentId;

        // The time parameter uses the current milliseconds. A bare URL ending in /pay becomes
        // /pay?time=T and /pay?x=1 becomes /pay?x=1&time=T.
        if (this.transportModel.url.contains("?")) {
            url = this.transportModel.url + "&" + "time=" + System.currentTimeMillis();
        } else {
            url = this.transportModel.url + "?" + "time=" + System.currentTimeMillis();
        }
        // After the step above url always holds a ?, so this appends &appnum=2, e.g.
        // /pay?time=T&appnum=2.
        if (url.contains("?")) {
            this.url += "&" + "appnum=" + 2;
        } else {
            this.url += "?" + "appnum=" + 2;
        }
        // Seeds pageUrl so onAppsOwnPage has a value before the first onPageStarted.
        pageUrl = url;
        headers = new HashMap<>();
        headers.put("Referer", EnvironmentConfig.HOST_URL);
    }

    /**
     * Does not download inside the WebView; the URL goes to another app through ACTION_VIEW.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebSettings() {
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(appInterface, "appInterface");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only for builds with the debuggable
            // flag.
            WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content, such as images, as
            // the platform decides.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Wide viewport with overview mode lays pages out at their own viewport width and zooms
        // out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Colour 0 is fully transparent, so the container shows through until the page paints.
        webView.setBackgroundColor(0);
        webView.getSettings().setDomStorageEnabled(true);

        String userAgent = webView.getSettings().getUserAgentString();
        // The marker is appended with no separator, so a user agent ending in Safari/537.36 ends
        // in Safari/537.36livemeng_android, and pages must match it as a substring.
        userAgent += "livemeng_android";
        webView.getSettings().setUserAgentString(userAgent);

        NBSWebViewClient nbsWebViewClient = new NBSWebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each finished load, this calls buy, uinfo, appbuyvip and rechargegold on
                // the page. The user id is parsed first; if it is not numeric, the exception is
                // caught and logged and none of the later calls run.
                super.onPageFinished(view, url);
                if (appInterface != null) {
                    try {
                        appInterface.buy(Long.parseLong(UserInfoManager.INSTANCE.getUserIdtoString()));
                        appInterface.jsUserInfo();
                        appInterface.buyVip();
                        appInterface.rechargeGold();
                        if (webView != null) {
                            //在页面中定义转调原生接口的 js 函数
                            webView.loadUrl("javascript:" + "function invite(str) {window.appInterface.invite(str)}");
                            webView.loadUrl("javascript:" + "function shareBtn(str) {window.appInterface.shareBtn(str)}");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Runs when navigation starts, so a bridge call from the new page is checked
                // against that page's host.
                pageUrl = url;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果是微信跳转支付，判断是否安装了微信客户端
                if (url == null) return false;
                try {
                    // These schemes go to an external app and the WebView does not load them;
                    // every other URL loads in the WebView.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto://") //邮件
                            || url.startsWith("tel://")//电话
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    if (url.startsWith("weixin://")) {
                        ToastUtils.showNonEmptyToast(App.getInstance(), "请安装微信客户端");
                    } else {
                        ToastUtils.showNonEmptyToast(App.getInstance(), getString(R.string.ailpay_install));
                    }
                    return false;//没有安装该app时，返回
                }
                return false;
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(nbsWebViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, nbsWebViewClient);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                NBSWebChromeClient.initJSMonitor(webView, newProgress);
                // Once hidden at 100, the bar stays hidden for later loads, since nothing here
                // makes it visible again.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the app will answer valueCallback. The chooser
                // params are ignored and the picker always asks for images; a new request replaces
                // a callback still pending.
                filePathCallback = valueCallback;
                requestImageChooser();
                return true;
            }
        });
    }

    /**
     * Told when a page calls closeGame; the call arrives on the bridge thread.
     */
    public interface GameListener {
        void onGameClosed();
    }

    private GameListener gameListener;

    public void sendBottomPour(@NotNull String value) {
        // Values sent before gameUserInfo has run, or before initView made the bridge, are
        // dropped, not queued.
        if (gameActive && appInterface != null) {
            appInterface.bottomPour(value);
        }
    }

    /**
     * Copy the specified text to the clipboard.
     *
     * @param text
     */
    @SuppressWarnings("deprecation")
    public void copyToClipboard(String text) {
        ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    @Override
    protected void initView(View mRootView) {
        progressBar = getView().findViewById(R.id.myProgressBar);
        appInterface = new AppInterface();
        containerLayout = getView().findViewById(R.id.layou);
        // The WebView is built in code with the application context and fills the container.
        webView = new WebView(getContext().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        containerLayout.addView(webView);
        reloadPageUrl();

        // reloadPageUrl skips these three kinds of URL, so they are loaded here once with the
        // Referer header.
        if (url.contains("updateIDcard") || url.contains("anniversary") || url.contains("/#/")) {
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Steps back through history when possible, otherwise finishes the activity; unlike
     * handleBackPress, it has no special case for the opened page or the payment page.
     */
    public void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    public void finishActivity() {
        getActivity().finish();
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Whether the page shown is on the host of the page the app opened. */
    private boolean onAppsOwnPage() {
        // Only hosts are compared, and exactly, so scheme, port and path do not count. Opening a
        // page on host a and moving to host b gives false, and so does a transportModel.url with
        // no host.
        String host = Uri.parse(transportModel.url).getHost();
        return host != null && host.equals(Uri.parse(pageUrl).getHost());
    }

    public boolean handleBackPress() {
        // Goes back only while there is history and the shown URL does not contain the bare opened
        // URL; on the opened page itself the activity finishes even with history left.
        if (webView.canGoBack() && !webView.getUrl().contains(transportModel.url)) {
            // The listed payment page is left by clearing history and loading url again, without
            // headers, instead of stepping back into it.
            if (webView.getUrl().contains("https://mclient.alipay.com/home/")) {
                webView.clearHistory();
                webView.loadUrl(url);
            } else {
                webView.goBack();
            }
        } else {
            getActivity().finish();
        }
        // Always true, so the caller treats every press as handled.
        return true;
    }

    @Override
    protected void observeLiveData() {
        // Keeps sharePath in step with the share info requested in setViewData; a null model
        // leaves the old link in place.
        viewModel.getShareInfo().observe(this, model -> {
            if (model != null) {
                sharePath = model.data.getShare_path();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with a pending callback reaches onFileChosen; the Wechat
        // launch with code 0 and any other result stop here.
        if (requestCode != fileChooserRequestCode) {
            return;
        }
        if (filePathCallback == null) {
            return;
        }
        if (filePathCallback != null) {
            onFileChosen(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the window manager reference first, then destroys the WebView and empties its
        // container; webView becomes null, so later posted tasks and lifecycle calls skip it.
        clearWindowManagerLeak(null);
        super.onDestroyView();
        if (webView != null)
            webView.destroy();
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView = null;
            }
            if (containerLayout != null) {
                containerLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the WebView together with the fragment; onResume resumes it.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // Coming back from another app reloads the page (the recharge page shows the new balance).
        if (!pickingImage) reloadPageUrl();
        // Cleared after each resume, so only the one return from the picker skips the reload.
        pickingImage = false;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Asks for share info to fill sharePath, then configures the WebView.
        viewModel.requestShareInfo();
        initWebSettings();
    }

    public void openImagePicker(int requestCode) {
        Intent intentToPickPic;
        // From KitKat on, the picker reads the external images store; older versions ask for any
        // openable content of image type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intentToPickPic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentToPickPic.setType("image/*");
        } else {
            intentToPickPic = new Intent(Intent.ACTION_GET_CONTENT);
            intentToPickPic.addCategory(Intent.CATEGORY_OPENABLE);
            intentToPickPic.setType("image/*");
        }
        // Set before starting, so the onResume that follows the picker keeps the page and the
        // pending file callback.
        pickingImage = true;
        startActivityForResult(intentToPickPic, requestCode);
    }

    private void onFileChosen(int requestCode, int resultCode, Intent intent) {
        if (requestCode != fileChooserRequestCode || filePathCallback == null) {
            return;
        }
        // null stays the answer when the picker was cancelled or returned no intent, and the
        // WebView treats a null answer as no file chosen.
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multiple pick arrives as ClipData, one URI per item.
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }
            // When the intent also carries a data string, that single URI replaces any ClipData
            // list.
            if (dataString != null) {
                result = new Uri[]{Uri.parse(dataString)};
            }
        }
        // After the guard, the callback is answered exactly once and then cleared, so the next
        // request starts fresh.
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    // 通过反射替换 WebView 内部静态持有的 WindowManager 引用，避免泄漏
    public void clearWindowManagerLeak(WindowManager windowManager) {
        try {
            // Walks WebView.mWebViewCore, its mBrowserFrame and that class's static
            // sConfigCallback, then sets its mWindowManager to the argument, which is null from
            // onDestroyView. If a field is absent on the running platform, the exception is caught
            // and logged and nothing changes.
            Field mWebViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
            Class<?> mWebViewCoreType = mWebViewCoreField.getType();
            Field mBrowserFrameField = mWebViewCoreType.getDeclaredField("mBrowserFrame");
            Class<?> mBrowserFrameType = mBrowserFrameField.getType();
            Field sConfigCallbackField = mBrowserFrameType.getDeclaredField("sConfigCallback");
            sConfigCallbackField.setAccessible(true);
            Object sConfigCallback = sConfigCallbackField.get(null);
            // The field is static, so get(null) reads it; a null value means there is nothing to
            // clear.
            if (sConfigCallback == null) {
                return;
            }
            Field mWindowManagerField = sConfigCallbackField.getType().getDeclaredField("mWindowManager");
            mWindowManagerField.setAccessible(true);
            mWindowManagerField.set(sConfigCallback, windowManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setToolbarCallBack(ToolbarCallBack toolbarCallBack) {
        this.toolbarCallBack = toolbarCallBack;
    }

    /**
     * With no listener set, closeGame does nothing.
     */
    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }
}
