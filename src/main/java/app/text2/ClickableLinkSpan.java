/*
 * Span that makes text clickable and runs its LinkAction on every click, whichever View was
 * clicked.
 */
package app.text2;

import android.text.style.ClickableSpan;
import android.view.View;

import app.text.LinkAction;

final class ClickableLinkSpan extends ClickableSpan {

    private final LinkAction action;

    public ClickableLinkSpan(LinkAction action1) {
        super();
        this.action = action1;
    }

    @Override
    public void onClick(View view) {
        this.action.invoke();
    }
}
