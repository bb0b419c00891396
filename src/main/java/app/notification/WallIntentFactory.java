/*
 * Builds the intent for notification type 9, opening the same WallActivity as the category types.
 * Here a non-empty, query-stripped category id goes under "category_id" rather than "category", so
 * the receiver sees a different key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.ui.wall.wall.WallActivity;

class WallIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, WallActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        intent.putExtra("type", data.getType());
        intent.putExtra("client_id", data.getClientId());
        if (!TextUtils.isEmpty(data.getCategoryId()))
            intent.putExtra("category_id", data.getCategoryId());
        return intent;
    }
}
