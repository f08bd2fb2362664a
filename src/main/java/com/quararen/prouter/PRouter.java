/*
 * Wraps ARouter behind static entry points, and init() must run before them: it installs PLogger,
 * turns on ARouter's debug features when asked, and creates the interceptor list. Every open
 * overload builds or takes a Postcard and ends in one private open. That method checks the path
 * and the context, merges the URI's query parameters into the card's extras, passes the card
 * through the interceptors and hands it to ARouter, with a NavigationCallbackImpl when a callback
 * is given. Interceptors are held by weak references in a shared static list. resolve skips both
 * query parsing and interceptors and returns ARouter's navigation result.
 */
package com.quararen.prouter;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 对ARouter的简单封装
 */
public class PRouter {

    private static final String TAG = "PRouter";

    public static final String KEY_PARAMS = "pincerouter_key_params";

    /**
     * Stays null until init runs, so addInterceptor ignores calls made before it; each init call
     * replaces it with an empty list.
     */
    private static List<WeakReference<RouterInteceptor>> interceptors = null;

    public static void init(Application application) {
        init(application, false);
    }

    /**
     * Returns ARouter's navigation result without query parsing, interceptors or callbacks.
     */
    public static Object resolve(String url) {
        return ARouter.getInstance().build(url).navigation();
    }

