/*
 * Wraps the IM SDK's login, logout and self-profile calls behind a lazily created singleton. login
 * forwards its result to an optional TCLoginCallback that is cleared after firing, so callers must
 * set a callback before each login they want to observe. setNickname and setAvatarUrl each send
 * one profile field and ignore the result. logout delegates to logoutIM, which only logs the
 * outcome.
 */
package com.calrovel.live.activity.mgr;

import androidx.annotation.NonNull;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.rtmp.TXLog;

import java.util.HashMap;

public class TCLoginMgr {
    private static final String logTag = "TCLoginMgr";
    private TIMManager imManager = TIMManager.getInstance();
    private static TCLoginMgr instance;
    /**
     * Holds at most one pending callback; replaced by setLoginCallback and set to null after any
     * login result.
     */
    private TCLoginCallback loginCallback;
    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static TCLoginMgr getInstance() {
        if (instance == null) {
            synchronized (TCLoginMgr.class) {
                if (instance == null) {
                    instance = new TCLoginMgr();
                }
            }
        }
        return instance;
    }

    public void setNickname(String nickname) {
        HashMap<String, Object> profileMap = new HashMap<String, Object>();
        profileMap.put("Tag_Profile_IM_Nick", nickname);
        // Success and failure are both ignored, so a failed nickname update is not reported to the
        // caller.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void setLoginCallback(TCLoginCallback callback) {
        loginCallback = callback;
    }

    /**
     * 登录
     */
    public void login(@NonNull String identifier, @NonNull String userSig) {
        // The callback field is read when the result arrives, not when login is called, so a
        // callback set just after this call still fires.
        imManager.login(
                identifier,
                userSig,
                new TIMCallBack() {//回调接口
                    @Override
                    public void onSuccess() {//登录成功
                        if (loginCallback != null) {
                            loginCallback.onSuccess();
                            // Cleared so each callback sees exactly one result; a later login
                            // without a new callback reports to nobody.
                            loginCallback = null;
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {//登录失败

                        if (loginCallback != null) {
                            loginCallback.onError(code, desc);
                            loginCallback = null;
                        }

                    }
                });
    }


    /**
     * Only the IM session is ended here.
     */
    public void logout() {
        logoutIM();
    }

    public void setAvatarUrl(String mHeadPic) {
        HashMap<String, Object> profileMap = new HashMap<String, Object>();
        profileMap.put("Tag_Profile_IM_Image", mHeadPic);
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * IM注销
     */
    public void logoutIM() {
        imManager.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Failures go to TXLog as errors while success goes to the Android log at info
                // level; neither reaches the caller.
                TXLog.e(logTag, "IMLogout fail ：" + code + " msg " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(logTag, "IMLogout succ !");
            }
        });
    }

    /**
     * 登录接口回调
     * <p>
     * 可以监听登录的各种事件
     */
    public interface TCLoginCallback {
        void onSuccess();

        void onError(int code, String desc);
    }

}
