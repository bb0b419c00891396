package com.valtevel.brasarex.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * What the server is told about this installation: the device's Android id and the app's version.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        return ContextUtils.getAppVersionCode(context);
    }
}
