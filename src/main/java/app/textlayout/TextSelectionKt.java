/*
 * Static text-selection helpers. They map points and rectangles from a text field's local
 * coordinates to root coordinates and then to lines, offsets and ranges of the laid-out paragraph.
 * They also widen a range over nearby spaces, find space runs and direction changes, chain edit
 * commands and pack points. Each public method delegates to a private one. Points are longs
 * holding the x float's bits in the high 32 bits and the y float's bits in the low 32, ranges are
 * longs packed by TextRangeUtils, and failed lookups return -1 for offsets or the zero range for
 * ranges.
 */
package app.textlayout;

import android.graphics.PointF;

import androidx.compose.ui.platform.j3_2;

import app.layout.LayoutCoordinates;

import app.editing.EditCommand;
import app.editing.EditingBuffer;

import geometry.ActionModeRect;
import geometry.Rect2;

import app.textinput.TextLayoutInput;
import app.textinput.TextLayoutResultHolder;

import app.text.TextGranularity;
import app.text.TextInclusionStrategy;
import app.text.TextLayout;
import app.text.TextParagraph;
import app.text.TextRange;
import app.text.TextRangeUtils;

public abstract class TextSelectionKt {

    public static final long adjustTextRange(long range, CharSequence text) {
        return expandTextRange(range, text);
    }

    // Extends the range over the soft spaces that touch one of its edges.
    private static final long expandTextRange(long range, CharSequence text) {
        int start = TextRange.getStart(range);
        int end = TextRange.getEnd(range);
        // A text edge counts as a newline (10). That is whitespace, so it passes the neighbour's
        // space test, but it is a line break, so it is never soft and is never absorbed.
        int codePointAfter = 10;
        int codePointBefore;
        if (start > 0) {
            codePointBefore = Character.codePointBefore(text, start);
        } else {
            codePointBefore = 10;
        }
        if (end < text.length()) {
            codePointAfter = Character.codePointAt(text, end);
        }
        // Soft spaces before the range are absorbed when the character after it is a space or
        // punctuation. For "hi  ." with the empty range at 4, start steps back over both spaces
        // and the result is 2..4.
        if (isSoftSpace(codePointBefore) && (isSpaceChar(codePointAfter) || isPunctuationType(codePointAfter))) {
            while (true) {
                start -= Character.charCount(codePointBefore);
                // Stops at the text start. The loop always returns, so the after-range branch is
                // never tried once this one matched.
                if (start != 0) {
                    codePointBefore = Character.codePointBefore(text, start);
                    if (isSoftSpace(codePointBefore)) {
                        continue;
                    }
                }
                return TextRangeUtils.pack(start, end);
            }
        }
        // The mirror case: soft spaces after the range are absorbed when the character before it
        // is a space or punctuation, so "x.  y" with the empty range at 2 becomes 2..4.
        if (isSoftSpace(codePointAfter) && (isSpaceChar(codePointBefore) || isPunctuationType(codePointBefore))) {
            do {
                end += Character.charCount(codePointAfter);
                if (end == text.length()) {
                    break;
                }
                codePointAfter = Character.codePointAt(text, end);
            } while (isSoftSpace(codePointAfter));
            range = TextRangeUtils.pack(start, end);
            return range;
        }
        return range;
    }

    public static final EditCommand combineOperations(EditCommand... editCommands) {
        return buildCombinedOperation(editCommands);
    }

    /**
     * Returns a character offset in the paragraph, or -1 when there is no layout, no coordinates,
     * or the point misses every line.
     */
    public static final int getOffsetAtPosition(TextLayoutInput textLayoutInput, long position, j3_2 config) {
        return findLineIndex(textLayoutInput, position, config);
    }

    public static final long computeSelectionRect(TextLayout textLayout, long startPosition, long endPosition, LayoutCoordinates layoutCoordinates, j3_2 config) {
        return computeRangeRect(textLayout, startPosition, endPosition, layoutCoordinates, config);
    }

    public static final long getPositionInLayout(TextLayoutInput textLayoutInput, ActionModeRect actionModeRect, int inclusionStrategy, TextGranularity textGranularity) {
        return getPositionInLayoutResult(textLayoutInput, actionModeRect, inclusionStrategy, textGranularity);
    }

    public static final long getSelectionRange(TextLayoutInput textLayoutInput, ActionModeRect startRect, ActionModeRect endRect, int inclusionStrategy, TextGranularity textGranularity) {
        return getSelectionRangeInLayout(textLayoutInput, startRect, endRect, inclusionStrategy, textGranularity);
    }

    public static final boolean isAtWordBoundary(TextLayout textLayout, int offset) {
        return isAtWordBoundaryInLayout(textLayout, offset);
    }

    public static final long getWordAt(CharSequence text, int offset) {
        return findWordBounds(text, offset);
    }

    public static final long pointToPacked(PointF point) {
        return packPoint(point);
    }

