package app.text2;

import app.state.ValueState;

public final class DefaultValueProvider implements ValueProvider {

    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();
    /**
     * Every call delegates to this fallback; nothing in this class reassigns it.
     */
    private static ValueProvider provider = new FallbackValueProvider();
    public static final int DEFAULT_SIZE = 8;

    private DefaultValueProvider() {
    }

    @Override
    public ValueState getCurrent() {
        return provider.getCurrent();
    }


}
