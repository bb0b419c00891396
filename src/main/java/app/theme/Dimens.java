package app.theme;

import l5.i_2;

/**
 * Sizes are computed once through i_2.h when the class loads, and only the getters below expose
 * them.
 */
public final class Dimens {

    public static final Dimens instance = new Dimens();

    private Dimens() {}

    private static final float size0  = i_2.h(0);
    private static final float size2  = i_2.h(2);
    private static final float size4  = i_2.h(4);
    private static final float size6  = i_2.h(6);
    private static final float size8   = i_2.h(8);
    private static final float size12  = i_2.h(12);
    private static final float size16   = i_2.h(16);


    private static final float iconSize = i_2.h(24);
    private static final float size20 = i_2.h(20);
    private static final float size24 = i_2.h(24);
    private static final float size28 = i_2.h(28);
    private static final float size32 = i_2.h(32);
    private static final float size36 = i_2.h(36);
    private static final float size40 = i_2.h(40);
    private static final float size48 = i_2.h(48);
    private static final float size52 = i_2.h(52);
    private static final float size56 = i_2.h(56);
    private static final float size60 = i_2.h(60);
    private static final float size64 = i_2.h(64);
    private static final float size74 = i_2.h(74);
    private static final float size80 = i_2.h(80);
    private static final float size88 = i_2.h(88);
    private static final float size100 = i_2.h(100);
    private static final float size108 = i_2.h(108);
    private static final float size128 = i_2.h(128);
    private static final float size152 = i_2.h(152);
    private static final float size600 = i_2.h(600);


    /** Blur radius, in dp, that the Compose entry's progress starts from (its steps run 16 to 0). */
    public static int getProgressSize() { return 16; }

    /* ---------- Getters directos ---------- */
    public final float getPaddingXSmall() { return size6; }
    public final float getPaddingSmall() { return size2; }
    public final float getPaddingMedium() { return size8; }
    public final float getPaddingLarge() { return size12; }
    public final float getRadiusLarge() { return size16; }
    /**
     * Header height is the 600 value, the largest here.
     */
    public final float getHeaderHeight() { return size600; }
    public final float getSize32() { return size32; }
    public final float getSize40() { return size40; }
    public final float getSize48() { return size48; }
    public final float getSize56() { return size56; }
    public final float getSize60() { return size60; }
    public final float getSize74() { return size74; }
    public final float getSize80() { return size80; }
    public final float getSize4() { return size4; }
    /**
     * iconSize and size24 are built from the same argument, 24.
     */
    public final float getIconSize() { return iconSize; }
    public final float getSize0() { return size0; }
    public final float getSize20() { return size20; }
    public final float getSize24() { return size24; }
    public final float getSize28() { return size28; }
    public final float getSize100() { return size100; }
    public final float getSize108() { return size108; }
    public final float getSize128() { return size128; }
    public final float getSize152() { return size152; }


}
