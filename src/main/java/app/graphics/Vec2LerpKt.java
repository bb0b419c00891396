/*
 * Builds a new Vec2 by running x and y each through MathUtilsKt.lerp with the same fraction.
 */
package app.graphics;

import app.util4.MathUtilsKt;

public abstract class Vec2LerpKt {
    public static final Vec2 lerp(Vec2 start, Vec2 stop, float fraction) {
        return new Vec2(MathUtilsKt.lerp(start.getX(), stop.getX(), fraction), MathUtilsKt.lerp(start.getY(), stop.getY(), fraction));
    }
}
