/*
 * Builds the intent for notification type 18; it opens the same DetailTicketActivity as type 10,
 * with identifier and unparsed type, and adds an "option" extra only when the option is neither
 * null nor empty.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.ui.reports.detail_ticket.DetailTicketActivity;

class DetailTicketOptionIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, DetailTicketActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        intent.putExtra("type", data.getType());
        if (!TextUtils.isEmpty(data.getOption())) {
            intent.putExtra("option", data.getOption());
        }
        return intent;
    }
}
