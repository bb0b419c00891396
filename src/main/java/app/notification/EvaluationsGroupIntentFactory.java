/*
 * Builds the intent for notification type 13, opening EvaluationsGroupActivity and passing the
 * notification's identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.evaluations.evaluations_group.EvaluationsGroupActivity;

public class EvaluationsGroupIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, EvaluationsGroupActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
