/*
 * Static helpers that build and show, or cancel, notifications through the NoticeManager obtained
 * for the given context. Each show method sets content, ticker and tag, marks the notification
 * auto-cancel, and uses Notification.DEFAULT_ALL for the default sound, vibration and lights. The
 * variants differ in icons, title, subtext, and the activity intent and extras attached. The tag
 * passed when showing is the value cancelNotification later needs.
 */
package com.calrovel.live.utils;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Parcelable;

import com.calrovel.live.R;
import com.will.notification.NoticeManager;

import java.io.Serializable;

/**
 * description ：Notification Util
 */
public class NotificationUtil {
    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public static final int TYPE_6 = 6;

    public static final int TYPE_7 = 7;

    public static final int TYPE_8 = 8;

    /**
     * Uses the launcher icon for both the small and large icon and attaches an intent for clazz.
     */
    public static void showNotification(Context context, int tag, String title, String content, String ticker, Class<? extends Activity> clazz) {
        NoticeManager.getInstance(context).builder()
                .setContent(content)
                .setTicker(ticker)
                .setTag(tag)
                .setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(R.mipmap.ic_launcher)
                .setTitle(title)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL).setIntent(null, clazz).build().show();
    }

    /**
     * og and targetRes are drawable resource ids for the small and large icon.
     */
    public static void showNotificationWithIcons(Context context, int tag, int og, int targetRes, String title, String content, String ticker, Class<? extends Activity> clazz) {
        NoticeManager.getInstance(context).builder()
                .setContent(content)
                .setTicker(ticker)
                .setTag(tag)
                .setSmallIcon(og).setLargeIcon(targetRes)
                .setTitle(title)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL).setIntent(null, clazz).build().show();
    }

    /**
     * No title is set here; the intent for clazz carries a Parcelable under key and a Serializable
     * under key2.
     */
    public static void showNotificationWithParcelable(Context context, int tag, String content, String ticker, Class<? extends Activity> clazz, String key, Parcelable mParcelableExtra, String key2, Serializable mSerializableExtra) {
        NoticeManager.getInstance(context).builder()
                .setContent(content)
                .setTicker(ticker)
                .setTag(tag)
                .setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setIntentWithExtras(null, clazz, key, mParcelableExtra, key2, mSerializableExtra).setDefaults(Notification.DEFAULT_ALL).build().show();
    }

    /**
     * Like showNotification, but with one Serializable extra stored under key.
     */
    public static void showNotificationWithSerializable(Context context, int tag, String title, String content, String ticker, Class<? extends Activity> clazz, String key, Serializable mSerializableExtra) {
        NoticeManager.getInstance(context).builder()
                .setContent(content)
                .setTicker(ticker)
                .setTag(tag)
                .setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(R.mipmap.ic_launcher)
                .setTitle(title)
                .setAutoCancel(true)
                .setIntentWithSerializable(null, clazz, key, mSerializableExtra).setDefaults(Notification.DEFAULT_ALL).build().show();
    }

    /**
     * No activity intent or title is set; the launcher icon is used and subText is shown as the
     * notification's subtext.
     */
    public static void showSimpleNotification(Context context, int tag, String content, String ticker, String subText) {
        NoticeManager.getInstance(context).builder()
                .setContent(content)
                .setTicker(ticker)
                .setTag(tag)
                .setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(R.mipmap.ic_launcher)
                .setSubText(subText)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build().show();
    }

    /**
     * Caller-chosen icons plus title and subtext, with no activity intent attached.
     */
    public static void showNotificationWithIconsAndText(Context context, int tag, int og, int targetRes,
                                                        String title, String content, String ticker, String subText) {
        NoticeManager.getInstance(context).builder()
                .setContent(content)
                .setTicker(ticker)
                .setTag(tag)
                .setSmallIcon(og).setLargeIcon(targetRes)
                .setTitle(title)
                .setSubText(subText)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build().show();
    }

    /**
     * Cancels only the notification shown with this same tag.
     */
    public static void cancelNotification(Context context, int tag) {
        NoticeManager.getInstance(context).cancel(tag);
    }

    /**
     * Removes notifications through the manager's cancelAll.
     */
    public static void cancelAllNotifications(Context context) {
        NoticeManager.getInstance(context).cancelAll();
    }
}
