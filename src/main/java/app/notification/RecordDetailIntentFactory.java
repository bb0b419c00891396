/*
 * Builds the intent for notification type 25, opening RecordDetailActivity with the notification's
 * identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.wall.wiki.record.RecordDetailActivity;

public class RecordDetailIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
