/*
 * Defines a small spacing scale. Dp steps are kept as floats, the singleton's getters expose the
 * 4, 8, 16 and 24 dp steps, and static Dp fields box those four values through the getters.
 */
package app.theme;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;

public final class Spacing {

    /**
     * The instance is declared before the boxed fields, and the float steps are also set before
     * them in textual initialization order. If those fields moved earlier, the getter calls would
     * fail or return 0.
     */
    public static final Spacing instance = new Spacing();

    private Spacing() {}

    private static final float space0  = DpKt.getDp(0);
    private static final float space2  = DpKt.getDp(2);
    private static final float space4  = DpKt.getDp(4);
    private static final float space6  = DpKt.getDp(6);
    private static final float space8   = DpKt.getDp(8);
    private static final float space12  = DpKt.getDp(12);
    private static final float space16   = DpKt.getDp(16);
    private static final float space24 = DpKt.getDp(24);
    private static final float space56 = DpKt.getDp(56);

    public final float getSpaceXSmall() { return space4; }
    public final float getSpaceSmall() { return space8; }
    public final float getSpaceMedium() { return space16; }
    public final float getSpaceLarge() { return space24; }

    /* Kotlin callers read the steps as Compose Dps, each through the getter of its name. */
    public static final Dp spaceXSmall = (Dp) ThemeValuesKt.boxDp(instance.getSpaceXSmall());
    /**
     * Each field calls the getter of its name, so changing a getter's step also changes the
     * matching Dp field.
     */
    public static final Dp spaceSmall = (Dp) ThemeValuesKt.boxDp(instance.getSpaceSmall());
    public static final Dp spaceMedium = (Dp) ThemeValuesKt.boxDp(instance.getSpaceMedium());
    public static final Dp spaceLarge = (Dp) ThemeValuesKt.boxDp(instance.getSpaceLarge());
}
