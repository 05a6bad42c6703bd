package com.belnodex.paytech.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnodex.digitalgraminseva.notification_pack.NotifyDb;
import com.belnodex.digitalgraminseva.notification_pack.models.NotificationsMessage;
import com.belnodex.paytech.helper.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The receiving side of the push messages that RegistrationIntentService registers the device for:
 * each message (extras "title", "message" and an optional "link") is stored with NotifyDb, where
 * NotificationActivity lists it, and shown with NotificationHelper.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        if (message == null) {
            return;
        }
        NotificationsMessage notification = new NotificationsMessage();
        notification.setTitle(title == null ? "" : title);
        notification.setMessage(message);
        notification.setDate(new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date()));
        new NotifyDb(context).insertNotification(notification);

        String link = intent.getStringExtra("link");
        NotificationHelper helper = new NotificationHelper(context);
        helper.createNotification(helper.createBuilder(notification.getTitle(), message, link == null ? "" : link));
    }
}
