/*
 * Callbacks for a sync's start, its finish and its restore from a Bundle.
 */
package app.login3;

import android.os.Bundle;

public interface SyncCallback {
    void onSyncStarted();
    void onSyncFinished();
    void onSyncRestored(Bundle bundle);
}
