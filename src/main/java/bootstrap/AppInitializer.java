package bootstrap;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleInitializer;

/**
 * Runs the library start-up components that the app relies on (process lifecycle) through
 * androidx.startup, once each. WorkManager is not one of them: Koin initialises it with its worker
 * factory (AppKoin's workManagerFactory), and a second initialisation throws.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        androidx.startup.AppInitializer startup = androidx.startup.AppInitializer.getInstance(context);
        startup.initializeComponent(ProcessLifecycleInitializer.class);
    }
}
