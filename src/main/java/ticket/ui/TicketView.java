package ticket.ui;

import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;

import java.util.ArrayList;

/**
 * Methods of the ticket screen. setDetailView attaches the TicketDetailView that shows a single
 * ticket.
 */
public interface TicketView {

    /**
     * Vacía el campo de entrada de datos.
     */
    void clearInput();

    /**
     * Muestra un mensaje de error.
     *
     * @param message Mensaje de error.
     */
    void showError(String message);

    /**
     * Indica si hay una carga en progreso.
     */
    boolean isLoading();

    /**
     * Muestra un diálogo con el título, mensaje y botones recibidos.
     *
     * @param title           Texto del título.
     * @param message         Texto del mensaje.
     * @param positiveButton  Texto del botón de aceptar.
     * @param negativeButton  Texto del botón negativo.
     * @param isExclamationAd Indica si se muestra el icono de advertencia.
     */
    void showDialog(String title, String message, int positiveButton, int negativeButton, boolean isExclamationAd);

    /**
     * Muestra un mensaje al usuario.
     *
     * @param confirmationMessageId Identificación del mensaje a mostrar.
     * @param message               Mensaje a mostrar.
     */
    void showMessage(final int confirmationMessageId, String message);

    /**
     * Refresca la vista.
     */
    void refresh();

    /**
     * Realiza una acción sobre un ticket en concreto.
     */
    void doAction(final int action, String userNumberTicket, ActionTicket actionRequest, String comment, int external, boolean documentAttached);

    /**
     * Devuelve los datos del usuario.
     */
    ResponseLogin getUserData();

    /**
     * Obtiene el ticket correspondiente al identificador y tipo de búsqueda recibidos.
     */
    ResponseTicketItem findTicket(String userTicket, int searchMode);

    /**
     * Establece la vista de detalle de los tickets.
     *
     * @param detailView Vista de detalle.
     */
    void setDetailView(TicketDetailView detailView);

    /**
     * Muestra u oculta la animación de carga.
     *
     * @param msg  Texto que se muestra durante la carga.
     * @param load Indica si se muestra la animación de carga.
     */
    void setLoading(String msg, boolean load);

    /**
     * Abre el documento seleccionado.
     */
    void openDocument(String formUrl, DocumentTicket document);

    /**
     * Actualiza la información del documento seleccionado.
     */
    void updateDocument(final String idCase, String idTableTicket, DocumentTicket document);

    /**
     * Obtiene el ticket con el id recibido.
     */
    ResponseTicketItem getTicketById(final String ticketId);

    /**
     * Unlike showDialog, this takes the title as a String and has no button parameters.
     */
    void showConfirm(String title, String question);

    ResponsePreview getPreview(String formUrl);

    void showDetail(String message, String ticketNumber);

    /**
     * tickets is a raw ArrayList, so the compiler does not check its element type.
     */
    void showTicketList(ArrayList tickets, int type, String title, int color, String enterprise);

    /**
     * Takes the same parameters as showTicketList.
     */
    void showFilteredTicketList(ArrayList tickets, int type, String title, int color, String enterprise);

    /**
     * external is a boolean here, while doAction takes external as an int.
     */
    void showStatus(String ticketId, int status, boolean external);
}
