package startup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Checks, first thing at start, that Firebase (push messages, crash reports) is set up: when no
 * provider has initialised the default app, it is initialised from the app's resources.
 */
public class StartupChecker {

    private final Context context;

    public StartupChecker(Context context) {
        this.context = context;
    }

    public void run() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }
}
