package calralin;

import android.os.Handler;

import androidx.core.util.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Helper for Executor-compatible classes.
 */
public abstract class ExecutorCompat {

  /**
   * Creates an Executor that is backed by the Handler.
   * @param handler the Handler instance
   * @return an runnable that is run in the thread represented by the {@link Handler}
   */
  public static Executor create(Handler handler) {
    return new HandlerExecutor(handler);
  }

  private static class HandlerExecutor implements Executor {
    private final Handler handler;

    HandlerExecutor(Handler handler) {
      this.handler = Preconditions.checkNotNull(handler);
    }

    @Override
    public void execute(Runnable command) {
      // Handler.post returns false when its looper is quitting. That case is reported as
      // RejectedExecutionException, as the Executor contract expects.
      if (!handler.post(Preconditions.checkNotNull(command))) {
        throw new RejectedExecutionException(handler + " is shutting down");
      }
    }

  }
}
