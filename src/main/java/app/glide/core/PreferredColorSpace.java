/*
 * Two color-space choices: sRGB and Display P3.
 */
package app.glide.core;

public enum PreferredColorSpace
{ SRGB, DISPLAY_P3 }
