/*
 * Builds and posts a notification that opens a link as an Excel-type file through an "Open With"
 * app chooser. createBuilder must run first to produce the builder. createNotification then sets
 * up channel "10001" on Android O and later and posts the notification, always under id 0. Because
 * the id and PendingIntent request code are fixed, each new notification replaces the previous
 * one.
 */
package com.belnodex.paytech.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.belnodex.paytech.R;

public class NotificationHelper{

    public static final String NOTIFICATION_CHANNEL_ID = "10001" ;

    private Context mContext;
    private NotificationManager mNotificationManager;

    public NotificationHelper(Context context) {
        mContext = context;
    }

    public NotificationCompat.Builder createBuilder(String title, String body, String link_url) {

            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // The MIME type is fixed to Excel whatever link_url points to, so the chooser offers
            // apps that handle that type.
            intent.setDataAndType(Uri.parse(link_url), "application/vnd.ms-excel");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent chooserIntent = Intent.createChooser(intent, "Open With");

            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent from this
            // helper, so only the latest link stays live. FLAG_IMMUTABLE is required when
            // targeting Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, chooserIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder  mBuilder = new NotificationCompat.Builder(mContext);
            mBuilder.setSmallIcon(R.drawable.ic_file_download_black_24dp);

            mBuilder.setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(false)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentIntent(pendingIntent);

        return mBuilder;
    }

    public void createNotification(NotificationCompat.Builder mBuilder) {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;


            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            // The channel id has to be set on the builder before build(), or Android O and later
            // will not show the notification.
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            // Re-creating an existing channel id does not reset importance, lights or vibration
            // the user has already set.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 0 makes each post replace the previous notification instead of stacking.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
