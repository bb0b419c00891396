/*
 * Reports whether the device runs Android API level 34 or later, checked once at class load.
 */
package app.util.sdk;

import android.os.Build;

public abstract class SdkVersion {

    private static final boolean atLeast34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;

    public static final boolean isAtLeast34() {
        return atLeast34;
    }

}
