/*
 * Application subclass that sets up process-wide services once at startup and exposes the running
 * instance statically. onCreate publishes the instance, then runs StartupChecker and Koin before
 * super.onCreate, and AppInitializer after it. It then sends the identity client's log output into
 * an in-memory buffer, initialises SessionStore, enables Crashlytics and starts monitoring. Last,
 * it registers two notification channels and launches an asynchronous Play update check whose
 * result lands in AppPreferences under "update_app". getContext returns null until onCreate has
 * run.
 */
package com.valtevel.brasarex;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import bootstrap.AppInitializer;
import app.base.AppKoin;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lacasadelascarcasas.casebook.R;
import com.microsoft.identity.client.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import monitoring.MonitoringClient;

import notification.NotificationChannelFactory;

import preferences.AppPreferences;

import startup.StartupChecker;

public class AndroidApplication extends MultiDexApplication {

    /**
     * Assigned first in onCreate, before anything else runs, so getContext returns this object for
     * the rest of startup; it is null before that.
     */
    public static AndroidApplication instance;

    public static int instanceCount = 0;
    /**
     * Holds whatever Activity was last passed to setCurrentActivity; null until then.
     */
    private Activity currentActivity = null;

    private StringBuffer logBuffer;

    /**
     * Clears the stored APP_VERSION first, then asks Play for update info asynchronously. The
     * boolean is written only when that request succeeds, so after a failure the earlier
     * "update_app" value stays in place.
     */
    private void checkForUpdate() {
        AppPreferences.remove("APP_VERSION");
        AppUpdateManagerFactory.create(getContext()).getAppUpdateInfo().addOnSuccessListener(result -> {
            AppUpdateInfo info = result;
            // An update is flagged only when the status is 2 and type 1 is allowed
            boolean updateAvailable = info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1);

            AppPreferences.putBoolean("update_app", updateAvailable);
        });
    }

    private void enableCrashReporting() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initMonitoring() {
        MonitoringClient.getInstance().start("com.lacasadelascarcasas.casebook");
    }

    private void createNotificationChannels() {
        // NotificationChannel exists only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        final NotificationChannel soundChannelConfig;
        final NotificationChannel silentChannelConfig;

        soundChannelConfig = NotificationChannelFactory.create("channel_sound", "All notifications", NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(soundChannelConfig);

        silentChannelConfig = NotificationChannelFactory.create("channel_no_sound", "Muted notifications", NotificationManager.IMPORTANCE_LOW);
        silentChannelConfig.setDescription("no sound");
        silentChannelConfig.setSound(null, null);
        silentChannelConfig.enableLights(false);
        silentChannelConfig.setLightColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));
        silentChannelConfig.enableVibration(false);

        manager.createNotificationChannel(silentChannelConfig);
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Signature matches the identity client's external logger callback. Only the message is kept,
     * one per line; tag, level and the PII flag are ignored.
     */
    private void appendLog(String tag, Logger.LogLevel logLevel, String message, boolean containsPII) {
        logBuffer.append(message).append('\n');
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // during startup on pre-Lollipop devices.
        androidx.multidex.MultiDex.install(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    @Override
    public void onCreate() {
        instance = this;
        new StartupChecker(this).run();
        AppKoin.startKoin(this);
        super.onCreate();
        AppInitializer.initialize(this);
        // The buffer must exist before setExternalLogger below, since appendLog writes to it on
        // the first log call.
        logBuffer = new StringBuffer();

        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        Logger.getInstance().setExternalLogger(this::appendLog);

        androidx.multidex.MultiDex.install(this);

        SessionStore.init(getApplicationContext());
        enableCrashReporting();

        initMonitoring();

        createNotificationChannels();

        checkForUpdate();
    }
}
