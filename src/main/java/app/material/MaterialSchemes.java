/*
 * Builds a ColorScheme from the device's system colors. createScheme picks the path by API level.
 * From 34 on, dynamicScheme reads each role's color resource directly. Below that,
 * corePaletteFromSystem reads the neutral and accent tonal shades into a CorePalette, and
 * fromCorePalette maps its roles into the scheme. Both paths end in SchemeFactory.create, whose
 * long positional argument list both must fill in the same order. withTone supplies palette tones
 * that have no system resource, and uses toSrgbChannel and labInverseF for the gray it returns at
 * the ends of the tone range.
 */
package app.material;

import android.content.Context;
import android.os.Build;

import d6.MathClamp;
import oi0.MathRounding;
import app.draw.ColorConverter;
import app.draw.ColorUtils;
import y3.ColorSpaceConfig;

/**
 * Static helpers only; the class is abstract and has no instance members.
 */
public abstract class MaterialSchemes {
    // Converts a linear luminance (0..100) into a gamma-encoded sRGB channel value (0..255).
    private static final int toSrgbChannel(float luminance) {
        // The division runs in float before widening to double, so luminance 50 gives 0.5.
        double normalized = luminance / 100;
        // Applies the sRGB transfer curve, linear up to 0.0031308 and the 1/2.4 power above it,
        // then scales by 255; luminance 50 gives 0.5^(1/2.4) * 1.055 - 0.055 ≈ 0.7354, times 255 ≈
        // 187.5 before MathRounding.Round, and MathClamp.Clamp gets bounds 0 and 255.
        return MathClamp.Clamp(MathRounding.Round(((normalized <= 0.0031308d ? normalized * 12.92d : (Math.pow(normalized, 0.4166666666666667d) * 1.055d) - 0.055d) * 255.0d)), 0, 255);
    }

    public static final ColorScheme createScheme(Context context) {
        // The system role resources that dynamicScheme reads, such as system_primary_light, exist
        // from API 34; older releases take the tonal palette path instead.
        if (Build.VERSION.SDK_INT >= 34) {
            return dynamicScheme(context);
        }
        return fromCorePalette(corePaletteFromSystem(context));
    }

    /**
     * Maps palette roles to SchemeFactory.create by position. neutral fills three slots, while
     * primary, neutralVariant and surfaceVariant fill two each, and four slots get 0L. Every color
     * is a long, so a misplaced argument still compiles but swaps roles.
     */
    public static final ColorScheme fromCorePalette(CorePalette palette) {
        return SchemeFactory.create(palette.primary(), palette.onPrimary(), palette.primaryContainer(), palette.onPrimaryContainer(), palette.inversePrimary(), palette.secondary(), palette.onSecondary(), palette.secondaryContainer(), palette.onSecondaryContainer(), palette.tertiary(), palette.onTertiary(), palette.tertiaryContainer(), palette.onTertiaryContainer(), palette.neutral(), palette.neutralVariant(), palette.neutral(), palette.neutralVariant(), palette.surfaceVariant(), palette.onSurfaceVariant(), palette.primary(), palette.inverseSurface(), palette.inverseOnSurface(), 0L, 0L, 0L, 0L, palette.outline(), palette.outlineVariant(), palette.scrim(), palette.neutral(), palette.surfaceContainerHighest(), palette.surfaceBright(), palette.surfaceVariant(), palette.surfaceContainerLow(), palette.surfaceContainer(), palette.surfaceContainerHigh(), 62914560, 0, null);
    }

    /**
     * Reads light-theme resources except in three slots: system_primary_dark sits where
     * fromCorePalette passes inversePrimary, and system_surface_dark and system_on_surface_dark
     * sit where it passes inverseSurface and inverseOnSurface. The slot that fromCorePalette fills
     * with scrim gets 0L here.
     */
    public static final ColorScheme dynamicScheme(Context context) {
        SystemColorReader that = SystemColorReader.INSTANCE;
        return SchemeFactory.create(that.readColor(context, android.R.color.system_primary_light), that.readColor(context, android.R.color.system_on_primary_light), that.readColor(context, android.R.color.system_primary_container_light), that.readColor(context, android.R.color.system_on_primary_container_light), that.readColor(context, android.R.color.system_primary_dark), that.readColor(context, android.R.color.system_secondary_light), that.readColor(context, android.R.color.system_on_secondary_light), that.readColor(context, android.R.color.system_secondary_container_light), that.readColor(context, android.R.color.system_on_secondary_container_light), that.readColor(context, android.R.color.system_tertiary_light), that.readColor(context, android.R.color.system_on_tertiary_light), that.readColor(context, android.R.color.system_tertiary_container_light), that.readColor(context, android.R.color.system_on_tertiary_container_light), that.readColor(context, android.R.color.system_background_light), that.readColor(context, android.R.color.system_on_background_light), that.readColor(context, android.R.color.system_surface_light), that.readColor(context, android.R.color.system_on_surface_light), that.readColor(context, android.R.color.system_surface_variant_light), that.readColor(context, android.R.color.system_on_surface_variant_light), that.readColor(context, android.R.color.system_primary_light), that.readColor(context, android.R.color.system_surface_dark), that.readColor(context, android.R.color.system_on_surface_dark), 0L, 0L, 0L, 0L, that.readColor(context, android.R.color.system_outline_light), that.readColor(context, android.R.color.system_outline_variant_light), 0L, that.readColor(context, android.R.color.system_surface_bright_light), that.readColor(context, android.R.color.system_surface_container_light), that.readColor(context, android.R.color.system_surface_container_high_light), that.readColor(context, android.R.color.system_surface_container_highest_light), that.readColor(context, android.R.color.system_surface_container_low_light), that.readColor(context, android.R.color.system_surface_container_lowest_light), that.readColor(context, android.R.color.system_surface_dim_light), 331350016, 0, null);
    }

