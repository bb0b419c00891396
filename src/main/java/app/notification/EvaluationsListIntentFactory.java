/*
 * Builds the intent for notification type 14, opening EvaluationsListActivity and passing the
 * notification's identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;

public class EvaluationsListIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, EvaluationsListActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
