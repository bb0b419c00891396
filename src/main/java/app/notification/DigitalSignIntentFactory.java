/*
 * Builds the intent for notification type 28, opening DigitalSignActivity with no extras; the
 * notification data is not read at all.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.digital_sign.DigitalSignActivity;

public class DigitalSignIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        return new Intent(context, DigitalSignActivity.class);
    }
}
