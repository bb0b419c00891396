/*
 * Looks up one ticket type by its category key. requestTicketCategory builds the ticket-types URL
 * from a section, category, session id and app language, shows a loading message, and starts
 * TicketRecordRequest with this presenter as callback. The category travels in the request bundle
 * and comes back in onRecordLoaded. That method hides the loading message, searches the returned
 * type tree, and passes the match to TicketCallback, or null when nothing matches. On failure,
 * only the loading message is dismissed and the callback is not invoked.
 */
package app.ticket2;

import android.os.Bundle;

import app.mvp.BaseView;

import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.ticket.TicketRecordRequest;

import java.util.ArrayList;

public class TicketCategoryPresenter implements TicketRecordRequest.TicketRecordCallback {

    private final TicketCallback listener;
    private final BaseView view;

    public TicketCategoryPresenter(TicketCallback listener, BaseView view) {
        this.listener = listener;
        this.view = view;
    }

    /**
     * Depth-first, pre-order search: each type is checked before its children, and the loop stops
     * at the first hit, so the earliest match in list order wins. For example, if a child of
     * types[0] matches and types[1] matches too, the child is returned.
     */
    private TypeTicket findTicketByCategory(int category, ArrayList<TypeTicket> types) {
        TypeTicket result = null;
        for (int i = 0; i < types.size() && result == null; i++) {
            TypeTicket aux = types.get(i);
            if (aux.getTicketCategoryKeyId() == category) {
                result = aux;
            } else if (!aux.getChildren().isEmpty()) {
                result = findTicketByCategory(category, aux.getChildren());
            }
        }

        return result;
    }

    @Override
    public void onRecordLoaded(ResponseTicketTypes response, Bundle bundle, String url) {
        view.finishLoading();
        // This is the category argument that requestTicketCategory stored under this key.
        int ticketId = bundle.getInt("category_ticket");
        TypeTicket ticketType = findTicketByCategory(ticketId, response.getTicketTypes());
        listener.onTicketFound(ticketType);
    }

    public void requestTicketCategory (int category, int position, String section) {
        String url =  UrlBuilder.getTicketTypesUrl(
                section,
                category,
                ResponseLogin.getInstance(view.getContext()).getSessionId(),
                ContextUtils.getAppLanguage(view.getContext()));

        view.showLoading(SessionStore.getText("PREPARING"));
        Bundle bundle = new Bundle();
        bundle.putInt("category_ticket", category);

        TicketRecordRequest.loadTicketRecord(url, bundle, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        view.finishLoading();
    }

    public interface TicketCallback {
        void onTicketFound(TypeTicket ticketType);
    }
}
