/*
 * Holds two fixed separator strings: ten 'H' characters, and that rule twice joined by a newline.
 */
package app.core;

public abstract class Delimiters {

    private static final String rule =
            "H".repeat(10);

    private static final String doubleRule =
            rule + "\n" + rule;

    public static final String getRule() {
        return rule;
    }

    public static final String getDoubleRule() {
        return doubleRule;
    }
}
