/*
 * Builds the intent for notification type 19, opening AwardsActivity with the identifier, and
 * adding an "option" extra only when the option is neither null nor empty.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.ui.profile.awards.awards_list.AwardsActivity;

class AwardsIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, AwardsActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        if (!TextUtils.isEmpty(data.getOption()))
            intent.putExtra("option", data.getOption());
        return intent;
    }
}
