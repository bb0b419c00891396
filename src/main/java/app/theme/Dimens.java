/*
 * Defines the app's dimension scale. Dp steps are stored as raw floats, and instance getters pick
 * a step for names such as paddingMedium or iconSize. Static Dp fields box those floats, some
 * through the singleton's getters and some straight from a step field, for component sizes such as
 * button minimums and row heights. Everything is static and set up in textual order when the class
 * initializes, so the boxed fields depend on both the singleton and the float steps declared
 * before them.
 */
package app.theme;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;

/**
 * Sizes are computed once through DpKt.getDp when the class loads, and only the getters below expose
 * them.
 */
public final class Dimens {

    /**
     * The singleton is created before the size fields. That is harmless because the empty
     * constructor reads nothing, and the Dp fields below need the instance to exist when they call
     * its getters.
     */
    public static final Dimens instance = new Dimens();

    private Dimens() {}

    /**
     * DpKt.getDp turns an int into the raw float behind a Dp, so each step is a plain float until
     * a Dp object is needed.
     */
    private static final float size0  = DpKt.getDp(0);
    private static final float size2  = DpKt.getDp(2);
    private static final float size4  = DpKt.getDp(4);
    private static final float size6  = DpKt.getDp(6);
    private static final float size8   = DpKt.getDp(8);
    private static final float size12  = DpKt.getDp(12);
    private static final float size16   = DpKt.getDp(16);


    /**
     * iconSizeValue and size24 both hold 24 dp in separate fields. getIconSize and getSize24
     * return equal values, but either can be changed without touching the other.
     */
    private static final float iconSizeValue = DpKt.getDp(24);
    private static final float size20 = DpKt.getDp(20);
    private static final float size24 = DpKt.getDp(24);
    private static final float size28 = DpKt.getDp(28);
    private static final float size32 = DpKt.getDp(32);
    private static final float size36 = DpKt.getDp(36);
    private static final float size40 = DpKt.getDp(40);
    private static final float size48 = DpKt.getDp(48);
    private static final float size52 = DpKt.getDp(52);
    private static final float size56 = DpKt.getDp(56);
    private static final float size60 = DpKt.getDp(60);
    private static final float size64 = DpKt.getDp(64);
    private static final float size74 = DpKt.getDp(74);
    private static final float size80 = DpKt.getDp(80);
    private static final float size88 = DpKt.getDp(88);
    private static final float size100 = DpKt.getDp(100);
    private static final float size108 = DpKt.getDp(108);
    private static final float size128 = DpKt.getDp(128);
    private static final float size152 = DpKt.getDp(152);
    private static final float size600 = DpKt.getDp(600);


    /** Blur radius, in dp, that the Compose entry's progress starts from (its steps run 16 to 0). */
    public static int getProgressSize() { return 16; }

    /* ---------- Getters directos ---------- */
    public final float getPaddingXSmall() { return size6; }
    public final float getPaddingSmall() { return size2; }
    public final float getPaddingMedium() { return size8; }
    public final float getPaddingLarge() { return size12; }
    public final float getRadiusLarge() { return size16; }
    public final float getHeaderHeight() { return size600; }
    public final float getSize32() { return size32; }
    public final float getSize40() { return size40; }
    public final float getSize48() { return size48; }
    public final float getSize56() { return size56; }
    public final float getSize60() { return size60; }
    public final float getSize74() { return size74; }
    public final float getSize80() { return size80; }
    public final float getSize4() { return size4; }
    public final float getIconSize() { return iconSizeValue; }
    public final float getSize0() { return size0; }
    public final float getSize20() { return size20; }
    public final float getSize24() { return size24; }
    public final float getSize28() { return size28; }
    public final float getSize100() { return size100; }
    public final float getSize108() { return size108; }
    public final float getSize128() { return size128; }
    public final float getSize152() { return size152; }

