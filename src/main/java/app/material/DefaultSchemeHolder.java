/*
 * Holds one SchemeConfig, built once in the static initializer from false, 1 and null, and returns
 * that same instance from every getDefaultScheme call.
 */
package app.material;

public final class DefaultSchemeHolder {
    public static final app.material.DefaultSchemeHolder INSTANCE = new app.material.DefaultSchemeHolder();
    private static final app.material.SchemeConfig defaultScheme;

    static {
        defaultScheme = new app.material.SchemeConfig(false, 1, null);
    }

    private DefaultSchemeHolder() {
        super();
    }

    public final app.material.SchemeConfig getDefaultScheme() {
        return defaultScheme;
    }
}
