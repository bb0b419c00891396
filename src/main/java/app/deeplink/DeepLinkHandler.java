/*
 * Default deep-link handler that claims no URL and builds no intent; subclasses override canHandle
 * and createIntent to take part.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import app.notification.NotificationData;

public abstract class DeepLinkHandler {

    public Intent createIntent(NotificationData data, Context context) {
        return null;
    }
    public boolean canHandle(String url) {
        return false;
    }
}