    /*
     * Kotlin callers read the sizes as Compose Dps: a property reads the getter of its name
     * (paddingSmall is getPaddingSmall()), and the component sizes below pick from the steps.
     */
    public static final Dp paddingSmall = (Dp) ThemeValuesKt.boxDp(instance.getPaddingSmall());
    /**
     * Like paddingSmall above, these fields run after instance and every float step, so each
     * getter returns a set value. Moving one above the floats would box 0.
     */
    public static final Dp paddingMedium = (Dp) ThemeValuesKt.boxDp(instance.getPaddingMedium());
    public static final Dp paddingLarge = (Dp) ThemeValuesKt.boxDp(instance.getPaddingLarge());
    public static final Dp iconSize = (Dp) ThemeValuesKt.boxDp(instance.getIconSize());
    /**
     * Fields such as smallIconSize read a float step directly and bypass the getters. A change
     * made only inside a getter does not reach them.
     */
    public static final Dp smallIconSize = (Dp) ThemeValuesKt.boxDp(size16);
    public static final Dp space32 = (Dp) ThemeValuesKt.boxDp(instance.getSize32());
    public static final Dp spacingSmall = (Dp) ThemeValuesKt.boxDp(size8);
    public static final Dp paddingVertical = (Dp) ThemeValuesKt.boxDp(size8);
    public static final Dp paddingSmallVertical = (Dp) ThemeValuesKt.boxDp(size4);
    public static final Dp paddingBaseVertical = (Dp) ThemeValuesKt.boxDp(size8);
    public static final Dp paddingBaseHorizontal = (Dp) ThemeValuesKt.boxDp(size16);
    public static final Dp paddingLargeVertical = (Dp) ThemeValuesKt.boxDp(size12);
    public static final Dp paddingLargeHorizontal = (Dp) ThemeValuesKt.boxDp(size24);
    public static final Dp paddingLargeIconEnd = (Dp) ThemeValuesKt.boxDp(size20);
    /**
     * Button minimums: base buttons are 64 by 40 dp and large buttons 152 wide by 48 high. Icon
     * buttons are 40, 48 and 32 dp for the base, large and small sizes.
     */
    public static final Dp baseButtonMinWidth = (Dp) ThemeValuesKt.boxDp(size64);
    public static final Dp baseButtonMinHeight = (Dp) ThemeValuesKt.boxDp(size40);
    public static final Dp baseIconButtonMinWidth = (Dp) ThemeValuesKt.boxDp(size40);
    public static final Dp largeButtonWidth = (Dp) ThemeValuesKt.boxDp(size152);
    public static final Dp largeButtonMinHeight = (Dp) ThemeValuesKt.boxDp(size48);
    public static final Dp largeIconButtonMinWidth = (Dp) ThemeValuesKt.boxDp(size48);
    public static final Dp smallButtonMinWidth = (Dp) ThemeValuesKt.boxDp(size48);
    public static final Dp smallIconButtonMinWidth = (Dp) ThemeValuesKt.boxDp(size32);
    public static final Dp smallIconButtonMinHeight = (Dp) ThemeValuesKt.boxDp(size32);
    public static final Dp tabRowHeight = (Dp) ThemeValuesKt.boxDp(size48);
    public static final Dp searchBarHeight = (Dp) ThemeValuesKt.boxDp(size48);
    public static final Dp rowMinHeight = (Dp) ThemeValuesKt.boxDp(size48);
    public static final Dp rowHeight = (Dp) ThemeValuesKt.boxDp(size56);
    public static final Dp listItemMinHeight = (Dp) ThemeValuesKt.boxDp(size56);
    public static final Dp headerMinHeight = (Dp) ThemeValuesKt.boxDp(size56);
    public static final Dp headerPadding = (Dp) ThemeValuesKt.boxDp(size16);

    /**
     * paddingMedium() and radiusLarge() return the cached Dp fields, so every call yields the same
     * boxed object.
     */
    public static Dp paddingMedium() { return paddingMedium; }
    /**
     * This field is declared after the method above but still after instance and size16, so
     * getRadiusLarge returns 16 dp when it initializes.
     */
    public static final Dp radiusLarge = (Dp) ThemeValuesKt.boxDp(instance.getRadiusLarge());

    public static Dp radiusLarge() { return radiusLarge; }
}
