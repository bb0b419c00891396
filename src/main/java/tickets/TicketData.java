package tickets;

import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.Ticket;

import java.util.ArrayList;

/**
 * A ticket as its detail screen lists it, with its documents in their sections: the ticket's own
 * files are attached documents, or documents to sign when they carry a digital signature; the
 * files the company added (documents_info) are additional information, or the signed copies when
 * they carry one.
 */
public class TicketData {
    private final Ticket ticket;
    private final ArrayList<DocumentTicket> attachedDocuments = new ArrayList<>();
    private final ArrayList<DocumentTicket> signatureDocuments = new ArrayList<>();
    private final ArrayList<DocumentTicket> additionalDocuments = new ArrayList<>();
    private final ArrayList<DocumentTicket> signedDocuments = new ArrayList<>();

    public TicketData(Ticket ticket) {
        this.ticket = ticket;
        for (DocumentTicket document : ticket.getDocuments()) {
            (document.isDigitalSign() ? signatureDocuments : attachedDocuments).add(document);
        }
        for (DocumentTicket document : ticket.getDocumentsInfo()) {
            (document.isDigitalSign() ? signedDocuments : additionalDocuments).add(document);
        }
    }

    public Ticket getTicket() {
        return ticket;
    }

    public ArrayList<DocumentTicket> getAttachedDocuments() {
        return attachedDocuments;
    }

    public ArrayList<DocumentTicket> getSignatureDocuments() {
        return signatureDocuments;
    }

    public ArrayList<DocumentTicket> getAdditionalDocuments() {
        return additionalDocuments;
    }

    public ArrayList<DocumentTicket> getSignedDocuments() {
        return signedDocuments;
    }
}