    public static void init(Application application, boolean debugAble) {
        // A null application leaves both ARouter and the interceptor list uninitialised.
        if (application == null) {
            return;
        }
        // The logger is installed before ARouter.init(application) so that messages from
        // initialization go through PLogger.
        ARouter.setLogger(new PLogger());
        if (debugAble) {
            // 仅在调试时开启的路由配置
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(application);
        interceptors = new ArrayList<WeakReference<RouterInteceptor>>(4);
    }

    public static Object resolve(Context context, String url) {
        return ARouter.getInstance().build(url).navigation(context);
    }

    /**
     * Synchronized so two concurrent registrations cannot both pass the duplicate check; an
     * interceptor already registered, compared by identity, is not added twice.
     */
    public static synchronized void addInterceptor(RouterInteceptor interceptor) {
        if (interceptor != null && interceptors != null && !containsReference(interceptors,
                interceptor)) {
            interceptors.add(new WeakReference<RouterInteceptor>(interceptor));
        }

    }

    /**
     * Compares referents by identity, not equals(), and skips cleared references and elements that
     * are not WeakReferences.
     */
    private static boolean containsReference(List list, Object o) {
        for (Object e : list) {
            if (!(e instanceof WeakReference)) {
                continue;
            }
            WeakReference reference = (WeakReference) e;
            if (reference.get() != null && reference.get() == o) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first live interceptor decides: the card it returns is used at once and later
     * interceptors are not called. If it throws, the exception is printed and the next live one is
     * tried. Cleared references met on the way are removed, and when none is left the card passes
     * through unchanged.
     */
    private static Postcard applyInterceptors(Postcard postcard) {
        Iterator<WeakReference<RouterInteceptor>> iterators = interceptors.iterator();
        while (iterators.hasNext()) {
            WeakReference<RouterInteceptor> reference = iterators.next();
            if (reference.get() == null) {
                iterators.remove();
            } else {
                RouterInteceptor interceptor = reference.get();
                try {
                    return interceptor.intercept(postcard);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return postcard;
    }


    public static void open(Context context, String url) {
        open(context, ARouter.getInstance().build(url));
    }

    public static void open(Context context, String url, int requestCode) {
        open(context, ARouter.getInstance().build(url), requestCode, null);
    }

    public static void open(Context context, String url, PRouterCallBack callBack) {
        open(context, ARouter.getInstance().build(url), callBack);
    }

    public static void open(Context context, String url, int requestCode, PRouterCallBack callBack) {
        open(context, ARouter.getInstance().build(url), requestCode, callBack);
    }

    public static void open(Context context, Uri uri) {
        open(context, ARouter.getInstance().build(uri));
    }

    public static void open(Context context, Uri uri, int requestCode) {
        open(context, ARouter.getInstance().build(uri), requestCode, null);
    }

    public static void open(Context context, Uri uri, PRouterCallBack callBack) {
        open(context, ARouter.getInstance().build(uri), callBack);
    }

    public static void open(Context context, Uri uri, int requestCode, PRouterCallBack callBack) {
        open(context, ARouter.getInstance().build(uri), requestCode, callBack);
    }

    public static void open(Context context, @NonNull Postcard card) {
        open(context, card, null);
    }

    public static void open(Context context, @NonNull Postcard card, PRouterCallBack callBack) {
        // -1 is the request code used by every overload that takes none.
        open(context, card, -1, callBack);
    }

    private static void open(Context context, @NonNull Postcard card, int requestCode, PRouterCallBack callBack) {
        // Checks run in order and stop at the first failure, each reported as PRESLOVE_ERROR with
        // its own message; without a callback, failures are silent.
        if (TextUtils.isEmpty(card.getPath())) {
            if (callBack != null) {
                callBack.onFailure(PRouterCallBack.TYPE.PRESLOVE_ERROR, "url null");
            }
            return;
        }
        if (context == null) {
            if (callBack != null) {
                callBack.onFailure(PRouterCallBack.TYPE.PRESLOVE_ERROR, "context null");
            }
            return;
        }
        try {
            // A card built from a Uri keeps it; a card built from a path string gets a Uri parsed
            // from that path, so its query string can be read below.
            Uri uri = card.getUri() != null ? card.getUri() : Uri.parse(card.getPath());
            card.setUri(uri);
            HashMap<String, String> params = parseQueryParams(uri);
            if (params != null && !params.isEmpty()) {
                // Query values are added as strings on top of any extras already on the card,
                // replacing equal keys; for "/shop/item?id=7" the extras gain id="7".
                Bundle bundle = card.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                for (String key : params.keySet()) {
                    bundle.putString(key, params.get(key));
                }
                card.with(bundle);
            }
            // Interceptors run after the query merge, so they see these extras, and the card they
            // return is the one dispatched.
            card = applyInterceptors(card);
            dispatch(context, card, requestCode,
                    callBack == null ? null : new NavigationCallbackImpl(callBack));
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFailure(PRouterCallBack.TYPE.PRESLOVE_ERROR, "uri error");
            }
        }
    }

    /**
     * Returns null when there is no Uri or no query; otherwise it returns a map of decoded pairs,
     * which may be empty.
     */
    private static HashMap<String, String> parseQueryParams(Uri uri) {

        if (uri == null) {
            return null;
        }
        String encodedQuery = uri.getEncodedQuery();
        if (TextUtils.isEmpty(encodedQuery)) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>(8);
        try {
            // Everything after the first "url" key is taken as one value, so a nested URL keeps its
            // own "&" parameters. For "a=1&url=x%3Fb%3D2&c=3", url becomes "x?b=2&c=3", and only
            // "a=1&" remains for splitting.
            int urlIndex = ("&" + encodedQuery).indexOf("&url=");
            if (urlIndex >= 0) {
                String value = encodedQuery.substring(urlIndex + 4);
                params.put("url", URLDecoder.decode(value, "UTF-8"));
                encodedQuery = encodedQuery.substring(0, urlIndex);
            }
            if (encodedQuery.length() > 0) {
                String[] pairs = encodedQuery.split("&");
                for (String pair : pairs) {
                    int index = pair.indexOf("=");
                    // Pairs with no "=", an empty key or an empty value are dropped, so "a=&=1&b"
                    // adds nothing; a repeated key keeps its last value.
                    if (index > 0 && index < pair.length() - 1) {
                        String k = URLDecoder.decode(pair.substring(0, index), "UTF-8");
                        String v = URLDecoder.decode(pair.substring(index + 1), "UTF-8");
                        params.put(k, v);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static void dispatch(Context context, Postcard card, int requestCode, NavigationCallback callback) {
        ARouter.getInstance().navigation(context, card, requestCode, callback);
    }

    /**
     * 以url构建Postcard并交给拦截器处理
     */
    public static void openUrl(String url) {
        // Nothing is dispatched here; the card carries only the parsed Uri and goes to the
        // interceptors alone.
        Postcard card = new Postcard();
        card.setUri(Uri.parse(url));
        applyInterceptors(card);
    }

}
