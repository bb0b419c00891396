/*
 * Builds the intent for notification type 17, opening DetailDocumentActivity with the
 * notification's identifier passed under the "identifier" extra key.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.wall.dalraVo.detail_document.DetailDocumentActivity;

class DocumentDetailIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        final Intent intent = new Intent(context, DetailDocumentActivity.class);
        intent.putExtra("identifier", data.getIdentifier());
        return intent;
    }
}
