package app.keyinput;

public abstract class KeyCodePacker {

    // the key code is kept in the upper 32 bits
    public static final long packKeyCode(int keyCode) {
        return (long) keyCode << 32 | 0 & 0xffffffffL;
    }

    public static final int unpackKeyCode(long packedKeyCode)
    {
        // The signed shift gives back the key code from the upper 32 bits, negative codes
        // included.
        return (int)(packedKeyCode >> 32);
    }

}
