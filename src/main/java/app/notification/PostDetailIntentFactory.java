/*
 * Builds the intent for notification type 1, opening DetailPostActivity with the identifier and a
 * boolean "notification" extra set to true.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;

public class PostDetailIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, DetailPostActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        intent.putExtra("notification", true);
        return intent;
    }
}