    /**
     * Commands run in array order on the same buffer, so each one sees the edits of those before
     * it; an empty array gives a command that changes nothing.
     */
    private static final EditCommand buildCombinedOperation(final EditCommand... editCommands) {
        return new EditCommand() {
            @Override
            public void apply(EditingBuffer editingBuffer) {
                for (EditCommand editCommand : editCommands) {
                    editCommand.apply(editingBuffer);
                }
            }
        };
    }

    /**
     * The result starts at the lower of the two starts and ends at the higher of the two ends.
     */
    private static final long mergeRanges(long first, long second) {
        // For 2..5 and 4..9 the result is 2..9; disjoint ranges such as 1..2 and 6..8 become 1..8,
        // which covers the gap between them.
        long merged = TextRangeUtils.pack(Math.min(TextRange.getStart(first), TextRange.getStart(second)), Math.max(TextRange.getEnd(first), TextRange.getEnd(second)));
        return merged;
    }

    private static final int findLineAtPosition(TextParagraph textParagraph, long position, j3_2 config) {
        // The value from config widens the accepted band on every side; without config it is 0.
        float margin = config != null ? config.d() : 0.0f;
        int line = textParagraph.getLineForVerticalPosition(Float.intBitsToFloat((int) (position & 4294967295L)));
        // The point is kept only when its y lies between the found line's top and bottom and its x
        // lies between 0 and the paragraph width, each bound widened by the margin. With top 10,
        // bottom 30 and margin 4, y 33 is kept and y 35 gives -1.
        if (Float.intBitsToFloat((int) (position & 4294967295L)) < textParagraph.getLineTop(line) - margin || Float.intBitsToFloat((int) (position & 4294967295L)) > textParagraph.getLineBottom(line) + margin || Float.intBitsToFloat((int) (position >> 32)) < (-margin) || Float.intBitsToFloat((int) (position >> 32)) > textParagraph.getWidth() + margin) {
            return -1;
        }
        return line;
    }

    private static final int findLineIndex(TextLayoutInput textLayoutInput, long position, j3_2 config) {
        TextLayout layout;
        TextParagraph paragraph;
        TextLayoutResultHolder layoutResult = textLayoutInput.getLayoutResult();
        if (layoutResult != null && (layout = layoutResult.getLayout()) != null && (paragraph = layout.getParagraph()) != null) {
            return findOffsetForPosition(paragraph, position, textLayoutInput.getCoordinates(), config);
        }
        return -1;
    }

    private static final int findOffsetForPosition(TextParagraph textParagraph, long position, LayoutCoordinates layoutCoordinates, j3_2 config) {
        if (layoutCoordinates != null) {
            long rootPosition = layoutCoordinates.localToRoot(position);
            int lineForVerticalPosition = findLineAtPosition(textParagraph, rootPosition, config);
            if (lineForVerticalPosition == -1) {
                return -1;
            }
            // The hit test uses a point moved to the vertical middle of the found line, so a point
            // inside the margin band still resolves on that line.
            return textParagraph.getOffsetForPosition(Rect2.copy(rootPosition, 0.0f, (textParagraph.getLineTop(lineForVerticalPosition) + textParagraph.getLineBottom(lineForVerticalPosition)) / 2.0f, 1, null));
        }
        return -1;
    }

    private static final long computeRangeRect(TextLayout textLayout, long startPosition, long endPosition, LayoutCoordinates layoutCoordinates, j3_2 config) {
        if (textLayout != null && layoutCoordinates != null) {
            long rootStart = layoutCoordinates.localToRoot(startPosition);
            long rootEnd = layoutCoordinates.localToRoot(endPosition);
            TextParagraph paragraph = textLayout.getParagraph();
            int startLine = findLineAtPosition(paragraph, rootStart, config);
            int endLine = findLineAtPosition(textLayout.getParagraph(), rootEnd, config);
            // Line choice: if both points miss every line, the result is the zero range. If only
            // the end is on a line, the end's line is used; if only the start is, the start's line
            // is used. If both are, the lower-numbered line is used.
            if (startLine == -1) {
                if (endLine == -1) {
                    return TextRange.Companion.getZero();
                }
            } else if (endLine == -1) {
                endLine = startLine;
            } else {
                endLine = Math.min(startLine, endLine);
            }
            float lineCenter = (textLayout.getLineTop(endLine) + textLayout.getLineBottom(endLine)) / 2;
            // The query rectangle spans the two x values and is 0.2 tall around that line's
            // middle, so character granularity picks only characters of one line that lie between
            // them.
            return textLayout.getParagraph().getRangeForRect(new ActionModeRect(Math.min(Float.intBitsToFloat((int) (rootStart >> 32)), Float.intBitsToFloat((int) (rootEnd >> 32))), lineCenter - 0.1f, Math.max(Float.intBitsToFloat((int) (rootStart >> 32)), Float.intBitsToFloat((int) (rootEnd >> 32))), lineCenter + 0.1f), TextInclusionStrategy.Companion.getDefault(), TextGranularity.Companion.getCharacter());
        }
        return TextRange.Companion.getZero();
    }

