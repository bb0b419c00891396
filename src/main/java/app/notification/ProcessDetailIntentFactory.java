/*
 * Builds the intent for notification type 27, opening ProcessDetailActivity with the
 * notification's identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.wall.process.detail.ProcessDetailActivity;

public class ProcessDetailIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, ProcessDetailActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
