package app.scroll3;

import c2.c0_2;

import v1.y0_2;

public abstract class LayoutUtils {
    // Packed size: the low 32 bits hold the vertical extent, the high 32 bits the horizontal one
    public static final int getMainAxisSize(c0_2 layoutInfo) {
        return (int) (layoutInfo.c() == y0_2.Vertical ? layoutInfo.a() & 0xFFFFFFFFL : layoutInfo.a() >> 32);
    }

    /**
     * Picks the coordinate of the packed placement position that lies along the orientation.
     */
    public static final int getMainAxisPosition(c2.n_2 placement, y0_2 orientation) {
        return orientation == y0_2.Vertical ? l5.o_2.l(placement.i()) : l5.o_2.k(placement.i());
    }

    /**
     * Same packing as getMainAxisSize: 0x0000006400000032 gives 100 horizontally and 50
     * vertically.
     */
    public static final int getMainAxisLength(c2.n_2 placement, y0_2 orientation) {
        return (int) (orientation == y0_2.Vertical ? placement.a() & 0xFFFFFFFFL : placement.a() >> 32);
    }
}
