/*
 * Gives Html's parser list handling: each opening li starts a new tab-indented bullet line and
 * each closing ul adds a final newline, so <ul><li>A</li><li>B</li></ul> yields \n\t•A\n\t•B\n,
 * while other tags and events add nothing.
 */
package com.valtevel.brasarex.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {
    
    private static final String UL = "ul";
    private static final String LI = "li";
    private static final String NEW_LINE = "\n";
    private static final String TAB = "\t";
    private static final String BULLET_CHARACTER = "\u2022";

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Separate processing of start and end of elements:
        if (tag.equals(UL) && !opening) {
            output.append(NEW_LINE);
        }
        if (tag.equals(LI) && opening) {
            output.append(NEW_LINE + TAB + BULLET_CHARACTER);
        }
    }

}
