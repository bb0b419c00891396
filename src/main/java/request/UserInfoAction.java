package request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import coroutines.BackgroundJob;

/**
 * Binds a background job to a lifecycle. start registers this object as an observer, and
 * destroying the lifecycle owner cancels the job.
 */
public final class UserInfoAction implements RequestDisposable {
    private final Lifecycle lifecycle;
    private final BackgroundJob job;

    public UserInfoAction(Lifecycle lifecycle, BackgroundJob job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    public void cancelJob() {
        // Cancels the job with its default arguments.
        BackgroundJob.Defaults.cancel(this.job, null, 1, null);
    }

    @Override // request.RequestDisposable
    public void complete() {
        // Stops observing, so a later onDestroy no longer cancels the job.
        this.lifecycle.removeObserver(this);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner owner) {
        cancelJob();
    }

    @Override // request.RequestDisposable
    public void start() {
        this.lifecycle.addObserver(this);
    }
}
