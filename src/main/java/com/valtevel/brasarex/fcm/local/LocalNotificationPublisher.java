/*
 * Broadcast receiver that posts a notification already built by the sender and carried in the
 * intent, under the intent's notification-id. Broadcasts of type "15" are working-hours reminders.
 * For those, the receiver keeps the intent and reminder kind in fields and loads the working-hours
 * status, and onStatusLoaded shows the notification only if the status matches. Every other
 * broadcast is shown at once.
 */
package com.valtevel.brasarex.fcm.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;

import workinghours.WorkingHoursCallback;
import workinghours.WorkingHoursNotifier;
import workinghours.WorkingHoursLoader;

import channels.ChannelFactory;

public class LocalNotificationPublisher extends BroadcastReceiver implements WorkingHoursCallback {

    private Context context;
    private Intent intent;
    private NotificationManager notificationManager;
    private Notification notification;
    private int remindType;

    @Override
    public void onReceive(Context context, Intent intent) {
        // These fields carry state over to onStatusLoaded, which receives only the status.
        this.context = context;
        WorkingHoursLoader workingHoursLoader = new WorkingHoursLoader(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = intent.getParcelableExtra("notification");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String type = bundle.getString("type");
            if (String.valueOf(15).equals(type)) {
                this.intent = intent;
                // Reminder kind for type 15, either 1155 or 1154; it defaults to 1155 when the
                // extra is absent.
                remindType = bundle.getInt("type_remember_wh_local", 1155);
                workingHoursLoader.load(this);
            } else {
                showNotification(intent, notificationManager, notification);
            }
        } else {
            showNotification(intent, notificationManager, notification);
        }
    }

    @Override
    public void onStatusLoaded(ResponseWorkingHoursStatus response) {
        // A null status shows nothing, so the reminder is dropped when the load gives no result.
        if (response != null) {
            // 1155: remind when not checked in; 1154: remind when still checked in
            if (remindType == 1155 && response.getIntroduction() != 1)
                showNotification(intent, notificationManager, notification);
            if (remindType == 1154 && response.getIntroduction() == 1)
                showNotification(intent, notificationManager, notification);
        }
    }

    public void showNotification(Intent intent, NotificationManager notificationManager, Notification notification) {
        // Channels exist only from Android O on. Creating one with an existing id updates it
        // rather than adding another, so repeating this on each broadcast leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel singleDefaultChannel = ChannelFactory.create(
                    "channel_local",
                    "Reminders",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(singleDefaultChannel);
        }

        // A missing id falls back to 0, so notifications sent without one replace each other.
        int id = intent.getIntExtra("notification-id", 0);
        notificationManager.notify(id, notification);
        WorkingHoursNotifier workingHoursNotifier = new WorkingHoursNotifier(context);
        workingHoursNotifier.dismiss(id, 0);
    }
}
