/*
 * Builds the intent for notification type 20, opening EvaluationsReviewActivity and passing the
 * notification's identifier under the "identifier" extra key as a string.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.evaluations.evaluations_review.EvaluationsReviewActivity;

public class EvaluationsReviewIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, EvaluationsReviewActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
