/*
 * Declares the contract that AddTicketPresenterImpl implements and that
 * AddTicketInteractor.setPresenter takes. The on* methods take each kind of server response:
 * fields, ticket types, a created or updated ticket, sign status, verifier list and validation
 * errors. Loading, error and info hooks forward to the screen, and getters expose the current
 * title, category type, type ticket and sent state. getBasePresenter hands out the same object as
 * the FieldCallback the form reports to.
 */
package com.valtevel.brasarex.ui.reports.add_ticket;

import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseCheckSignStatus;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseInitDigitalSign;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseVerifierInfoUser;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.form.FieldCallback;

import java.util.ArrayList;

interface AddTicketPresenter2 {

    void onTicketUpdated(ResponseTicketItem responseTicketItem);

    void startLoading(String message, boolean cancelable);

    void onFieldsLoaded(ResponseGenericFields responseGenericFields);

    void setFormId(int id);

    void onDigitalSignInit(ResponseInitDigitalSign responseInitDigitalSign);

    /**
     * In AddTicketPresenterImpl this is the "type" intent extra, -1 when absent.
     */
    int getCategoryType();

    void onVerifierInfoLoaded(ResponseVerifierInfoUser responseVerifierInfoUser);

    void onSignStatusChecked(ResponseCheckSignStatus responseCheckSignStatus);

    void onTicketTypesLoaded(ResponseTicketTypes responseTicketTypes);

    FieldCallback getBasePresenter();

    TypeTicket getTypeTicket();

    void loadTicketDetails();

    String getTitle();

    void onVerifierSelected(UserInfo tmpObj);

    void onGenericFieldsLoaded(ResponseGenericFields responseGenericFields);

    void resetForm();

    /**
     * AddTicketPresenterImpl always passes the list to the form but shows an error dialog only
     * when the second argument is 0.
     */
    void onApiValidationErrors(ArrayList areas, int formId);

    /**
     * True only after the constructor asked for a ticket by category type because no type ticket
     * came in the intent.
     */
    boolean isNewTicketSent();

    void onTicketCreated(ResponseTicketItem responseTicketItem);

    void finishLoading();

    void errorService(HappyException e);

    void showInfoMessage(String message);
}
