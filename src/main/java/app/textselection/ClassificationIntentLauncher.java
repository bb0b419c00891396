/*
 * Launches the action a text classification offers by wrapping its intent in an immutable
 * PendingIntent and sending it, choosing the send path by platform level.
 */
package app.textselection;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.textclassifier.TextClassification;

public final class ClassificationIntentLauncher {
    public static final ClassificationIntentLauncher instance = new ClassificationIntentLauncher();

    private ClassificationIntentLauncher() {
    }

    public final void launch(Context context, TextClassification textClassification) {
        int requestCode = 0;
        String text = textClassification.getText();
        if (text != null) {
            // The request code is the text's hash, or 0 when there is no text.
            requestCode = text.hashCode();
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                textClassification.getIntent(),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        sendIntent(pendingIntent);
    }

    public final void sendIntent(PendingIntent pendingIntent) {
        try {
            // From UPSIDE_DOWN_CAKE on, sending goes through BackgroundIntentSender, which permits
            // a background activity start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                BackgroundIntentSender.instance.send(pendingIntent);
            } else {
                pendingIntent.send();
            }
        } catch (Throwable error) {
            // Any failure is rethrown unchanged and unwrapped, including checked ones such as
            // CanceledException.
            throw rethrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
