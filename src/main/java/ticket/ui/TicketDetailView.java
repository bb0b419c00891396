package ticket.ui;

import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.LevelTicket;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.dto.response.ResponseCheckSignStatus;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseInitDigitalSign;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseVerifierInfoUser;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.share.ShareCallback;

/**
 * View of a single ticket's detail. getPresenter exposes the presenter as a ShareCallback.
 */
public interface TicketDetailView {

    void finishLoading();

    /**
     * Receives a failed service call as a HappyException, while showMessage takes plain text.
     */
    void errorService(HappyException exception);

    void showToast(String message);

    boolean isEditing();

    void refreshTicket();

    /**
     * Muestra la info del usuario relacionado con el ticket
     *
     * @param data Info del usuario
     */
    void showUserInfo(UserInfo data);

    /**
     * Muestra el documento recibido.
     */
    void bindDocument(DocumentTicket ticket);

    /**
     * Borramos el campo de comentarios
     */
    void clearComment();

    /**
     * Devuelve si hay un documento adjunto o no
     */
    boolean isDocumentAttached();

    /**
     * Abre el documento elegido
     */
    void showDocumentViewer(DocumentTicket document);

    /**
     * Actualiza el nivel del ticket
     *
     * @param controller Ticket mostrado.
     * @param level      Level actual del ticket.
     */
    void showTicketLevel(ResponseTicketItem controller, LevelTicket level);

    /**
     * Puede el ticket tener una acción de firma
     *
     * @return boolean
     */
    boolean canSign();

    /**
     * Same signature as TicketView.getPreview.
     */
    ResponsePreview getPreview(String formUrl);

    int getRequestCode();

    /**
     * Pairs with submitGenericFields, which sends a ResponseGenericFields together with an
     * ActionTicket.
     */
    ResponseGenericFields getGenericFields();

    /**
     * Envía los campos genéricos con la acción solicitada.
     */
    void submitGenericFields(ResponseGenericFields genericFields, final ActionTicket actionRequest, boolean external);

    /**
     * Inicializa las vistas.
     */
    void setupViews();

    /**
     * Borramos el estado de los documentos adjuntos
     */
    void hideProgress();

    void refreshView();

    /**
     * Takes the Bundle of saved instance state.
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * Carga el ticket.
     */
    void loadTicket();

    /**
     * Shows the ResponseVerifierInfoUser data. isVerifier reports whether the user is a verifier.
     */
    void showVerifierInfo(ResponseVerifierInfoUser data);

    /**
     * Devuelve el presenter.
     */
    ShareCallback getPresenter();

    /**
     * Returns the ticket type as an int, separate from getTicketStatus.
     */
    int getTicketType();

    /**
     * Devuelve el comentario del ticket
     */
    String getCommentText();

    /**
     * Muestra la ventana para agregar un comentario
     */
    void showCommentDialog();

    /**
     * Devuelve el listener de comentarios
     */
    CommentView.CommentListener getCommentListener();

    /**
     * Actualiza la información del ticket.
     *
     * @param ticketInfo Información del ticket.
     */
    void showTicketItem(ResponseTicketItem ticketInfo);

    /**
     * setTicket, updateTicket, bindTicket, bindTicketHeader and showTicketInfo all take a
     * ResponseTicketItem, and getTicket returns the one in use.
     */
    void onTicketLoaded(ResponseTicketItem ticket);

    /**
     * Actualiza el botón para firmar
     */
    void showSignButton(DocumentTicket ticket, boolean cleared);

    /**
     * Devuelve si se ha firmado o no
     */
    boolean isSigned();

    /**
     * Muestra el estado de la firma
     *
     * @param ticket Estado de la firma.
     */
    void showSignStatus(final ResponseCheckSignStatus ticket);

    /**
     * Devuelve si se ha aprobado o no
     */
    boolean isApproved();

    /**
     * Devuelve si el usuario es verificador
     */
    boolean isVerifier();

    /**
     * Devuelve si el ticket es propio del usuario o no
     *
     * @return Boolean
     */
    boolean isOwner();

    /**
     * Returns the same LevelTicket type that showTicketLevel and onLevelSelected take.
     */
    LevelTicket getLevel();

    /**
     * Retorna el ticket disponible.
     *
     * @return El ticket el cual la vista tiene en uso.
     */
    ResponseTicketItem getTicket();

    /**
     * Muestra el documento adjunto.
     *
     * @param documentTicket Documento a mostrar.
     */
    void showAttachment(final DocumentTicket documentTicket);

    /**
     * Muestra el estado de carga
     *
     * @param msg Texto para mostrar durante la espera.
     */
    void startLoading(final String msg, boolean blockControllers);

    /**
     * Carga el elemento en el interfaz.
     *
     * @param ticketInfo La información del ticket la cual se va a usar.
     */
    void bindTicket(ResponseTicketItem ticketInfo);

    /**
     * Muestra la información a nivel de cabecera.
     *
     * @param ticketInfo Información del ticket.
     */
    void bindTicketHeader(ResponseTicketItem ticketInfo);

    /**
     * Obtiene el estado del ticket.
     *
     * @return El estado del ticket.
     */
    int getTicketStatus();

    /**
     * Recarga la información del ticket en pantalla.
     */
    void reloadTicket();

    /**
     * Muestra el estado vacío.
     */
    void showEmptyState();

    /**
     * Maneja el click en una vista.
     *
     * @param view Control clicado.
     */
    void onViewClick(View view);

    /**
     * Rellena la información del ticket en pantalla.
     */
    void showTicketInfo(ResponseTicketItem ticketItem);

    /**
     * Muestra el título del ticket.
     *
     * @param title Título del ticket a mostrar.
     */
    void showTitle(String title);

    /**
     * Muestra un spinner de carga del proceso.
     */
    void showSpinner();

    /**
     * Takes the response that starts a digital signature, alongside showSignStatus and
     * showSignButton.
     */
    void showDigitalSignInit(ResponseInitDigitalSign response);
}
