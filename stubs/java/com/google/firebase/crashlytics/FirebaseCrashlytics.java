// Stand-in for Firebase's crash-reporting client, an outside service that can't run here (it needs
// the project's Firebase configuration and Google's servers): it keeps whether collection is on and
// which user the reports are tagged with; nothing is collected or sent anywhere.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }
}
