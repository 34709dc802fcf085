package com.landanex.dev.TiaraPhotoBooth.nerd_notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.landanex.dev.TiaraPhotoBooth.R;

/**
 * Wraps a Context so that getSystemService and getResources go to the base context passed to the
 * constructor.
 */
public class nerd_NotificationHelper extends ContextWrapper {
    private NotificationManager notifManager;
    public static final String CHANNEL_FIVE_ID = "com.landanex.dev.TiaraPhotoBooth.FIVE";
    public static final String CHANNEL_FIVE_NAME = "Channel Five";

    /**
     * Channels are created in the constructor so the channel already exists before any builder
     * posts to CHANNEL_FIVE_ID. NotificationChannel is API 26 and later; older versions have no
     * channels.
     */
    public nerd_NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    @TargetApi(26)
    public void createChannels() {
        // create android channel
        NotificationChannel channel5 = new NotificationChannel(CHANNEL_FIVE_ID, CHANNEL_FIVE_NAME, NotificationManager.IMPORTANCE_HIGH);

        // Sets whether notifications posted to this channel should display notification lights
        channel5.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        channel5.setLightColor(Color.RED);
        // Sets whether notifications posted to this channel show a launcher badge
        channel5.setShowBadge(true);
        channel5.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Creating a channel that already exists with the same id does not fail, so building the
        // helper again is harmless. The system may keep user-changed settings over these values.
        getManager().createNotificationChannel(channel5);
    }

    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * Fetched lazily and cached, so there is at most one system service lookup per helper.
     */
    private NotificationManager getManager() {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }

    /**
     * Builder with a channel id needs API 26 and later, so older versions get one without.
     * setOngoing(true) together with setAutoCancel(true) makes the notification hard to swipe
     * away, and it is dismissed when tapped.
     */
    @TargetApi(26)
    public Notification.Builder getWeeklyNotification(String title, String body, PendingIntent intent) {
        // Channels on API 26 and later decide the sound, so this setting may be ignored there.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(getApplicationContext(), CHANNEL_FIVE_ID)
                : new Notification.Builder(getApplicationContext()))
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.nerd_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setOngoing(true)
                .setContentIntent(intent)
                .setOnlyAlertOnce(true)
                .setSound(soundUri);
    }
}
