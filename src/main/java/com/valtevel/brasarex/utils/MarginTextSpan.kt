/*
 * A leading-margin span that reserves margin pixels before each line and draws a label in that
 * space. The label goes at margin × indent from the canvas's left edge, ignoring x and dir. For
 * example, margin 20 and indent 2 draw it at 40.
 */
package com.valtevel.brasarex.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class MarginTextSpan(
    private val margin: Int,
    private val indent: Int,
    private val text: String
) : LeadingMarginSpan {

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int,
        bottom: Int, spanText: CharSequence, start: Int, end: Int, first: Boolean,
        layout: Layout
    ) {
        // Only the line where this span starts matches, so wrapped lines keep the margin but get
        // no label.
        if ((spanText as Spanned).getSpanStart(this) == start) {
            val offset = margin * indent
            c.drawText(text, offset.toFloat(), baseline.toFloat(), p)
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return margin
    }

}
