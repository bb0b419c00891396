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
 * Keystore, which the app's encryption keys live in, is stood in for (stubs/java/keystore).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        keystore.AndroidKeyStoreStandIn.install();
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Class<?> koin = app.loadClass("org.koin.core.context.GlobalContext");
            koin.getMethod("stopKoin").invoke(koin.getField("INSTANCE").get(null));
            // MSAL's logger takes one external logger a process, which onCreate sets
            Class<?> msal = app.loadClass("com.microsoft.identity.client.Logger");
            Field external = msal.getDeclaredField("mExternalLogger");
            external.setAccessible(true);
            external.set(msal.getMethod("getInstance").invoke(null), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
