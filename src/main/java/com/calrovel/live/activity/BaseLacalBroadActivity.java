/*
 * Base activity that listens for a local "EXIT_APP" broadcast and forwards it to onExitRequested.
 * It also attaches itself to the chat-room manager singleton as its system-message listener. A
 * static field records which instance attached last, so that only that instance detaches the
 * listener and releases the manager in onDestroy. Both handleSystemMessage and onExitRequested are
 * empty here and are meant to be overridden.
 */
package com.calrovel.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrovel.live.activity.mgr.TCChatRoomMgr;
import com.calrovel.live.activity.mgr.TCLoginMgr;

public class BaseLacalBroadActivity extends BaseActivity implements TCChatRoomMgr.SystemMessageListener{
    private BroadcastReceiver exitReceiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Shared by every instance; holds the activity most recently set as the singleton's listener,
     * or null after that activity is destroyed.
     */
    private static BaseLacalBroadActivity sChatListenerOwner;

    /**
     * With true, attachment waits until the login callback set here reports success; with false,
     * it happens at once, which is how onCreate calls it.
     */
    public void registerChatListener(boolean isLogin){
        if (isLogin){
            // 登录成功后再注册系统消息监听
            TCLoginMgr.getInstance().setLoginCallback(new TCLoginMgr.TCLoginCallback() {
                @Override
                public void onSuccess() {
                    TCChatRoomMgr.getInstance().setSystemMessageListener(BaseLacalBroadActivity.this);
                    sChatListenerOwner = BaseLacalBroadActivity.this;
                }

                @Override
                public void onFailure(int errCode, String errMsg) {

                }
            });
        }else{
            TCChatRoomMgr.getInstance().setSystemMessageListener(this);
            sChatListenerOwner = this;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        exitReceiver = new ExitBroadcastRecevier();
        // Registered here and unregistered in onDestroy, so each registration is paired with
        // exactly one removal.
        broadcastManager.registerReceiver(exitReceiver, new IntentFilter("EXIT_APP"));
        registerChatListener(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and releasing only happen when this activity is the one that last attached
        // itself, because both go through the shared singleton.
        if (sChatListenerOwner == this) {
            sChatListenerOwner = null;
            TCChatRoomMgr.getInstance().setSystemMessageListener((TCChatRoomMgr.SystemMessageListener)null);
            TCChatRoomMgr.getInstance().release();
        }
        broadcastManager.unregisterReceiver(exitReceiver);
    }

    @Override
    public void handleSystemMessage(String jsonMessage) {

    }

    public void onExitRequested(String reason){

    }

    public class ExitBroadcastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null checks guard against an intent or action missing; only the exact "EXIT_APP"
            // action triggers the exit hook, with a null reason.
            if(intent != null && intent.getAction()!=null && intent.getAction().equals("EXIT_APP"))
            {
                onExitRequested(null);
            }
        }
    }
}
