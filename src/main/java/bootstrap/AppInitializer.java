package bootstrap;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.work.WorkManagerInitializer;

/**
 * Runs the library start-up components that the app relies on (process lifecycle, WorkManager)
 * through androidx.startup, once each.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        androidx.startup.AppInitializer startup = androidx.startup.AppInitializer.getInstance(context);
        startup.initializeComponent(ProcessLifecycleInitializer.class);
        startup.initializeComponent(WorkManagerInitializer.class);
    }
}
