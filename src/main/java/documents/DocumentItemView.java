package documents;

import android.app.Activity;

import com.valtevel.brasarex.beans.DocumentTicket;

import document.DocumentView;
import ticket.ui.TicketLevelListener;

/**
 * One document of a ticket as a row (file icon and name); a tap hands the document to the ticket
 * screen, which opens it, asking for the PIN first when it is confidential.
 */
public class DocumentItemView extends DocumentView {

    public DocumentItemView(Activity activity, DocumentTicket document, TicketLevelListener listener) {
        super(activity);
        setDocument(document.getUrl(), null, document.getName(), false);
        setOnClickListener(v -> listener.onDocumentSelected(document));
    }
}
