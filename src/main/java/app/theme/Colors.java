/*
 * Holds the app's colour palette as packed Compose colour longs, built from ARGB literals when the
 * class initializes, and exposes many of them through static long getters. From those it builds
 * boxed Compose Color fields for theme roles such as primary, text, divider and error. Many roles
 * alias one another, and the no-argument methods at the end return those role fields. Everything
 * is static and initialized in textual order, so the role fields depend on the palette longs
 * declared above them.
 */
package app.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

public abstract class Colors {
    /**
     * ColorKt.Color takes the colour as ARGB and returns Compose's packed colour long, so every
     * palette entry is a primitive long. These are computed during class initialization, not at
     * compile time, because a method call is not a constant expression.
     */
    private static final long blue50Value = ColorKt.Color(4294916489L);
    private static final long colorAC275D = ColorKt.Color(4289472349L);
    private static final long color417105 = ColorKt.Color(4282478853L);
    private static final long color78BE20 = ColorKt.Color(4286103072L);
    private static final long colorFFCD00 = ColorKt.Color(4294954240L);
    private static final long colorFE5000 = ColorKt.Color(4294856704L);
    private static final long colorD4021D = ColorKt.Color(4292084253L);
    private static final long color8BB8E8 = ColorKt.Color(4287346920L);
    private static final long color2DCCD3 = ColorKt.Color(4281191635L);
    private static final long greyE5E5E5 = ColorKt.Color(4293256677L);
    private static final long greyFAFAFA = ColorKt.Color(4294638330L);
    private static final long colorFFC76F = ColorKt.Color(4294952815L);
    private static final long colorFFF9D4 = ColorKt.Color(4294965716L);

    /**
     * Literals above Integer.MAX_VALUE are longs and go through ColorKt.Color(long), while literals that fit in
     * an int go through ColorKt.Color(int). Keep this split when adding a value, because an int literal over
     * 2147483647 does not compile without the L suffix.
     */
    private static final long blackValue = ColorKt.Color(4278190080L);
    private static final long whiteValue = ColorKt.Color(3858759680L);
    private static final long black80 = ColorKt.Color(3422552064L);
    private static final long black70 = ColorKt.Color(3003121664L);
    private static final long black60 = ColorKt.Color(2566914048L);
    /**
     * 2147483648L is Integer.MAX_VALUE + 1, the smallest literal in this run that has to be
     * written as a long. Every literal below it fits in an int.
     */
    private static final long black50 = ColorKt.Color(2147483648L);
    /**
     * This literal fits in an int, so the int overload of ColorKt.Color is chosen. Both overloads
     * read their argument as ARGB.
     */
    private static final long black40 = ColorKt.Color(1711276032);
    private static final long black30 = ColorKt.Color(1291845632);
    private static final long black20 = ColorKt.Color(855638016);
    private static final long black10 = ColorKt.Color(436207616);
    /**
     * An ARGB value of 0 has zero alpha, so this colour draws nothing whatever its channels hold.
     */
    private static final long transparent = ColorKt.Color(0);

    /* ---------- Grey ---------- */
    private static final long grey2E2E2E = ColorKt.Color(4281216558L);
    private static final long grey555555 = ColorKt.Color(4283782485L);
    private static final long greyAAAAAA = ColorKt.Color(4289374890L);
    private static final long greyC5C5C5 = ColorKt.Color(4291151301L);
    private static final long greyEFEFEF = ColorKt.Color(4293914607L);

