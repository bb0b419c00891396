/*
 * Splits text into whitespace-delimited tokens for MultiAutoCompleteTextView and appends a space
 * after the chosen completion.
 */
package com.valtevel.brasarex.customviews;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Completes word by word: a token runs between whitespace, and a completed word is followed by a
 * space.
 */
public class WordTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        // Walks back to just after the previous whitespace: in "hi bo" with the cursor at 5, the
        // token starts at 3.
        while (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
            i--;
        }
        return i;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        // Text already ending in whitespace is returned unchanged, so no second space is added.
        if (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))) {
            return text;
        }
        if (text instanceof Spanned) {
            // Rebuilds styled text so its spans survive the appended space.
            SpannableString terminated = new SpannableString(text + " ");
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, terminated, 0);
            return terminated;
        }
        return text + " ";
    }
}
