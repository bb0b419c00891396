/*
 * Packs three 8-bit channels into one int, with red in bits 0–7, green in 8–15 and blue in 16–23,
 * and unpacks them by shift and mask. The public methods delegate to the private helpers.
 */
package app.graphics;

public abstract class RgbPackKt {
    public static final int getBlue(int value) {
        return blueOf(value);
    }

    public static final int getGreen(int value) {
        return greenOf(value);
    }

    public static final int getRed(int value) {
        return redOf(value);
    }

    public static final int pack(int red, int green, int blue) {
        return packChannels(red, green, blue);
    }

    /**
     * The channels are ORed without masking, so each must be 0..255 for the getters to return it.
     * For example, pack(0x12, 0x34, 0x56) gives 0x563412.
     */
    private static final int packChannels(int red, int green, int blue) {
        return red | green << 8 | blue << 16;
    }

    private static final int redOf(int value) {
        return value & 0xff;
    }

    private static final int greenOf(int value) {
        return value >> 8 & 0xff;
    }

    private static final int blueOf(int value) {
        return value >> 16 & 0xff;
    }
}
