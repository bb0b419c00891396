/*
 * Contract for building one notification's target intent from a context and its data.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {
    Intent createIntent(Context context, NotificationData data);
}