    private static final long pureWhite = ColorKt.Color(4294967295L);        // = white
    private static final long white90 = ColorKt.Color(3875536895L);        // white0_9
    private static final long white80 = ColorKt.Color(3439329279L);        // white0_8
    private static final long white70 = ColorKt.Color(3019898879L);        // white0_7
    private static final long white60 = ColorKt.Color(2583691263L);        // white0_6
    private static final long white50 = ColorKt.Color(2164260863L);        // white0_5
    private static final long white40 = ColorKt.Color(1728053247);        // white0_4
    private static final long white30 = ColorKt.Color(1308622847);        // white0_3
    private static final long white20 = ColorKt.Color(872415231);        // white0_2
    private static final long white10 = ColorKt.Color(452984831);        // white0_1
    private static final long colorFB8B24 = ColorKt.Color(4294675236L);
    private static final long colorFBB224 = ColorKt.Color(4294685220L);
    private static final long color4E95E8 = ColorKt.Color(4283340264L);
    private static final long color53BEEB = ColorKt.Color(4283678443L);
    private static final long colorEB3349 = ColorKt.Color(4293604169L);
    private static final long colorF45C43 = ColorKt.Color(4294204483L);
    private static final long color1B7173 = ColorKt.Color(4279988595L);
    private static final long color288573 = ColorKt.Color(4280845683L);
    private static final long color51B42D = ColorKt.Color(4283544621L);
    private static final long color91D050 = ColorKt.Color(4287746128L);
    private static final long color15A9C7 = ColorKt.Color(4279609799L);
    private static final long color54DBDF = ColorKt.Color(4283751391L);
    private static final long colorE1A10D = ColorKt.Color(4292976909L);
    private static final long colorE4C06C = ColorKt.Color(4293181548L);
    private static final long color6D42B9 = ColorKt.Color(4285350585L);
    private static final long colorA07ACD = ColorKt.Color(4288707277L);
    private static final long colorFF9696 = ColorKt.Color(4294940310L);
    private static final long colorE3D8F8 = ColorKt.Color(4293122296L);
    private static final long colorEA4C89 = ColorKt.Color(4293545097L);
    private static final long colorEA7CA7 = ColorKt.Color(4293557415L);
    private static final long color141581 = ColorKt.Color(4279506305L);
    private static final long color5156B4 = ColorKt.Color(4283520692L);
    private static final long color6D925E = ColorKt.Color(4285370974L);
    private static final long color8CC376 = ColorKt.Color(4287415158L);
    private static final long colorFFF7BD = ColorKt.Color(4294965181L);
    private static final long colorFEEC7B = ColorKt.Color(4294896763L);
    private static final long colorD9F4FE = ColorKt.Color(4292474110L);
    private static final long colorA2E4FE = ColorKt.Color(4288865534L);
    private static final long greyE6E6E6 = ColorKt.Color(4293322470L);
    private static final long greyCCCCCC = ColorKt.Color(4291611852L);
    private static final long colorE55050 = ColorKt.Color(4293218384L);
    private static final long color660000 = ColorKt.Color(4284874752L);
    private static final long colorFFCCCC = ColorKt.Color(4294954188L);
    private static final long color24B260 = ColorKt.Color(4280595040L);
    private static final long color004A1F = ColorKt.Color(4278209055L);

    private static final long colorCCFFCC = ColorKt.Color(4291624908L);
    private static final long color806000 = ColorKt.Color(4286603264L);
    private static final long colorFFF2CC = ColorKt.Color(4294963916L);
    private static final long greyF2F2F2 = ColorKt.Color(4294111986L);
    private static final long grey373737 = ColorKt.Color(4281808695L);
    /**
     * greyC5C5C5Alt and greyEFEFEFAlt hold the same literals as greyC5C5C5 and greyEFEFEF, but
     * they are separate fields. Editing one literal does not change its twin.
     */
    private static final long greyC5C5C5Alt = ColorKt.Color(4291151301L);
    private static final long greyEFEFEFAlt = ColorKt.Color(4293914607L);
    public static final long getBlue50() {
        return greyE5E5E5;
    }
    /**
     * Each palette getter returns its field unchanged as a packed long. Callers that need a Color
     * object must wrap the long themselves, as the role fields below do through boxColor.
     */
    public static final long getGreyFAFAFA() {
        return greyFAFAFA;
    }

    public static final long getBlack10() {
        return black10;
    }

    public static final long getPureBlack() {
        return blackValue;
    }

