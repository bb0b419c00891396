/*
 * Singleton ValueProvider whose getCurrent forwards to a static delegate, created once as a
 * FallbackValueProvider when the class loads.
 */
package app.text2;

import androidx.compose.runtime.State;

public final class DefaultValueProvider implements ValueProvider {

    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();
    private static ValueProvider provider = new FallbackValueProvider();
    public static final int DEFAULT_SIZE = 8;

    private DefaultValueProvider() {
    }

    @Override
    public State getCurrent() {
        return provider.getCurrent();
    }


}
