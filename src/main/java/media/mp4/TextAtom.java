/*
 * A string atom read whole: parse takes every byte up to the buffer's limit, which the container
 * parser sets to the atom's end.
 */
package media.mp4;

import androidx.media3.common.util.ParsableByteArray;

final class TextAtom implements Atom {

    public final String value;

    private TextAtom(String value) {
        this.value = value;
    }

    public static TextAtom parse(ParsableByteArray atom) {
        int length = atom.bytesLeft();
        String value = atom.readString(length);

        return new TextAtom(value);
    }

    @Override
    public int getType() {
        return 1852994675;
    }

}
