package app.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work back to the main thread, in the order it is posted.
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
