package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, on the app's shared background pool.
 */
public class TaskRunner {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public void execute(Runnable task) {
        POOL.execute(task);
    }

    public void run(Runnable task) {
        execute(task);
    }
}
