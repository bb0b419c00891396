package graphics;

import androidx.compose.ui.draw.ShadowGraphicsLayerElement;

import app.draw.l3_2;
import app.draw.s2_2;
import app.draw.t3_2;

public abstract class ShadowModifierKt {

    /**
     * Adds a shadow layer to the modifier, unless the elevation is not
     * greater than zero and clip is false.
     *
     * @param elevation    The size of the shadow.
     * @param shape        The shape of the shadow.
     * @param clip         Whether the layer clips to the shape.
     * @param ambientColor The ambient shadow color.
     * @param spotColor    The spot shadow color.
     */
    public static final q3.m_2 addShadow(
            q3.m_2 modifier, float elevation,
            t3_2 shape, boolean clip, long ambientColor,
            long spotColor
    ) {
        // The layer is skipped only when the elevation test fails and clip is false; clip alone
        // still adds it.
        if (l5.i_2.g(elevation, l5.i_2.h(0)) > 0 || clip) {
            return modifier.f(new ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, spotColor, null));
        }

        return modifier;
    }

    /**
     * Replaces the parameters selected by the bits of mask with their defaults,
     * then calls addShadow.
     */
    public static q3.m_2 addShadowWithDefaults(
            q3.m_2 modifier, float elevation, t3_2 shape,
            boolean clip, long ambientColor, long spotColor,
            int mask, Object defaultsMarker) {
        // Bit 2 selects the default shape. Bit 1 is never tested, so elevation is always used as
        // passed.
        shape = (mask & 2) != 0 ? l3_2.a() : shape;

        boolean finalClip;

        // With bit 4 set, clip defaults to the same elevation test addShadow uses, so clipping
        // follows whether the shadow is drawn.
        if ((mask & 4) != 0) {
            finalClip = false;
            if (l5.i_2.g(elevation, l5.i_2.h(0)) > 0) {
                finalClip = true;
            }
        } else {
            finalClip = clip;
        }

        // Bits 8 and 16 replace each color separately with the same default. E.g. mask 6 defaults
        // shape and clip but keeps both colors; defaultsMarker is ignored.
        long finalAmbientColor = (mask & 8) != 0 ? s2_2.a() : ambientColor;
        long finalSpotColor = (mask & 16) != 0 ? s2_2.a() : spotColor;

        return addShadow(modifier, elevation, shape, finalClip, finalAmbientColor, finalSpotColor);
    }
}
