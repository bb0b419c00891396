/*
 * Default ripple radius: half the smaller side of a size, enlarged by a fixed dp amount when
 * bounded.
 */
package ui.ripple;

import geometry.PackedFloats;
import geometry.Rect2;
import geometry.SizeUtils;
import unit.Density;
import unit.Dp;

public abstract class RippleRadius {

    private static final float extraRadiusDp;

    static {
        extraRadiusDp = Dp.dpValue(10);
    }

    public static final float rippleRadius(Density density, boolean bounded, long size) {
        float radius = Rect2.getMinDimension(PackedFloats.packFloats(SizeUtils.getWidth(size),
                SizeUtils.getHeight(size))) / 2.0f;
        if (bounded) {
            // For example, 100 by 60 gives 30; if the extra dp converts to 20 px, bounded gives
            // 50.
            radius = radius + density.toPx(extraRadiusDp);
        }
        return radius;
    }
}
