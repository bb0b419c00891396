package app.glide.core;

/**
 * Target colour space: sRGB or Display P3.
 */
public enum ColorSpace2
{ SRGB, DISPLAY_P3 }
