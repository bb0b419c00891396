/*
 * Builds the intent for notification type 15, opening MainLeftActivity with identifier, unparsed
 * type and client_id as string extras, the same three keys that the wall and external-content
 * factories send.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;

public class MainLeftIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, MainLeftActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        intent.putExtra("type", data.getType());
        intent.putExtra("client_id", data.getClientId());
        return intent;
    }
}
