/*
 * Builds the intent for notification type 12, opening VacationsActivity with no extras; the
 * notification data is ignored.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.vacations.VacationsActivity;

public class VacationsIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        return new Intent(context, VacationsActivity.class);
    }
}
