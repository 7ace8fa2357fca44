package com.hz.wzsdk.common.widget;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The ongoing notification that shows the user's cash and coins; a tap opens the app.
 */
public final class LiveNotification {

    private static final String CHANNEL_ID = "wz_live";
    private static final int NOTIFICATION_ID = 0x5a01;
    private static Application sApp;

    private LiveNotification() {
    }

    public static void create(Application application) {
        sApp = application;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "余额", NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                nm.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Shows (or updates) the notification with the cash and the coins.
     */
    @SuppressWarnings("deprecation")
    public static void notifyText(String amount, String gold) {
        Application app = sApp;
        if (app == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(app, CHANNEL_ID) : new Notification.Builder(app);
        builder.setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle(String.valueOf(app.getPackageManager().getApplicationLabel(app.getApplicationInfo())))
                .setContentText("余额 " + (amount == null ? "0" : amount) + " 元  金币 " + (gold == null ? "0" : gold))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(app, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        try {
            nm.notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException ignored) {
            // notifications not allowed
        }
    }

    public static void clearNotification() {
        Application app = sApp;
        if (app == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }
}
