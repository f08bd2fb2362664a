/*
 * Contract each share backend fulfils for UShare, which forwards its static calls here after its
 * own install and argument checks. init receives the config and debug flag; auth calls report
 * through UAuthListener and share reports through UShareListener.
 */
package com.quararen.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IShareProcessor {
    void init(Context context,ShareConfig shareConfig, boolean debug);

    void getUserInfo(Activity activity, Platform platform, UAuthListener uAuthListener);

    void authorize(Activity activity, Platform platform, UAuthListener uAuthListener);



    /**
     * 判断当前设备是否安装指定平台APP
     */
    boolean isInstalled(Activity activity, Platform platform);

    void prepare(Activity activity);

    void deleteAuthorization(Activity activity, Platform platform, UAuthListener uAuthListener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void share(Activity activity, UShareEntity entity, UShareListener listener);
}
