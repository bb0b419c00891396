/*
 * Names the six palette swatches a tint color may be taken from.
 */
package app.multimedia;

public enum PaletteSwatch {
    VIBRANT,
    LIGHT_VIBRANT,
    DARK_VIBRANT,
    MUTED,
    LIGHT_MUTED,
    DARK_MUTED
}
