package com.valtevel.brasarex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as Android starts and ends the app: the manifest's content providers (androidx.startup's
 * InitializationProvider, FileProvider) are installed before the application's onCreate, which
 * Robolectric 4.18 does only when its test environment is asked to; and the Koin container that
 * onCreate starts, and MSAL's logger, end with the test, as they end with the app's process. The device's Android
 * Keystore, which the app's encryption keys live in, is stood in for (stubs/java/keystore). The app's
 * own process-wide singletons (its cache and databases, the signed-in user, the Retrofit client and
 * what the screens keep in statics) end with the test too, since every test is a new process.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** The app's static fields that hold per-process state, each set back to its first value (lists emptied, counts 0). */
    private static final String[] PROCESS_STATE = {
        "app.cache4.DbHelper#instance",
        "com.valtevel.brasarex.dto.response.ResponseLogin#instance",
        "app.network.http.ApiClient#client",
        "com.valtevel.brasarex.utils.SessionStore#instance",
        "com.valtevel.brasarex.beans.ServerExperiments#instance",
        "app.chat.ChatController#instance",
        "app.chat.videocall.VideocallPanel#active",
        "badge.StatusBadgeManager#instance",
        "com.valtevel.brasarex.utils.AppLifecycleListener#instance",
        "app.table.DefaultsHolder#instance",
        "app.permission.InstantAppChecker#cachedResult",
        "app.permission.InstantAppChecker#cachedContext",
        "app.base.BaseActivity#checkStarted",
        "com.valtevel.brasarex.ui.maintenance.MaintenanceActivity#maintenanceMode",
        "com.valtevel.brasarex.ui.biometric.BiometricActivity#inProgress",
        "com.melnenix.features.profile.main.data.datasource.local.ProfileDatabase#INSTANCE",
        "com.melnenix.core.metrics.wall.data.IxbeNoRepositoryDefault#isSending",
        "com.melnenix.core.media.audioplayer.presentation.service.AudioPlayerService#started",
        "com.melnenix.core.media.audioplayer.presentation.service.AudioPlayerService#notificationIntentInfo",
        "tracking.BackPressTracker#listeners",
        "app.events.EventBus#listeners",
        "com.valtevel.brasarex.utils.AppLifecycleListener#listeners",
        "app.connectivity.ConnectivityMonitor#listeners",
        "storage.SessionStorage#VALUES",
        "com.melnenix.core.presentation.composeEntry.ComposeEntryActivity#destination",
        "com.valtevel.brasarex.utils.ShortcutHelper#shortcuts",
        "com.valtevel.brasarex.AndroidApplication#instanceCount",
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        keystore.AndroidKeyStoreStandIn.install();
        // Android's runtime has a default handler for uncaught exceptions, which the crash reporter that
        // the app's start installs hands them on to; without one it ends the JVM, and every test with it
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.err.println("FATAL EXCEPTION: " + t.getName());
            e.printStackTrace();
        });
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends org.robolectric.TestLifecycle> getTestLifecycleClass() {
        return AppTestLifecycle.class;
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // the test's lifecycle first: its screens end while the app's Koin still runs (AppTestLifecycle)
            super.afterTest(method, bootstrappedMethod);
        } finally {
            endProcess(bootstrappedMethod);
        }
    }

    /**
     * The chat's MQTT connection ends with the process: its client (the stand-in's Paho client)
     * would otherwise keep reconnecting to the test's closed broker, holding the test's app.
     */
    private static void endChatConnection(ClassLoader app) throws ReflectiveOperationException {
        Class<?> controller = Class.forName("app.chat.ChatController", false, app);
        Field instance = controller.getDeclaredField("instance");
        instance.setAccessible(true);
        Object chat = instance.get(null);
        if (chat == null) return;
        Field mqtt = controller.getDeclaredField("mqttClient");
        mqtt.setAccessible(true);
        Object client = mqtt.get(chat);
        if (client == null) return;
        Field paho = client.getClass().getDeclaredField("client");
        paho.setAccessible(true);
        Object connection = paho.get(client);
        try {
            connection.getClass().getMethod("disconnectForcibly", long.class, long.class, boolean.class).invoke(connection, 0L, 0L, false);
            connection.getClass().getMethod("close", boolean.class).invoke(connection, true);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // already closed
        }
    }

    /**
     * The app's ktor clients (Koin singles) end with the process: each holds its selector on
     * Dispatchers.IO, and the clients left by earlier tests would fill its 64 threads, so that
     * nothing else run there (the app's DataStore) would run.
     */
    private static void endHttpClients(Object koin) throws ReflectiveOperationException {
        if (koin == null) return;
        Object registry = koin.getClass().getMethod("getInstanceRegistry").invoke(koin);
        for (Object factory : ((java.util.Map<?, ?>) registry.getClass().getMethod("getInstances").invoke(registry)).values()) {
            if (!factory.getClass().getName().equals("org.koin.core.instance.SingleInstanceFactory")) continue;
            Field value = factory.getClass().getDeclaredField("value");
            value.setAccessible(true);
            Object single = value.get(factory);
            if (single != null && single.getClass().getName().equals("io.ktor.client.HttpClient")) {
                single.getClass().getMethod("close").invoke(single);
            }
        }
    }

    private void endProcess(Method bootstrappedMethod) {
        try {
            ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Class<?> koin = app.loadClass("org.koin.core.context.GlobalContext");
            endHttpClients(koin.getMethod("getOrNull").invoke(koin.getField("INSTANCE").get(null)));
            koin.getMethod("stopKoin").invoke(koin.getField("INSTANCE").get(null));
            // MSAL's logger takes one external logger a process, which onCreate sets
            Class<?> msal = app.loadClass("com.microsoft.identity.client.Logger");
            Field external = msal.getDeclaredField("mExternalLogger");
            external.setAccessible(true);
            external.set(msal.getMethod("getInstance").invoke(null), null);
            endChatConnection(app);
            for (String state : PROCESS_STATE) {
                String[] name = state.split("#");
                Field field = Class.forName(name[0], false, app).getDeclaredField(name[1]);
                field.setAccessible(true);
                if (java.util.Collection.class.isAssignableFrom(field.getType())) {
                    ((java.util.Collection<?>) field.get(null)).clear();
                } else if (java.util.Map.class.isAssignableFrom(field.getType())) {
                    ((java.util.Map<?, ?>) field.get(null)).clear();
                } else {
                    field.set(null, field.getType() == boolean.class ? Boolean.FALSE : field.getType() == int.class ? (Object) 0 : null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
