/*
 * Returns one shared Compose PlatformTextStyle, built once with its boolean argument set to false.
 */
package material3.internal;

public abstract class NoOpHolder {
    private static final androidx.compose.ui.text.PlatformTextStyle instance = new androidx.compose.ui.text.PlatformTextStyle(false);

    public static final androidx.compose.ui.text.PlatformTextStyle getInstance() {
        return instance;
    }
}
