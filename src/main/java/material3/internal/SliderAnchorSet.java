/*
 * Declares conversions between values and float fractions or positions, anchor membership checks,
 * and min and max bounds.
 */
package material3.internal;

public interface SliderAnchorSet {
    boolean hasAnchor(Object value);

    Object fromFraction(float fraction, boolean reverse);

    float getPositionOf(Object value);

    float getMaxValue();

    float getMinValue();

    Object toValue(float fraction);
}
