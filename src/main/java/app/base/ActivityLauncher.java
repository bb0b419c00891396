/*
 * Holds one ActivityResultLauncher, registered at construction, and a single pending-callback
 * slot. Each launch stores its callback before starting, and the result handler takes it out of
 * the slot and clears the slot before calling it.
 */
package app.base;

import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Starts activities for a result and hands the ActivityResult to the callback given with each
 * launch. Register it while the activity or fragment is being created.
 */
public final class ActivityLauncher {

    public interface Callback {
        void onActivityResult(Object result);
    }

    private final ActivityResultLauncher<Intent> launcher;
    private Callback callback;

    private ActivityLauncher(ActivityResultCaller caller) {
        // The caller must register before it reaches the started state, so register belongs in a
        // field initialiser or in onCreate.
        launcher = caller.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Callback current = callback;
                    // The slot is cleared before the call, so each callback runs at most once; a
                    // callback that launches again keeps the new callback it stores.
                    callback = null;
                    if (current != null) {
                        current.onActivityResult(result);
                    }
                });
    }

    public static ActivityLauncher register(ActivityResultCaller caller) {
        return new ActivityLauncher(caller);
    }

    public void launch(Intent intent, Callback callback) {
        launchWithOptions(intent, callback, null);
    }

    public void launchWithOptions(Intent intent, Callback callback, ActivityOptionsCompat options) {
        // A second launch before the first result arrives replaces the first callback, so only the
        // latest callback receives the result.
        this.callback = callback;
        launcher.launch(intent, options);
    }
}
