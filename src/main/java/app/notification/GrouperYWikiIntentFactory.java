/*
 * Builds the intent for notification type 26, opening GrouperYWikiActivity with no extras; the
 * notification data is ignored.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.wall.wiki.grouper_ywiki.GrouperYWikiActivity;

public class GrouperYWikiIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        return new Intent(context, GrouperYWikiActivity.class);
    }
}
