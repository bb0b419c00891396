package com.valtevel.brasarex.customviews;

import androidx.core.graphics.ColorUtils;

/**
 * Colours of a banner by its severity: 2 is a warning, 3 an error, anything else information.
 * The text takes the full colour and the background a light tint of it.
 */
public abstract class SeverityUtils {

    private static final int INFO = 0xFF1E88E5;
    private static final int WARNING = 0xFFFB8C00;
    private static final int ERROR = 0xFFE53935;

    public static int getSeverityColor(int severity) {
        switch (severity) {
            case 2:
                return WARNING;
            case 3:
                return ERROR;
            default:
                return INFO;
        }
    }

    public static int getSeverityBackground(int severity) {
        return ColorUtils.setAlphaComponent(getSeverityColor(severity), 0x1F);
    }
}
