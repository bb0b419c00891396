/*
 * Declares the data operations behind the add-ticket screen: user data, ticket lookup, category
 * and guid fields, documents, ticket create and update, digital sign and verifier selection.
 * AddTicketPresenterImpl calls setPresenter right after building its implementation, before any
 * other call.
 */
package com.valtevel.brasarex.ui.reports.add_ticket;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

interface AddTicketInteractor {

    ResponseLogin getUserData();

    void sendVerifierSelection(int id, String ticketCode);

    void startDigitalSign(String ticketCode, int item, int type);

    /**
     * AddTicketPresenterImpl passes fastCreate 1 with formId 0 from its onStart callback, and
     * fastCreate 0 with its current formId from a normal submit.
     */
    void createTicket(int categoryId, String name, int formId, int fastCreate, ArrayList list);

    void loadFieldsByGuid(String ticketCode);

    void updateTicket(String guid, String formType, boolean isManager, int levelId, ArrayList genericFieldAnswers);

    void loadCategoryFields(int idTicketCategory);

    void loadDocument(int idTicketCategory);

    void setPresenter(AddTicketPresenter2 presenter);

    void loadTicketById(int type);
}
