/*
 * Implementations supply a NotificationCompat.Builder when given a Context and a download channel
 * id.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * 下载通知栏构建器工厂接口。
 */

public interface NotificationBuilderFactory {
    /**
     * The channel id passes straight through to implementations, so each can bind its builder to
     * that channel.
     */
    NotificationCompat.Builder createNotificationBuilder(final Context context, final String downloadChannelId);
}
