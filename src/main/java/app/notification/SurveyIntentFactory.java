/*
 * Builds the intent for notification type 2, opening SurveyActivity with the identifier and a
 * boolean "notification" extra that is always true.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.survey.SurveyActivity;

public class SurveyIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, SurveyActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        intent.putExtra("notification", true);
        return intent;
    }
}
