package base;

import androidx.activity.result.ActivityResult;

import app.base.ActivityLauncher;

/** Result callbacks of screens started for a result; each is an ActivityLauncher callback. */
public final class ActivityResults {

    public interface ResultCallback extends ActivityLauncher.Callback {
        void onResult(ActivityResult result);

        @Override
        default void onActivityResult(Object result) {
            onResult((ActivityResult) result);
        }
    }

    private ActivityResults() {
    }
}
