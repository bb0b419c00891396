/*
 * Builds the intent for notification type 16, opening WorkingHoursDetailTabsActivity with no
 * extras; the notification data is not read.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;

public class WorkingHoursIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        return new Intent(context, WorkingHoursDetailTabsActivity.class);
    }
}
