package media.mp4;

import w7.e0_2;

final class TextAtom implements Atom {

    public final String value;

    private TextAtom(String value) {
        this.value = value;
    }

    /**
     * Takes every remaining byte of the source as the text.
     */
    public static TextAtom parse(e0_2 atom) {
        int length = atom.a();
        String value = atom.J(length);

        return new TextAtom(value);
    }

    @Override
    public int getType() {
        return 1852994675;
    }

}
