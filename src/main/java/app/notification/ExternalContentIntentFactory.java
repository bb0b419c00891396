/*
 * Builds the intent for notification type 6, opening ExternalContentWebviewActivity with three
 * string extras copied as they are: identifier, the unparsed type and client_id; a null value is
 * put as a null extra.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.external_content.ExternalContentWebviewActivity;

public class ExternalContentIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, ExternalContentWebviewActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        intent.putExtra("type", data.getType());
        intent.putExtra("client_id", data.getClientId());
        return intent;
    }
}