    public static final long getBlack50() {
        return black50;
    }

    public static final long getGreyCCCCCC() {
        return greyCCCCCC;
    }

    public static final long getColorD4021D() {
        return colorD4021D;
    }

    public static final long getGreyE6E6E6() {
        return greyE6E6E6;
    }

    public static final long getColor660000() {
        return color660000;
    }

    public static final long getGrey2E2E2E() {
        return grey2E2E2E;
    }

    public static final long getGreyEFEFEF() {
        return greyEFEFEF;
    }

    public static final long getGrey555555() {
        return grey555555;
    }

    public static final long getGreyAAAAAA() {
        return greyAAAAAA;
    }

    public static final long getBlack() {
        return greyC5C5C5;
    }

    public static final long getWhite() {
        return blue50Value;
    }

    public static final long getColor24B260() {
        return color24B260;
    }

    public static final long getColorEA4C89() {
        return colorEA4C89;
    }

    public static final long getColorEA7CA7() {
        return colorEA7CA7;
    }

    public static final long getColor4E95E8() {
        return color4E95E8;
    }

    public static final long getColor53BEEB() {
        return color53BEEB;
    }

    public static final long getColor1B7173() {
        return color1B7173;
    }

    public static final long getColor288573() {
        return color288573;
    }

    public static final long getColor6D42B9() {
        return color6D42B9;
    }

    public static final long getColorA07ACD() {
        return colorA07ACD;
    }

    public static final long getColor6D925E() {
        return color6D925E;
    }

    public static final long getColor8CC376() {
        return color8CC376;
    }

    public static final long getColorEB3349() {
        return colorEB3349;
    }

    public static final long getColorF45C43() {
        return colorF45C43;
    }

    public static final long getColorE1A10D() {
        return colorE1A10D;
    }

    public static final long getColorE4C06C() {
        return colorE4C06C;
    }

    public static final long getColorFB8B24() {
        return colorFB8B24;
    }

    public static final long getColorFBB224() {
        return colorFBB224;
    }

    public static final long getColor51B42D() {
        return color51B42D;
    }

    public static final long getColor91D050() {
        return color91D050;
    }

    public static final long getColor141581() {
        return color141581;
    }

    public static final long getColor5156B4() {
        return color5156B4;
    }

    public static final long getColor15A9C7() {
        return color15A9C7;
    }

    public static final long getColor54DBDF() {
        return color54DBDF;
    }

    public static final long getColorAC275D() {
        return colorAC275D;
    }

    public static final long getColor78BE20() {
        return color78BE20;
    }

    public static final long getPureWhite() {
        return pureWhite;
    }

    public static final long getGrey373737() {
        return grey373737;
    }

    public static final long getGreyC5C5C5Alt() {
        return greyC5C5C5Alt;
    }

