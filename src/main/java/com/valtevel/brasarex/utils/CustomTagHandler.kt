/*
 * Turns custom tags met during Html.fromHtml parsing into spans: h1span to h5span scale the
 * enclosed text, rb and rc open bullet and numbered lists, and ra marks one list item. Each
 * opening tag puts a zero-width SPAN_MARK_MARK span at the current end of the output. The matching
 * closing tag finds that mark, removes it and sets a real span from the mark's start to the
 * current end. Open lists sit on a stack, so items use the innermost list's handler, and the stack
 * size gives the nesting depth.
 */
package com.valtevel.brasarex.utils

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.RelativeSizeSpan
import org.xml.sax.XMLReader
import spans.MarkerSpan
import java.util.Stack

class CustomTagHandler : Html.TagHandler {
    companion object {
        /**
         * Keeps each item on its own line; on empty output nothing is added, so a list at the very
         * start gets no leading newline.
         */
        private fun appendNewlineIfNeeded(output: Editable) {
            if (output.isNotEmpty() && output.last() != '\n') {
                output.append("\n")
            }
        }

        /**
         * Converts the mark into a span over everything appended since the mark was set; if
         * nothing was appended, the mark is only removed.
         */
        private fun replaceSpanWith(output: Spannable, span: HelperMarker, toBeSpan: Any) {

            val start = output.getSpanStart(span)

            output.removeSpan(span)

            val end = output.length

            if (start != end) {
                output.setSpan(
                    toBeSpan,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        private fun addMarkerSpan(output: Spannable, span: HelperMarker) {
            val end = output.length

            // SPAN_MARK_MARK keeps the zero-length span anchored at this offset while text is
            // appended after it, so its start still records where the item began.
            output.setSpan(span, end, end, Spannable.SPAN_MARK_MARK)
        }
    }

    /**
     * Top is the innermost open list; ra must appear inside rb or rc, since peek on an empty Stack
     * throws EmptyStackException.
     */
    private val tagStack = Stack<TagItemHandler>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag) {
            "h1span" -> applySizeSpan(opening, 1.88f, output)
            "h2span" -> applySizeSpan(opening, 1.56f, output)
            "h3span" -> applySizeSpan(opening, 1.13f, output)
            "h4span" -> applySizeSpan(opening, 1.00f, output)
            "h5span" -> applySizeSpan(opening, 0.88f, output)
            "ra" -> if (opening) {
                tagStack.peek().beginItem(output)
            } else {
                // Depth is zero-based: an item of a top-level list gets 0, and an item one list
                // deeper gets 1.
                tagStack.peek().endItem(output, tagStack.size - 1)
            }
            "rb" -> if (opening) {
                tagStack.push(BulletListTag())
            } else tagStack.pop()

            "rc" -> if (opening) {
                tagStack.push(OrderedListTag())
            } else tagStack.pop()
            else -> Unit
        }
    }

    /**
     * Example: h1span opened at length 10 and closed at length 25 gets RelativeSizeSpan(1.88f)
     * over 10..25.
     */
    private fun applySizeSpan(opening: Boolean, size: Float, output: Editable) {
        val len = output.length

        if (opening) {
            output.setSpan(
                RelativeSizeSpan(size),
                len,
                len,
                Spannable.SPAN_MARK_MARK
            )

            output.setSpan(
                MarkerSpan(),
                len, len,
                Spannable.SPAN_MARK_MARK
            )
        } else {

            // Picks the latest size span still flagged SPAN_MARK_MARK, the innermost unclosed
            // heading; closed headings were re-set as EXCLUSIVE_EXCLUSIVE, so they no longer
            // match.
            val markerObj = output.getSpans(0, output.length, RelativeSizeSpan::class.java)
                .last { output.getSpanFlags(it) == Spannable.SPAN_MARK_MARK }

            val start = output.getSpanStart(markerObj)

            output.removeSpan(markerObj)

            // An empty heading, with no text between its tags, gets no size span.
            if (start != len) {
                output.setSpan(
                    MarkerSpan(),
                    start,
                    len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                output.setSpan(
                    RelativeSizeSpan(size),
                    start,
                    len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * beginItem runs on an opening ra and endItem on the closing one, always against the list on
     * top of the stack.
     */
    private interface TagItemHandler {
        fun endItem(output: Editable, depth: Int)

        fun beginItem(output: Editable)
    }

    private class OrderedListTag : TagItemHandler {
        /**
         * Per-list counter starting at 1; each rc pushes a new instance, so nested numbered lists
         * restart at 1.
         */
        private var itemNum = 1

        override fun endItem(output: Editable, depth: Int) {
            appendNewlineIfNeeded(output)

            // Uses the last IntValue span in the text as this item's mark.
            val marker = output.getSpans(0, output.length, IntValue::class.java).last()

            if (marker != null) {
                // Label is the item's number plus a dot, so the third item gets "3.".
                replaceSpanWith(
                    output,
                    marker,
                    MarginTextSpan(30, depth, "${marker.value}.")
                )
            }
        }

        override fun beginItem(output: Editable) {
            appendNewlineIfNeeded(output)

            addMarkerSpan(output, IntValue(itemNum))

            itemNum++
        }
    }

    private class BulletListTag : TagItemHandler {
        override fun endItem(output: Editable, depth: Int) {
            appendNewlineIfNeeded(output)

            // Uses the first NullObserver span in the text as this item's mark.
            val marker = output.getSpans(0, output.length, NullObserver::class.java).first()

            if (marker != null) {
                // Passes 30, the depth and the bullet character to MarginTextSpan.
                replaceSpanWith(output, marker, MarginTextSpan(30, depth, "\u2022"))
            }
        }

        override fun beginItem(output: Editable) {
            appendNewlineIfNeeded(output)
            addMarkerSpan(output, NullObserver())
        }
    }
}
