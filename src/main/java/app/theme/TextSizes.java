/*
 * Holds text sizes as packed sp longs from TextUnitKt.getSp. Only 16 sp is exposed, through
 * getTextLarge, a boxed TextUnit field and a static accessor.
 */
package app.theme;

import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;

public final class TextSizes {

    public static final TextSizes instance = new TextSizes();

    private TextSizes() {}

    private static final long textSize2 = TextUnitKt.getSp(2);
    private static final long textSize4 = TextUnitKt.getSp(4);
    private static final long textSize6 = TextUnitKt.getSp(6);
    private static final long textSize8 = TextUnitKt.getSp(8);
    private static final long textSize12 = TextUnitKt.getSp(12);
    private static final long textSize16 = TextUnitKt.getSp(16);
    private static final long textSize24 = TextUnitKt.getSp(24);


    public final long getTextLarge() { return textSize16; }

    /* Kotlin callers read the size as a Compose TextUnit, through the getter of its name. */
    public static final TextUnit textLarge = (TextUnit) ThemeValuesKt.boxSp(instance.getTextLarge());

    /**
     * Returns the cached field, so Java callers get the same TextUnit object on every call.
     */
    public static TextUnit textLarge() { return textLarge; }
}
