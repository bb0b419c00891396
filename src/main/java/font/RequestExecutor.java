/*
 * Threading helpers for font requests. createThreadPool makes a one-thread pool whose threads set
 * their own priority and exit when idle. createHandlerExecutor wraps a Handler as an Executor.
 * executeWithCallback runs a Callable on an executor and delivers its result through a Handler
 * from MainHandler.create(). getWithTimeout submits a Callable and blocks for a limited time.
 */
package font;

import android.os.Handler;
import android.os.Process;

import util.Preconditions;
import util.ResultConsumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract class RequestExecutor {

    /**
     * Every thread it creates gets the same name and priority.
     */
    static private class ProcessThreadFactory implements ThreadFactory {

        private String threadName;
        private int priority;

        ProcessThreadFactory(String threadName, int priority) {
            this.threadName = threadName;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, threadName, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable target, String name, int priority) {
                super(target, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // The priority is set inside run, so it applies to the new thread itself. The
                // single-argument Process.setThreadPriority acts on the calling thread.
                Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    static ThreadPoolExecutor createThreadPool(String name, int priority, int keepAliveTime) {
        ThreadFactory threadFactory = new ProcessThreadFactory(name, priority);
        // With a core size of 0, a maximum of 1 and an unbounded queue, tasks wait in the queue
        // and run one at a time on a single thread. That thread exits after keepAliveTime ms
        // without work.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0, 1, keepAliveTime,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(),
                threadFactory);
        // allowCoreThreadTimeOut(true) throws an IllegalArgumentException when the keep-alive time
        // is 0 or less, so keepAliveTime must be positive.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private static class HandlerExecutor implements Executor {

        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(Runnable command) {
            // Handler.post returns false when the looper is quitting, and that is reported as a
            // rejected execution.
            if (!handler.post(Preconditions.checkNotNull(command))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }

    static Executor createHandlerExecutor(Handler handler) {
        return new HandlerExecutor(handler);
    }

    private static class ReplyRunnable implements Runnable {
        private Callable<Object> callable;
        private ResultConsumer callback;
        private Handler handler;

        ReplyRunnable(Handler handler, Callable<Object> callable, ResultConsumer callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            // result starts as null so that an exception from the callable is delivered to the
            // callback as a null result.
            Object result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                // a failed call is reported as a null result
            }
            final ResultConsumer resultCallback = callback;
            final Object resultParam = result;
            // The callback runs on the reply handler's thread, not on the executor thread that ran
            // the callable.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resultCallback.accept(resultParam);
                }
            });
        }
    }

    static void executeWithCallback(Executor executor, Callable<Object> callable, ResultConsumer callback) {
        // A fresh reply handler is created for each call.
        Handler replyHandler = MainHandler.create();
        executor.execute(new ReplyRunnable(replyHandler, callable, callback));
    }

    /**
     * Waits up to timeout ms. An exception inside the callable arrives wrapped in a
     * RuntimeException. A timeout is raised as an InterruptedException named "timeout", so callers
     * handle it like an interrupt. The submitted task is not cancelled.
     */
    static Object getWithTimeout(ExecutorService executor, Callable<Object> callable, int timeout) throws InterruptedException {
        Future future = executor.submit(callable);
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }
}
