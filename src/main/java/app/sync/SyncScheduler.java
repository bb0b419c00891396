package app.sync;

import ci0.e_2;

/**
 * Contract for scheduling and cancelling a sync. Both calls take a continuation as the final
 * argument.
 */
public interface SyncScheduler {
    Object scheduleSync_exY8QGI(
            String tag,
            String work,
            long delayInSeconds,
            e_2 continuation
    );

    Object cancelSync(
            e_2 continuation);
}