    /**
     * Builds the CorePalette from 24 neutral1 values, 24 neutral2 values, 13 read shades each of
     * accent1, accent2 and accent3, then null. The neutral tones 98, 96, 94, 92, 87, 24, 22, 17,
     * 12, 6 and 4 come from withTone on the _600 shade. They sit between the read shades, so each
     * neutral run goes from light to dark.
     */
    public static final CorePalette corePaletteFromSystem(Context context) {
        SystemColorReader that = SystemColorReader.INSTANCE;
        // Each withTone argument reads system_neutral1_600 or system_neutral2_600 afresh, so each
        // neutral palette makes eleven extra resource reads.
        return new CorePalette(that.readColor(context, android.R.color.system_neutral1_0), that.readColor(context, android.R.color.system_neutral1_10), withTone(that.readColor(context, android.R.color.system_neutral1_600), 98.0f), withTone(that.readColor(context, android.R.color.system_neutral1_600), 96.0f), that.readColor(context, android.R.color.system_neutral1_50), withTone(that.readColor(context, android.R.color.system_neutral1_600), 94.0f), withTone(that.readColor(context, android.R.color.system_neutral1_600), 92.0f), that.readColor(context, android.R.color.system_neutral1_100), withTone(that.readColor(context, android.R.color.system_neutral1_600), 87.0f), that.readColor(context, android.R.color.system_neutral1_200), that.readColor(context, android.R.color.system_neutral1_300), that.readColor(context, android.R.color.system_neutral1_400), that.readColor(context, android.R.color.system_neutral1_500), that.readColor(context, android.R.color.system_neutral1_600), that.readColor(context, android.R.color.system_neutral1_700), withTone(that.readColor(context, android.R.color.system_neutral1_600), 24.0f), withTone(that.readColor(context, android.R.color.system_neutral1_600), 22.0f), that.readColor(context, android.R.color.system_neutral1_800), withTone(that.readColor(context, android.R.color.system_neutral1_600), 17.0f), withTone(that.readColor(context, android.R.color.system_neutral1_600), 12.0f), that.readColor(context, android.R.color.system_neutral1_900), withTone(that.readColor(context, android.R.color.system_neutral1_600), 6.0f), withTone(that.readColor(context, android.R.color.system_neutral1_600), 4.0f), that.readColor(context, android.R.color.system_neutral1_1000), that.readColor(context, android.R.color.system_neutral2_0), that.readColor(context, android.R.color.system_neutral2_10), withTone(that.readColor(context, android.R.color.system_neutral2_600), 98.0f), withTone(that.readColor(context, android.R.color.system_neutral2_600), 96.0f), that.readColor(context, android.R.color.system_neutral2_50), withTone(that.readColor(context, android.R.color.system_neutral2_600), 94.0f), withTone(that.readColor(context, android.R.color.system_neutral2_600), 92.0f), that.readColor(context, android.R.color.system_neutral2_100), withTone(that.readColor(context, android.R.color.system_neutral2_600), 87.0f), that.readColor(context, android.R.color.system_neutral2_200), that.readColor(context, android.R.color.system_neutral2_300), that.readColor(context, android.R.color.system_neutral2_400), that.readColor(context, android.R.color.system_neutral2_500), that.readColor(context, android.R.color.system_neutral2_600), that.readColor(context, android.R.color.system_neutral2_700), withTone(that.readColor(context, android.R.color.system_neutral2_600), 24.0f), withTone(that.readColor(context, android.R.color.system_neutral2_600), 22.0f), that.readColor(context, android.R.color.system_neutral2_800), withTone(that.readColor(context, android.R.color.system_neutral2_600), 17.0f), withTone(that.readColor(context, android.R.color.system_neutral2_600), 12.0f), that.readColor(context, android.R.color.system_neutral2_900), withTone(that.readColor(context, android.R.color.system_neutral2_600), 6.0f), withTone(that.readColor(context, android.R.color.system_neutral2_600), 4.0f), that.readColor(context, android.R.color.system_neutral2_1000), that.readColor(context, android.R.color.system_accent1_0), that.readColor(context, android.R.color.system_accent1_10), that.readColor(context, android.R.color.system_accent1_50), that.readColor(context, android.R.color.system_accent1_100), that.readColor(context, android.R.color.system_accent1_200), that.readColor(context, android.R.color.system_accent1_300), that.readColor(context, android.R.color.system_accent1_400), that.readColor(context, android.R.color.system_accent1_500), that.readColor(context, android.R.color.system_accent1_600), that.readColor(context, android.R.color.system_accent1_700), that.readColor(context, android.R.color.system_accent1_800), that.readColor(context, android.R.color.system_accent1_900), that.readColor(context, android.R.color.system_accent1_1000), that.readColor(context, android.R.color.system_accent2_0), that.readColor(context, android.R.color.system_accent2_10), that.readColor(context, android.R.color.system_accent2_50), that.readColor(context, android.R.color.system_accent2_100), that.readColor(context, android.R.color.system_accent2_200), that.readColor(context, android.R.color.system_accent2_300), that.readColor(context, android.R.color.system_accent2_400), that.readColor(context, android.R.color.system_accent2_500), that.readColor(context, android.R.color.system_accent2_600), that.readColor(context, android.R.color.system_accent2_700), that.readColor(context, android.R.color.system_accent2_800), that.readColor(context, android.R.color.system_accent2_900), that.readColor(context, android.R.color.system_accent2_1000), that.readColor(context, android.R.color.system_accent3_0), that.readColor(context, android.R.color.system_accent3_10), that.readColor(context, android.R.color.system_accent3_50), that.readColor(context, android.R.color.system_accent3_100), that.readColor(context, android.R.color.system_accent3_200), that.readColor(context, android.R.color.system_accent3_300), that.readColor(context, android.R.color.system_accent3_400), that.readColor(context, android.R.color.system_accent3_500), that.readColor(context, android.R.color.system_accent3_600), that.readColor(context, android.R.color.system_accent3_700), that.readColor(context, android.R.color.system_accent3_800), that.readColor(context, android.R.color.system_accent3_900), that.readColor(context, android.R.color.system_accent3_1000), null);
    }

