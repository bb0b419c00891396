/*
 * Packs an event position into one long, with x float bits in the high 32 bits and y bits in the
 * low 32.
 */
package app.pointer;

public abstract class PointerPositionKt {

    public static final long packPosition(PointerEvent pointerEvent) {
        // The mask stops a negative y from filling the high half through sign extension.
        return w3.f_2.e(
                ((long) Float.floatToRawIntBits(pointerEvent.getPosition().getX())) << 32 |
                        (Float.floatToRawIntBits(pointerEvent.getPosition().getY()) & 0xffffffffL)
        );
    }


}
