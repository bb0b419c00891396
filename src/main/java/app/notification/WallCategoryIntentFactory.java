/*
 * Builds the intent for notification types 4, 5 and 7, opening WallActivity with identifier,
 * unparsed type and client_id. It adds the category id under the key "category" only when that id,
 * after its query part is stripped, is non-empty.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.ui.wall.wall.WallActivity;

public class WallCategoryIntentFactory implements IntentFactory {

    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, WallActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        intent.putExtra("type", data.getType());
        intent.putExtra("client_id", data.getClientId());
        if (!TextUtils.isEmpty(data.getCategoryId()))
            intent.putExtra("category", data.getCategoryId());
        return intent;
    }
}
