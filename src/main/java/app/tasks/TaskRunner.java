package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread, on a pool shared by every runner.
 */
public class TaskRunner {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void run(Runnable task) {
        execute(task);
    }
}
