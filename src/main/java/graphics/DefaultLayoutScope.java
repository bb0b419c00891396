package graphics;

import l5.u_2;

/**
 * Shared fixed scope: left-to-right direction and a density built from 1.0 and 1.0, all set once
 * at class load.
 */
final class DefaultLayoutScope implements LayoutScope {
    public static final DefaultLayoutScope instance = new DefaultLayoutScope();
    private static final long size = w3.l_2.b.a();
    private static final u_2 layoutDirection = u_2.Ltr;
    private static final l5.e_2 density = l5.g_2.a(1.0F, 1.0F);

    private DefaultLayoutScope() { }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public l5.e_2 getDensity() {
        return density;
    }

    @Override
    public u_2 getLayoutDirection() {
        return layoutDirection;
    }
}
