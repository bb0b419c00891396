/*
 * Builds the intent for notification type 21, opening RoomChatActivity with the notification's
 * identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity;

public class RoomChatIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, RoomChatActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
