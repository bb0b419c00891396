/*
 * Builds the intent for notification type -8, opening TabsTicketsActivity with the notification's
 * identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity;

public class TabsTicketsIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, TabsTicketsActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
