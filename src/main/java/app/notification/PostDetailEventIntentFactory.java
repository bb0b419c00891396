/*
 * Builds the intent for notification type 8, opening the same DetailPostActivity as type 1 but
 * also flagging is_event, adding the option only when it is non-empty, and setting notification to
 * true.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;

class PostDetailEventIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, DetailPostActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        // Stored as the int 1, not a boolean, so the receiver has to read this extra as an int.
        intent.putExtra("is_event", 1);
        if (!TextUtils.isEmpty(data.getOption()))
            intent.putExtra("option", data.getOption());

        intent.putExtra("notification", true);
        return intent;
    }
}
