package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;

/**
 * Registered for type -9. Passes only the notification identifier.
 */
public class AddTicketIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, AddTicketActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
