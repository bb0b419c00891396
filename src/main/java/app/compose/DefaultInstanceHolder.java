/*
 * Holds one shared instance, created once when the class loads, and returns it to every caller.
 */
package app.compose;

import androidx.compose.ui.platform.i0_2;

import ci0.i_2;

public abstract class DefaultInstanceHolder {
    private static final i_2 sharedInstance = i0_2.y.b();

    public static final i_2 getSharedInstance() {
        return sharedInstance;
    }
}
