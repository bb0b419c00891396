package app.core;

import strings.StringUtils;

public abstract class Delimiters {

    /**
     * Ten "H" characters. doubleRule puts two of these on separate lines.
     */
    private static final String rule =
            StringUtils.repeat("H", 10);

    private static final String doubleRule =
            rule + "\n" + rule;

    public static final String getRule() {
        return rule;
    }

    public static final String getDoubleRule() {
        return doubleRule;
    }
}
