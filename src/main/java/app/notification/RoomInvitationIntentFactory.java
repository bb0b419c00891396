/*
 * Builds the intent for notification type 22, targeting the MeetingRoomInvitationDialog class and
 * passing the notification's identifier under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.wall.meetting_room.dialo_invitation.MeetingRoomInvitationDialog;

public class RoomInvitationIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, MeetingRoomInvitationDialog.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
