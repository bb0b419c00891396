/*
 * Two bitmap format preferences, with DEFAULT pointing at PREFER_ARGB_8888.
 */
package app.glide.core;

public enum BitmapFormat
{
    PREFER_ARGB_8888, PREFER_RGB_565;

    public static final BitmapFormat DEFAULT = PREFER_ARGB_8888;
}
