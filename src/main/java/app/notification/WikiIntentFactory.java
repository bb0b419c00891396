/*
 * Builds the intent for notification type 24, opening WikiActivity with the notification's
 * identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.wall.wiki.WikiActivity;

public class WikiIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, WikiActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
