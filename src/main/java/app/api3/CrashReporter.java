package app.api3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Tags the crash reports with the signed-in user, so a report can be traced back to its user.
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void setUserId(String userId) {
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }
}
