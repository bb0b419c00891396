/*
 * Adds and removes callbacks that each receive an Android Configuration object when notified.
 */
package app.compat;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(Consumer<Configuration> listener);
    void removeOnConfigurationChangedListener(Consumer<Configuration> listener);
}
