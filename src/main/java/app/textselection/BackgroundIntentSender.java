/*
 * Sends a PendingIntent with options that let it start an activity from the background, and logs
 * instead of throwing if the intent was cancelled.
 */
package app.textselection;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.util.Log;

final class BackgroundIntentSender {
    /**
     * Shared instance. It holds no state, so callers can reuse it.
     */
    public static final BackgroundIntentSender instance = new BackgroundIntentSender();

    private BackgroundIntentSender() {
    }

    public final void send(PendingIntent pendingIntent) {
        try {
            ActivityOptions options = ActivityOptions.makeBasic();
            options.setPendingIntentBackgroundActivityStartMode(
                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
            );
            pendingIntent.send(options.toBundle());
        } catch (PendingIntent.CanceledException error) {
            Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + error);
        }
    }
}
