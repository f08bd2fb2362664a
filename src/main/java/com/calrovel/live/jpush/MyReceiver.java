/*
 * Handles broadcasts from the JPush SDK, choosing what to do by the intent's action. Registration,
 * open, rich-push and connection events are only logged. A custom message becomes a simple text
 * notification built here. A notification-received broadcast is turned into a live-room model and
 * handed to NotificationUtil, so tapping it opens ViewerLiveActivity. The receiver keeps the
 * Context from onReceive in a field, and both notification paths read that field.
 */
package com.calrovel.live.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.calrovel.live.R;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.NotificationUtil;
import com.galmeto.base.bean.live.LiveModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BroadcastReceiver with two fields: the Context kept by onReceive, and the title of the last
 * notification-received broadcast.
 */
@NBSInstrumented
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by every Log call in this receiver.
     */
    private static final String TAG = "JPush";
    /**
     * Set only when a notification-received bundle carries a content-title key; otherwise it keeps
     * its earlier value, which is null on a fresh instance.
     */
    private String notificationTitle = null;
    /**
     * Read by handleLiveNotification and buildNotification, so it must be assigned before either
     * runs.
     */
    private Context context;

    /**
     * Compares the action against each JPush action string in turn; any other action is only
     * logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Stored before any branch runs, because the helper methods take the Context from this
        // field rather than from a parameter.
        this.context = context;
        // printBundle is called for its DebugLogs output; it returns "", so only the action is
        // added to this message.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // Bundle.getString yields null when the key is absent.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // The same message text is then used as the body of the notification posted below.
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // The custom message is posted under its own id; the live notification uses 4.
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(NotificationUtil.TYPE_5, buildNotification(bundle.getString("cn.jpush.android.MESSAGE")));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            // The returned string is ignored; the method's work is posting the notification.
            handleLiveNotification(bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // Logs every entry of the bundle; the returned text is always empty.
    private static String printBundle(Bundle bundle) {
        // Each key is read with the getter matching its stored type, since Bundle.getString
        // returns null for an int or boolean value.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                DebugLogs.debug("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                DebugLogs.debug("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA is skipped before parsing, so no JSONException is
                // logged for it.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // EXTRA holds a JSON object; each top-level key is logged with its optString
                    // value.
                    JSONObject json = NBSJSONObjectInstrumentation.init(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        DebugLogs.debug("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                DebugLogs.debug("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return "";
    }

    /**
     * Builds one LiveModel from the EXTRA JSON and takes the title from the content-title key,
     * whatever their order in the bundle.
     */
    private String handleLiveNotification(Bundle bundle) {
        LiveModel liveModel = new LiveModel();
        // Holds at most one element, added only after the whole EXTRA parses. If parsing fails
        // part way, for example at "host", the list stays empty while liveModel keeps the fields
        // set so far.
        ArrayList<LiveModel> liveModels = new ArrayList<>();

        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                DebugLogs.debug("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                DebugLogs.debug("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra skips parsing; the notification is still posted after
                // the loop, with a blank model.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(bundle.getString("cn.jpush.android.EXTRA"));
                    // optString gives "" and optInt gives 0 for missing keys, so absent fields do
                    // not throw.
                    liveModel.setTitle(json.optString("title"));
                    liveModel.setXanchor(json.optString("xanchor"));
                    liveModel.setAdmireCount(json.optInt("admireCount"));
                    liveModel.setCover(json.optString("cover"));
                    liveModel.setAvRoomId(json.optString("avRoomId"));
                    liveModel.setChatRoomId(json.optString("chatRoomId"));
                    liveModel.setWatchCount(json.optInt("watchCount"));
                    liveModel.setVip_level(json.optString("vip_level"));
                    liveModel.setLevel(json.optInt("level"));
                    liveModel.setCreateTime(json.optString("createTime"));
                    liveModel.setTimeSpan(json.optInt("timeSpan"));
                    liveModel.setRoom_password(json.optString("room_password"));
                    liveModel.setShow(false);

                    // optString returns a nested object's JSON text, so "host" parses whether it
                    // arrives as an object or as a string holding JSON.
                    JSONObject host = NBSJSONObjectInstrumentation.init(json.optString("host"));
                    LiveModel.HostBean hostBean = new LiveModel.HostBean();
                    hostBean.setUsername(host.optString("username"));
                    hostBean.setUid(host.optString("uid"));
                    hostBean.setAvatar(host.optString("avatar"));
                    liveModel.setHost(hostBean);

                    ArrayList<String> steamUrls = new ArrayList<>();
                    // "steamurl" is read as a JSON array of URLs; ["a","b"] gives a two-element
                    // list.
                    JSONArray streams = NBSJSONArrayInstrumentation.init(json.optString("steamurl"));
                    for (int i=0; i<streams.length(); i++) {
                        steamUrls.add(streams.get(i).toString());
                    }
                    liveModel.setSteamurl(steamUrls);

                    liveModels.add(liveModel);

                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            }

            // Checked for every key, outside the else-if chain above.
            if (key.equals("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")) {
                notificationTitle = bundle.getString(key);
            }
        }

        // Posted once, after every key has filled in the title and the model.
        NotificationUtil.showNotificationWithParcelable(context, 4, context.getString(R.string.app_name), notificationTitle,
                ViewerLiveActivity.class, "chatRoomMsg", liveModel, "roomList", liveModels);

        // Always returns an empty string.
        return "";
    }

    /**
     * Builds a notification for a custom message without posting it; onReceive posts it.
     */
    private Notification buildNotification(String content) {
        // Assigned only by builder.build() below.
        Notification notification= null;
        Notification.Builder builder = new Notification.Builder(context);
        // The launcher icon serves as both the large and the small icon, and the app name is the
        // title.
        builder.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(content)
                .setAutoCancel(false)
                .setWhen(System.currentTimeMillis());

        // The app name is used as both the channel id and the visible channel name.
        String id = context.getResources().getString(R.string.app_name);
        String name = context.getResources().getString(R.string.app_name);
        // From Android 8.0 a notification needs a channel, so one is created and attached only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Called for every custom message; creating a channel whose id already exists does not
            // add a second channel.
            manager.createNotificationChannel(mChannel);
            // Must match the id of the channel created above, or the notification has no channel
            // to post to.
            builder.setChannelId(id);
        }
        notification = builder.build();
        return notification;
    }

}
