/*
 * Tints a view's background with a color picked from an image Palette, then makes that tint mostly
 * transparent. The swatch choice is fixed to VIBRANT. pickSwatchColor tries that swatch first and
 * falls back through the others in a fixed order. applyPaletteBackground leaves the view untouched
 * when white comes back.
 */
package app.multimedia;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.palette.graphics.Palette;

public class PaletteTinter {

    /**
     * Selects which switch case runs below; the other constants differ only in their own swatch
     * and their fallback order.
     */
    private final PaletteSwatch swatchType = PaletteSwatch.VIBRANT;

    // Returns Color.WHITE (-1) when no swatch yields a color.
    private int pickSwatchColor(Palette palette) {
        // Zero is passed as the default, so a zero result means the palette lacks that swatch; a
        // real color whose int value is zero is treated the same way.
        int vibrantColor = palette.getVibrantColor(0);
        int lightVibrantColor = palette.getLightVibrantColor(0);
        int darkVibrantColor = palette.getDarkVibrantColor(0);
        int mutedColor = palette.getMutedColor(0);
        int lightMutedColor = palette.getLightMutedColor(0);
        int darkMutedColor = palette.getDarkMutedColor(0);
        if (swatchType == null) {
            return Color.WHITE;
        }
        // Each case returns its own swatch when present, otherwise the first non-zero of the rest.
        // Vibrant cases try the other vibrant swatches before the muted ones, and muted cases do
        // the reverse. Example with VIBRANT: vibrant 0, light vibrant 0 and dark vibrant
        // 0xFF203040 returns 0xFF203040 without looking at the muted swatches.
        switch (swatchType) {
            case VIBRANT:
                if (vibrantColor == 0) {
                    if (lightVibrantColor != 0) {
                        return lightVibrantColor;
                    } else if (darkVibrantColor != 0) {
                        return darkVibrantColor;
                    } else if (mutedColor != 0) {
                        return mutedColor;
                    } else if (lightMutedColor != 0) {
                        return lightMutedColor;
                    } else if (darkMutedColor != 0) {
                        return darkMutedColor;
                    }
                    return Color.WHITE;
                }
                return vibrantColor;
            case LIGHT_VIBRANT:
                if (lightVibrantColor == 0) {
                    if (vibrantColor != 0) {
                        return vibrantColor;
                    } else if (darkVibrantColor != 0) {
                        return darkVibrantColor;
                    } else if (mutedColor != 0) {
                        return mutedColor;
                    } else if (lightMutedColor != 0) {
                        return lightMutedColor;
                    } else if (darkMutedColor != 0) {
                        return darkMutedColor;
                    }
                    return Color.WHITE;
                }
                return lightVibrantColor;
            case DARK_VIBRANT:
                if (darkVibrantColor == 0) {
                    if (vibrantColor != 0) {
                        return vibrantColor;
                    } else if (lightVibrantColor != 0) {
                        return lightVibrantColor;
                    } else if (mutedColor != 0) {
                        return mutedColor;
                    } else if (lightMutedColor != 0) {
                        return lightMutedColor;
                    } else if (darkMutedColor != 0) {
                        return darkMutedColor;
                    }
                    return Color.WHITE;
                }
                return darkVibrantColor;
            case MUTED:
                if (mutedColor == 0) {
                    if (lightMutedColor != 0) {
                        return lightMutedColor;
                    } else if (darkMutedColor != 0) {
                        return darkMutedColor;
                    } else if (vibrantColor != 0) {
                        return vibrantColor;
                    } else if (lightVibrantColor != 0) {
                        return lightVibrantColor;
                    } else if (darkVibrantColor != 0) {
                        return darkVibrantColor;
                    }
                    return Color.WHITE;
                }
                return mutedColor;
            case LIGHT_MUTED:
                if (lightMutedColor == 0) {
                    if (mutedColor != 0) {
                        return mutedColor;
                    } else if (darkMutedColor != 0) {
                        return darkMutedColor;
                    } else if (vibrantColor != 0) {
                        return vibrantColor;
                    } else if (lightVibrantColor != 0) {
                        return lightVibrantColor;
                    } else if (darkVibrantColor != 0) {
                        return darkVibrantColor;
                    }
                    return Color.WHITE;
                }
                return lightMutedColor;
            case DARK_MUTED:
                if (darkMutedColor == 0) {
                    if (mutedColor != 0) {
                        return mutedColor;
                    } else if (lightMutedColor != 0) {
                        return lightMutedColor;
                    } else if (vibrantColor != 0) {
                        return vibrantColor;
                    } else if (lightVibrantColor != 0) {
                        return lightVibrantColor;
                    } else if (darkVibrantColor != 0) {
                        return darkVibrantColor;
                    }
                    return Color.WHITE;
                }
                return darkMutedColor;
        }
        // Java needs this return after the switch; every current constant returns inside one of
        // the cases.
        return Color.WHITE;
    }

    public void applyPaletteBackground(Palette palette, ViewGroup view) {
        // Reaching the background only needs a non-null palette; the swatch choice comes from the
        // fixed field.
        int color = pickSwatchColor(palette);
        // White doubles as the no-color signal, so a palette whose chosen swatch is exactly white
        // also leaves the background unchanged.
        if (color == Color.WHITE) {
            return;
        }
        view.setBackgroundColor(color);
        // setBackgroundColor installs the background drawable, and alpha 35 of 255 leaves the tint
        // about 14 percent opaque.
        if (view.getBackground() != null) {
            view.getBackground().setAlpha(35);
        }
    }
}
