package app.theme;

import l5.i_2;

public final class Spacing {

    public static final Spacing instance = new Spacing();

    private Spacing() {}

    private static final float space0  = i_2.h(0);
    private static final float space2  = i_2.h(2);
    private static final float space4  = i_2.h(4);
    private static final float space6  = i_2.h(6);
    private static final float space8   = i_2.h(8);
    private static final float space12  = i_2.h(12);
    private static final float space16   = i_2.h(16);
    private static final float space24 = i_2.h(24);
    private static final float space56 = i_2.h(56);

    /**
     * The exposed steps are 4, 8, 16 and 24; space0, 2, 6, 12 and 56 are computed at class load
     * but have no getter.
     */
    public final float getSpaceXSmall() { return space4; }
    public final float getSpaceSmall() { return space8; }
    public final float getSpaceMedium() { return space16; }
    public final float getSpaceLarge() { return space24; }
}