    private static final long positionFromLayout(TextParagraph textParagraph, ActionModeRect actionModeRect, LayoutCoordinates layoutCoordinates, int inclusionStrategy, TextGranularity textGranularity) {
        if (textParagraph == null || layoutCoordinates == null) {
            return TextRange.Companion.getZero();
        }
        // Translating by the root position of the local origin moves the rectangle into root
        // coordinates before the paragraph is queried.
        return textParagraph.getRangeForRect(actionModeRect.translate(layoutCoordinates.localToRoot(Rect2.Companion.getZero())), inclusionStrategy, textGranularity);
    }

    private static final long getPositionInLayoutResult(TextLayoutInput textLayoutInput, ActionModeRect actionModeRect, int inclusionStrategy, TextGranularity textGranularity) {
        TextLayout layout;
        TextParagraph textParagraph;
        TextLayoutResultHolder layoutResult = textLayoutInput.getLayoutResult();
        if (layoutResult == null || (layout = layoutResult.getLayout()) == null) {
            textParagraph = null;
        } else {
            textParagraph = layout.getParagraph();
        }
        return positionFromLayout(textParagraph, actionModeRect, textLayoutInput.getCoordinates(), inclusionStrategy, textGranularity);
    }

    private static final long getSelectionRangeInLayout(TextLayoutInput textLayoutInput, ActionModeRect startRect, ActionModeRect endRect, int inclusionStrategy, TextGranularity textGranularity) {
        long startRange = getPositionInLayoutResult(textLayoutInput, startRect, inclusionStrategy, textGranularity);
        // An unspecified range at either end gives the zero range, and the second lookup is
        // skipped when the first fails.
        if (TextRange.isUnspecified(startRange)) {
            return TextRange.Companion.getZero();
        }
        long endRange = getPositionInLayoutResult(textLayoutInput, endRect, inclusionStrategy, textGranularity);
        if (TextRange.isUnspecified(endRange)) {
            return TextRange.Companion.getZero();
        }
        return mergeRanges(startRange, endRange);
    }

    private static final boolean isAtWordBoundaryInLayout(TextLayout textLayout, int offset) {
        int lineForOffset = textLayout.getLineForOffset(offset);
        // Inside a line, the result is true where this character's direction differs from the
        // direction of the character before it.
        if (offset != textLayout.getLineStart(lineForOffset) && offset != TextLayout.getLineEnd(textLayout, lineForOffset, false, 2, null)) {
            return textLayout.getCharDirection(offset) != textLayout.getCharDirection(offset - 1);
        }
        // At a line's start or end, the offset's bidi level is compared with its character
        // direction instead.
        return textLayout.getBidiLevel(offset) != textLayout.getCharDirection(offset);
    }

    private static final boolean isLineBreak(int codePoint) {
        int type = Character.getType(codePoint);
        boolean result = true;
        // True for Character's line-separator and paragraph-separator categories and for newline
        // (10).
        if (type != 14 && type != 13 && codePoint != 10) {
            result = false;
        }
        return result;
    }

    private static final boolean isPunctuationType(int codePoint) {
        int type = Character.getType(codePoint);
        // The seven values are Character's punctuation categories: connector, dash, end, start,
        // other, initial quote and final quote.
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    private static final boolean isSpaceChar(int codePoint) {
        // Java whitespace plus the no-break space (160), which Character.isWhitespace excludes.
        return Character.isWhitespace(codePoint) || codePoint == 160;
    }

    private static final boolean isSoftSpace(int codePoint) {
        return isSpaceChar(codePoint) && !isLineBreak(codePoint);
    }

    // Range of the whitespace run around the offset.
    private static final long findWordBounds(CharSequence text, int offset) {
        int start;
        int codePointBefore;
        // Walks back while the previous code point is a space, then forward while the next one is.
        // In "ab   cd" at offset 3 the result is 2..5; with non-space characters on both sides of
        // the offset, the range is empty at the offset.
        for (start = offset; start > 0; start -= Character.charCount(codePointBefore)) {
            codePointBefore = CodePointUtils.codePointBefore(text, start);
            if (!isSpaceChar(codePointBefore)) {
                break;
            }
        }
        int codePointAt;
        for (; offset < text.length(); offset += CodePointUtils.charCount(codePointAt)) {
            codePointAt = CodePointUtils.codePointAt(text, offset);
            if (!isSpaceChar(codePointAt)) {
                break;
            }
        }
        return TextRangeUtils.pack(start, offset);
    }

    private static final long packPoint(PointF pointF) {
        // The y bits are masked to 32 bits, so sign extension of a negative float's bits cannot
        // overwrite the x bits above them.
        return Rect2.fromPacked(((long) Float.floatToRawIntBits(pointF.x) << 32) | (Float.floatToRawIntBits(pointF.y) & 4294967295L));
    }
}
