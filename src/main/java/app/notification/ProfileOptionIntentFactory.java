/*
 * Builds the intent for notification type 11, opening ProfileOptionDetailActivity and passing the
 * notification's identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.detail_option.ProfileOptionDetailActivity;

public class ProfileOptionIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, ProfileOptionDetailActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
