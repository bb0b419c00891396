/*
 * Waits one minute on a background thread, then publishes progress so that onSelectStart runs on
 * the callback on the UI thread, unless the callback is null.
 */
package app.chat;

import android.os.AsyncTask;

import com.valtevel.brasarex.utils.Logger;

public class UserAvailabilityTask extends AsyncTask<Void, Void, Void> {

    private ChatView callback;

    public UserAvailabilityTask(ChatView callback) {
        this.callback = callback;
    }
    @Override
    protected Void doInBackground(Void... params) {
        while (!isCancelled()) {
            try {
                Thread.sleep(60 * 1000);
                publishProgress();
                throw new InterruptedException();
            } catch (InterruptedException e) {
                Logger.error("UserAvailabilityChecker", "sleep", e);
                // The catch cancels the task and restores the thread's interrupt flag, so the loop
                // condition fails and the task ends.
                cancel(true);
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        if (callback != null) {
            callback.onSelectStart();
        }
    }
}
