/*
 * Builds the intent for notification type 30, opening SettlementDetailActivity; like the expense
 * factory, it passes the identifier under "id", not "identifier".
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.expenses.settlement.detail.SettlementDetailActivity;

public class SettlementDetailIntentFactory implements IntentFactory {

    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, SettlementDetailActivity.class);
        intent.putExtra("id", data.getIdentifier());
        return intent;
    }
}
