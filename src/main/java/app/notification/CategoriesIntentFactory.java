/*
 * Builds the intent for notification type 31; it opens CategoriesListActivity with no extras, so
 * none of the notification data is read.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.ui.profile.expenses.categories_list.CategoriesListActivity;

public class CategoriesIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context context, NotificationData data) {
        return new Intent(context, CategoriesListActivity.class);
    }
}
