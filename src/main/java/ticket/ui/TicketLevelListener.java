package ticket.ui;

import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.LevelTicket;

/**
 * Callbacks for choosing a level or a document, closing the ticket and refreshing.
 */
public interface TicketLevelListener {
    /**
     * Se llama al seleccionar un nivel.
     *
     * @param level Nivel seleccionado.
     */
    void onLevelSelected(LevelTicket level);

    /**
     * Se llama al seleccionar un documento.
     *
     * @param document Documento seleccionado.
     */
    void onDocumentSelected(DocumentTicket document);

    void onTicketClosed();

    void onRefresh();
}
