package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread, in order, for the UI step that follows background work.
 */
public class TaskQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }

    public void enqueue(Runnable task) {
        post(task);
    }

    public void execute(Runnable task) {
        post(task);
    }
}
