/*
 * A clickable text span drawn in one fixed color that reports each click to a required listener,
 * either as the clicked text or as a stored index.
 */
package com.valtevel.brasarex.utils;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ColoredClickableSpan extends ClickableSpan {

    private final int textColor;
    private OnSpanClickListener listener;
    /**
     * -1 selects text mode; any other value, including 0, is passed back unchanged to
     * onIndexClick.
     */
    private int value;

    public ColoredClickableSpan(int textColor, OnSpanClickListener listener, int position) {
        this.textColor = textColor;
        this.listener = listener;
        this.value = position;

        // The fields are assigned first, but a null listener still aborts construction with a
        // RuntimeException.
        if (listener == null) {
            throw new RuntimeException("constructor, click listener not specified. Are you sure you need to use this class?");
        }

    }



    @Override
    public void onClick(View textView) {

        // Both casts assume the span is attached to a TextView whose text is Spanned; any other
        // view or plain text throws ClassCastException.
        CharSequence sequence = ((TextView) textView).getText();
        Spanned spanned = (Spanned) sequence;
        int from = spanned.getSpanStart(this);
        int to = spanned.getSpanEnd(this);



        if(value == -1){
            this.listener.onTextClick(sequence.subSequence(from, to).toString());
        }else{
            this.listener.onIndexClick(value);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets only the color and does not call the superclass, so ClickableSpan's default link
        // color and underline are not applied.
        ds.setColor(this.textColor);
    }

    public interface OnSpanClickListener {
        void onTextClick(String newTextView);
        void onIndexClick(int indexPosition);
    }
}
