package app.process.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.notification.IntentRouter;
import app.notification.NotificationData;
import app.process.model.ProcessActionRow;

/**
 * Opens the screen of a process action. An action's type is one of the app's content types, so
 * the screen is the one a notification of that type opens, with the action id as its identifier;
 * the process id and action id go along as "process_id" and "action", which those screens report
 * the step back with. A type with no screen (the blocked row, -1) gives null.
 */
public class ActionIntentFactory {
    private final Activity activity;

    public ActionIntentFactory(Activity activity) {
        this.activity = activity;
    }

    public Intent createIntent(ProcessActionRow action, Context context) {
        NotificationData data = new NotificationData(action.getActionId(), String.valueOf(action.getTypeId()),
                null, null, null);
        Intent intent = new IntentRouter().buildIntent(data, context != null ? context : activity);
        if (intent != null) {
            intent.putExtra("process_id", action.getProcessId());
            intent.putExtra("action", action.getActionId());
        }
        return intent;
    }
}