    // Inverse of the CIE L*a*b* companding function.
    private static final float labInverseF(float value) {
        float cube = value * value * value;
        // For value 0.5 the cube 0.125 exceeds the CIE epsilon 0.008856452 and is returned. For
        // 0.15 the cube 0.003375 does not, so the linear segment with kappa gives (17.4 - 16) /
        // 903.2963 ≈ 0.00155.
        return cube > 0.008856452f ? cube : ((value * 116) - 16) / 903.2963f;
    }

    // Returns the color with its lightness replaced by the given tone; extreme tones yield a gray.
    public static final long withTone(long color, float tone) {
        // Tones from 1.0E-4 through 99.9999 take the color-space path, and so does a NaN tone,
        // because both comparisons are false for it; only tones outside that band reach the gray
        // formula.
        if (!((tone < 1.0E-4d) | (tone > 99.9999d))) {
            ColorSpaceConfig that = ColorSpaceConfig.INSTANCE;
            // The color goes through ColorUtils.blend against the ColorSpaceConfig white point;
            // the result's components read by greenOf and blueOf are kept, while the tone replaces
            // the first.
            long lab = ColorUtils.blend(color, that.getWhitePoint());
            // fromLch gets the new tone, the two kept components and the white point, and its
            // result is passed through ColorUtils.blend with getChroma().
            return ColorUtils.blend(ColorConverter.fromLch(tone, ColorUtils.greenOf(lab), ColorUtils.blueOf(lab), 0.0f, that.getWhitePoint(), 8, null), that.getChroma());
        }
        // Tone 100 gives (100 + 16) / 116 = 1, cube 1, luminance 100, channel 255, so white; tone
        // 0 gives 16 / 116, whose cube 0.0026 falls below epsilon, so the linear segment returns 0
        // and the channel is 0, so black.
        int i = toSrgbChannel(100 * labInverseF((tone + 16) / 116));
        // The one channel value goes to red, green and blue alike, which is what makes the result
        // gray.
        return ColorConverter.fromRgb(i, i, i, 0, 8, null);
    }
}
