package handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.notification.IntentRouter;
import app.notification.NotificationData;

/**
 * Opens the screen that a notification (or a universal link carrying one) points at: IntentRouter
 * builds the intent from the notification type; extras, when given, are added to it, and the
 * calling activity is finished afterwards when asked to.
 */
public class NotificationSender {

    private final Activity activity;
    private final Bundle extras;
    private final boolean finishActivity;

    public NotificationSender(Activity activity, Bundle extras, boolean finishActivity) {
        this.activity = activity;
        this.extras = extras;
        this.finishActivity = finishActivity;
    }

    /**
     * Returns false, opening nothing, when the type has no screen.
     */
    public boolean send(NotificationData data) {
        Intent intent = new IntentRouter().buildIntent(data, activity);
        if (intent == null) {
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        if (finishActivity) {
            activity.finish();
        }
        return true;
    }
}
