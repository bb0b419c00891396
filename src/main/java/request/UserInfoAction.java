/*
 * Ties a coroutine Job to a Lifecycle. start registers this object as an observer, so destruction
 * of the lifecycle cancels the job. complete unregisters it, after which destruction no longer
 * cancels the job.
 */
package request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class UserInfoAction implements RequestDisposable {
    private final Lifecycle lifecycle;
    private final Job job;

    public UserInfoAction(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    public void cancelJob() {
        // Cancels the job with its default arguments.
        this.job.cancel(null);
    }

    @Override // request.RequestDisposable
    public void complete() {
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
