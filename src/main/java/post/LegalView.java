package post;

import com.valtevel.brasarex.utils.ColoredClickableSpan;

import document.DocumentListener;

/**
 * What a wall card is told by the views it hosts: its attached documents (DocumentView), the
 * links and mentions of its text. A tapped document opens its address as a tapped link does.
 */
public interface LegalView extends DocumentListener, ColoredClickableSpan.OnSpanClickListener {

    void onMentionSelected(String value);

    @Override
    default void onBack(String documentUrl) {
        onTextClick(documentUrl);
    }
}
