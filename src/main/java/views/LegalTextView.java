package views;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.valtevel.brasarex.beans.Legal;

/**
 * The body of a legal text in the legal screen's scroll view: the text's HTML, with its links
 * tappable.
 */
public class LegalTextView extends TextView {

    public LegalTextView(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bindLegal(Legal legal) {
        bindText(legal.getText());
    }

    public void bindText(String text) {
        setText(text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }
}
