/*
 * Adds and removes Consumer callbacks that take an Integer for trim-memory notifications.
 */
package app.compat;

import androidx.core.util.Consumer;

public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(Consumer<Integer> listener);
    void removeOnTrimMemoryListener(Consumer<Integer> listener);
}
