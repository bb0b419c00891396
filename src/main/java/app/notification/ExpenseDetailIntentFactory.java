/*
 * Builds the intent for notification type 29, opening ExpenseDetailActivity; unlike most factories
 * here, it passes the identifier under the key "id", not "identifier".
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.expenses.expense.detail.ExpenseDetailActivity;

public class ExpenseDetailIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, ExpenseDetailActivity.class);
        intent.putExtra("id", data.getIdentifier());
        return intent;
    }
}
