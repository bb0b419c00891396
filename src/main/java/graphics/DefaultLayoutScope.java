/*
 * Supplies one shared LayoutScope whose size, density and layout direction are fixed constants, so
 * code without a real layout can still read them.
 */
package graphics;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;
import androidx.compose.ui.unit.LayoutDirection;

final class DefaultLayoutScope implements LayoutScope {
    public static final DefaultLayoutScope instance = new DefaultLayoutScope();
    private static final long size = w3.l_2.b.a();
    private static final LayoutDirection layoutDirection = LayoutDirection.Ltr;
    /**
     * Density 1 and font scale 1, so one dp equals one pixel.
     */
    private static final Density density = DensityKt.Density(1.0F, 1.0F);

    private DefaultLayoutScope() { }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public Density getDensity() {
        return density;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }
}
