/*
 * A host hook for the service notification: it provides the notification channel, the login-state
 * RemoteViews, and the Notification built from the current user name and those views.
 * NotificationChannel exists only from API 26.
 */
package com.bravotro.common.core.integration.interf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.widget.RemoteViews;

public interface INotificationFactory extends IKeep {

    Notification createServiceNotification(String currentUserName, RemoteViews remoteViews);

    NotificationChannel createNotificationChannel();

    RemoteViews obtainLoginStateView();
}
