/*
 * Keeps one process-wide ImageLoader using double-checked locking: getInstance reads the volatile
 * field without locking, and only when it is null does it enter the synchronized createInstance.
 * That method checks again before building a loader through ImageLoaderProvider.
 */
package app.imageloader;

import android.content.Context;

/**
 * A set of singleton values for {@link ImageLoader}.
 */
public final class SingletonImageLoader {

    public static final SingletonImageLoader INSTANCE = new SingletonImageLoader();

    private SingletonImageLoader() {}

    /**
     * Volatile, so a loader published by one thread is seen fully constructed by threads that read
     * it without the lock.
     */
    private static volatile ImageLoader cachedInstance = null;

    public static final ImageLoader getInstance(final Context context) {
        ImageLoader instance = cachedInstance;
        if(instance == null) {
            instance = INSTANCE.createInstance(context);
        }
        return instance;
    }

    private synchronized ImageLoader createInstance(final Context context) {
        ImageLoader instance = cachedInstance;
        // A second check under the lock stops two threads that both saw null from building two
        // loaders.
        if (instance != null) {
            return instance;
        }

        context.getApplicationContext();
        instance = ImageLoaderProvider.create(context);
        cachedInstance = instance;
        return instance;
    }
}
