package app.theme;

import l5.x_2;

public final class TextSizes {

    public static final TextSizes instance = new TextSizes();

    private TextSizes() {}

    /**
     * Only textSize16 is reachable, through getTextLarge; the other sizes are computed at class
     * load but never returned.
     */
    private static final long textSize2 = x_2.f(2);
    private static final long textSize4 = x_2.f(4);
    private static final long textSize6 = x_2.f(6);
    private static final long textSize8 = x_2.f(8);
    private static final long textSize12 = x_2.f(12);
    private static final long textSize16 = x_2.f(16);
    private static final long textSize24 = x_2.f(24);


    public final long getTextLarge() { return textSize16; }

}
