/*
 * Builds the intent for notification type 10, opening DetailTicketActivity with the identifier and
 * the unparsed type string under the "identifier" and "type" keys.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.reports.detail_ticket.DetailTicketActivity;

class DetailTicketIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, DetailTicketActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        intent.putExtra("type", data.getType());
        return intent;
    }
}
