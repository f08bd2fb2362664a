// Stands in for com.will.notification.NoticeManager (a notification helper with no obtainable
// artifact): getInstance(ctx).builder()...build().show() posts a system notification under the tag
// as its id, through NotificationManager and NotificationCompat; cancel(tag) and cancelAll() remove them.
package com.will.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;

import java.io.Serializable;

public class NoticeManager {
    private static final String CHANNEL_ID = "notice";
    private static NoticeManager instance;

    private final Context context;
    private final NotificationManager manager;

    private NoticeManager(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notice",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized NoticeManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeManager(context);
        }
        return instance;
    }

    public Builder builder() {
        return new Builder();
    }

    public void cancel(int tag) {
        manager.cancel(tag);
    }

    public void cancelAll() {
        manager.cancelAll();
    }

    public final class Builder {
        private final NotificationCompat.Builder compat = new NotificationCompat.Builder(context, CHANNEL_ID);
        private int tag;

        public Builder setContent(String content) {
            compat.setContentText(content);
            return this;
        }

        public Builder setTicker(String ticker) {
            compat.setTicker(ticker);
            return this;
        }

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSmallIcon(int resId) {
            compat.setSmallIcon(resId);
            return this;
        }

        public Builder setLargeIcon(int resId) {
            compat.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId));
            return this;
        }

        public Builder setTitle(String title) {
            compat.setContentTitle(title);
            return this;
        }

        public Builder setSubText(String subText) {
            compat.setSubText(subText);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            compat.setAutoCancel(autoCancel);
            return this;
        }

        /** NotificationCompat.DEFAULT_* flags; -1 is all of them. */
        public Builder setDefaults(int defaults) {
            compat.setDefaults(defaults);
            return this;
        }

        /** A tap opens clazz, with extras if given. */
        public Builder setIntent(Bundle extras, Class<? extends Activity> clazz) {
            Intent intent = new Intent(context, clazz);
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            compat.setContentIntent(PendingIntent.getActivity(context, tag, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return this;
        }

        public Builder setIntentWithExtras(Bundle extras, Class<? extends Activity> clazz, String key,
                                           Parcelable parcelable, String key2, Serializable serializable) {
            Bundle bundle = extras != null ? new Bundle(extras) : new Bundle();
            bundle.putParcelable(key, parcelable);
            bundle.putSerializable(key2, serializable);
            return setIntent(bundle, clazz);
        }

        public Builder setIntentWithSerializable(Bundle extras, Class<? extends Activity> clazz, String key,
                                                 Serializable serializable) {
            Bundle bundle = extras != null ? new Bundle(extras) : new Bundle();
            bundle.putSerializable(key, serializable);
            return setIntent(bundle, clazz);
        }

        public Notice build() {
            return new Notice(tag, compat);
        }
    }

    public final class Notice {
        private final int tag;
        private final NotificationCompat.Builder compat;

        private Notice(int tag, NotificationCompat.Builder compat) {
            this.tag = tag;
            this.compat = compat;
        }

        public void show() {
            manager.notify(tag, compat.build());
        }
    }
}
