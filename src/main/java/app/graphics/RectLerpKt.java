/*
 * Builds a new Size by interpolating width and height separately through TextLerpKt.lerpUnit with
 * the same fraction.
 */
package app.graphics;

import app.text.TextLerpKt;

public abstract class RectLerpKt {
    public static final Size lerp(Size start, Size stop, float fraction) {
        return new Size(TextLerpKt.lerpUnit(start.getWidth(), stop.getWidth(), fraction), TextLerpKt.lerpUnit(start.getHeight(), stop.getHeight(), fraction), null);
    }
}
