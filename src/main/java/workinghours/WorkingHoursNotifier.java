package workinghours;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.fcm.local.LocalNotificationPublisher;
import com.valtevel.brasarex.ui.splash.SplashActivity;

/**
 * Local reminders (working-hours check in/out, surveys): a notification posted later by
 * LocalNotificationPublisher through an alarm. A reminder is keyed by its request code; while its
 * alarm is pending, check reports false. The publisher dismisses the alarm once it has posted the
 * notification, so a new reminder can be set.
 */
public class WorkingHoursNotifier {
    private final Context context;

    public WorkingHoursNotifier(Context context) {
        this.context = context;
    }

    /**
     * Posts title and message after delayMillis under notificationId. The params go to the
     * publisher ("type" "15" makes it a working-hours reminder) and to the screen the
     * notification opens.
     */
    public void scheduleNotification(String title, String message, long delayMillis, Bundle params,
                                     int notificationId, int requestCode) {
        Intent open = new Intent(context, SplashActivity.class);
        open.putExtras(params);
        open.putExtra("app_running", true);
        PendingIntent content = PendingIntent.getActivity(context, requestCode, open, flags());
        Notification notification = new NotificationCompat.Builder(context, "channel_local")
                .setSmallIcon(R.drawable.icon_noti)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(content)
                .build();
        Intent publish = publisherIntent();
        publish.putExtras(params);
        publish.putExtra("notification-id", notificationId);
        publish.putExtra("notification", notification);
        PendingIntent alarm = PendingIntent.getBroadcast(context, requestCode, publish, flags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, alarm);
    }

    /**
     * Cancels the reminder of requestCode if its alarm is still pending, and removes the posted
     * notification notificationId (0 leaves the posted ones).
     */
    public void dismiss(int requestCode, int notificationId) {
        PendingIntent alarm = PendingIntent.getBroadcast(context, requestCode, publisherIntent(),
                PendingIntent.FLAG_NO_CREATE | immutable());
        if (alarm != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
            alarm.cancel();
        }
        if (notificationId != 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
    }

    /**
     * True when no reminder of requestCode is pending (none set, or already posted). The
     * notification id is not needed to tell.
     */
    public boolean check(int requestCode, int notificationId) {
        return PendingIntent.getBroadcast(context, requestCode, publisherIntent(),
                PendingIntent.FLAG_NO_CREATE | immutable()) == null;
    }

    private Intent publisherIntent() {
        return new Intent(context, LocalNotificationPublisher.class);
    }

    private static int flags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | immutable();
    }

    private static int immutable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
