package com.valtevel.brasarex.customviews;

/**
 * The raw android:text and android:hint values a view was inflated with, kept so that "#KEY"
 * values can be looked up again later.
 */
public class TextAttributes {

    private final String text;
    private final String hint;

    public TextAttributes(String text, String hint) {
        this.text = text;
        this.hint = hint;
    }

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }
}
