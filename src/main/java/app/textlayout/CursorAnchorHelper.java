/*
 * Adds to a cursor-anchor info builder the bounds of each laid-out line that a rectangle covers.
 * It is a stateless singleton whose one static method returns the same builder, so calls can be
 * chained.
 */
package app.textlayout;

import android.view.inputmethod.CursorAnchorInfo;

import geometry.ActionModeRect;

import app.text.TextLayout;

public final class CursorAnchorHelper {

    public static final CursorAnchorHelper INSTANCE = new CursorAnchorHelper();

    private CursorAnchorHelper() {
    }

    public static final CursorAnchorInfo.Builder addVisibleLines(CursorAnchorInfo.Builder builder, TextLayout textLayout, ActionModeRect actionModeRect) {
        int lineForVerticalPosition;
        int lastLine;
        // Nothing is added for an empty rectangle, or when the line under its top comes after the
        // line under its bottom.
        if (!actionModeRect.isEmpty() && (lineForVerticalPosition = textLayout.getLineForVerticalPosition(actionModeRect.getTop())) <= (lastLine = textLayout.getLineForVerticalPosition(actionModeRect.getBottom()))) {
            while (true) {
                builder.addVisibleLineBounds(textLayout.getLineLeft(lineForVerticalPosition), textLayout.getLineTop(lineForVerticalPosition), textLayout.getLineRight(lineForVerticalPosition), textLayout.getLineBottom(lineForVerticalPosition));
                // Every line from the top's line through the bottom's line is included, so a
                // rectangle inside one line adds one entry.
                if (lineForVerticalPosition == lastLine) {
                    break;
                }
                lineForVerticalPosition++;
            }
        }
        return builder;
    }
}