    /*
     * Kotlin callers read the palette as Compose Colors: a property reads the getter of its name
     * (white is getWhite(), black is getBlack()), and the theme roles below pick from the palette.
     */
    public static final Color white = (Color) ThemeValuesKt.boxColor(getWhite());
    /**
     * The role fields are static initializers that run in textual order after every palette long,
     * so each getter they call returns an already-set value. A role moved above the palette would
     * box 0. White and Blue50 reuse the very objects held in white and blue50.
     */
    public static final Color White = white;
    public static final Color black = (Color) ThemeValuesKt.boxColor(getBlack());
    public static final Color blue50 = (Color) ThemeValuesKt.boxColor(getBlue50());
    public static final Color Blue50 = blue50;
    public static final Color Dark = (Color) ThemeValuesKt.boxColor(getPureBlack());
    /**
     * primary is the only role built from an inline literal rather than from a palette field or
     * getter. It does not follow any palette entry.
     */
    public static final Color primary = (Color) ThemeValuesKt.boxColor(ColorKt.Color(0xFF1565C0L));
    public static final Color onPrimary = (Color) ThemeValuesKt.boxColor(getPureWhite());
    /**
     * background, surface and topBarBackground all alias onPrimary, which boxes getPureWhite().
     * They share one object, so a role that needs its own colour needs its own boxColor call.
     */
    public static final Color background = onPrimary;
    public static final Color backgroundAlt = primary;
    public static final Color surface = onPrimary;
    public static final Color screenBackground = (Color) ThemeValuesKt.boxColor(getGreyFAFAFA());
    public static final Color calendarBackground = screenBackground;
    public static final Color textPrimary = (Color) ThemeValuesKt.boxColor(getGrey2E2E2E());
    /**
     * The seven names from text through topBarForeground all reference textPrimary, which boxes
     * getGrey2E2E2E(). Changing textPrimary recolours every one of them at once.
     */
    public static final Color text = textPrimary;
    public static final Color textColor = textPrimary;
    public static final Color titleText = textPrimary;
    public static final Color optionText = textPrimary;
    public static final Color iconTint = textPrimary;
    public static final Color iconColor = textPrimary;
    public static final Color topBarForeground = textPrimary;
    public static final Color topBarBackground = onPrimary;
    public static final Color textMuted = (Color) ThemeValuesKt.boxColor(getGreyAAAAAA());
    /**
     * divider boxes greyE5E5E5 directly rather than through a getter. The result equals whatever
     * that field holds at initialization.
     */
    public static final Color divider = (Color) ThemeValuesKt.boxColor(greyE5E5E5);
    /**
     * error and success box the D4021D and 24B260 palette entries through their getters.
     */
    public static final Color error = (Color) ThemeValuesKt.boxColor(getColorD4021D());
    public static final Color success = (Color) ThemeValuesKt.boxColor(getColor24B260());
    /**
     * The gray100, gray600 and gray800 roles box the EFEFEF, 555555 and 373737 greys respectively.
     */
    public static final Color gray100 = (Color) ThemeValuesKt.boxColor(getGreyEFEFEF());
    public static final Color gray600 = (Color) ThemeValuesKt.boxColor(getGrey555555());
    public static final Color gray800 = (Color) ThemeValuesKt.boxColor(getGrey373737());

    /**
     * These accessor methods return the cached role fields, so repeated calls give the same object
     * without boxing again. Several of them resolve to textPrimary through different names.
     */
    public static Color black() { return black; }
    public static Color primary() { return primary; }
    public static Color background() { return background; }
    public static Color textColor() { return textColor; }
    public static Color primaryText() { return textPrimary; }
    public static Color title() { return textPrimary; }
    public static Color headerText() { return textPrimary; }
    public static Color dialogTitleColor() { return textPrimary; }
    public static Color topBarTitle() { return textPrimary; }
    /**
     * topBarIcon returns iconTint, which is itself textPrimary, so icon and title colours in the
     * top bar always match.
     */
    public static Color topBarIcon() { return iconTint; }
    public static Color onSurface() { return textPrimary; }
    /**
     * secondaryText is gray600, the 555555 grey, which is darker than textMuted.
     */
    public static Color secondaryText() { return gray600; }
    public static Color topBarBackground() { return topBarBackground; }
    /**
     * headerBackground and tabBackground both go through background to onPrimary, which boxes
     * pureWhite.
     */
    public static Color headerBackground() { return background; }
    public static Color tabBackground() { return background; }
    /**
     * tabContent uses primary, the same value as backgroundAlt and gradientStart.
     */
    public static Color tabContent() { return primary; }
    public static Color border() { return divider; }
    /**
     * gradientStart and gradientEnd form a pair: primary at the start and the 53BEEB entry at the
     * end.
     */
    public static Color gradientStart() { return primary; }
    /**
     * Unlike the other accessors, this one calls boxColor on every call instead of returning a
     * cached field. Each call yields a freshly boxed value of the same colour.
     */
    public static Color gradientEnd() { return (Color) ThemeValuesKt.boxColor(getColor53BEEB()); }
}
