/*
 * Sends the ticket screen's network requests and relays each response to the AddTicketPresenter2
 * registered through setPresenter. Each request method first reads the stored login and returns
 * silently if there is none, with no loading message and no callback. Otherwise it builds a URL
 * carrying the session id, the app version code and the language, shows a loading message if a
 * view is set, and starts the request with this object as the callback. Each callback forwards its
 * data to the matching view method and calls finishLoading, some before forwarding and some after.
 * All callbacks do nothing while the view is null, so responses arriving before setPresenter are
 * dropped.
 */
package com.valtevel.brasarex.ui.reports.add_ticket;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.dto.response.ResponseCheckSignStatus;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseInitDigitalSign;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseVerifierInfoUser;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.DbHelper;
import app.sign.CheckSignStatusApi;
import app.sign.InitDigitalSignApi;
import app.sign.VerifierInfoApi;
import app.ticket.TicketActionRequest;
import app.ticket.TicketDataFetcher;
import app.ticket.TicketFieldsRequest;
import app.ticket.TicketItemFetcher;
import app.ticket.TicketRecordRequest;

import java.util.ArrayList;

class AddTicketPresenter implements AddTicketInteractor, TicketRecordRequest.TicketRecordCallback, TicketFieldsRequest.TicketFieldsCallback, TicketDataFetcher.TicketDataCallback, TicketItemFetcher.ItemCallback, VerifierInfoApi.VerifierInfoListener, InitDigitalSignApi.InitDigitalSignListener, CheckSignStatusApi.CheckSignStatusListener, TicketActionRequest.TicketActionCallback {

    private final Context context;
    /**
     * Null until setPresenter is called; every use checks for null first.
     */
    private AddTicketPresenter2 view;

    private final DbHelper session;

    public AddTicketPresenter(Context context) {
        this.context = context;
        session = DbHelper.getInstance(context);
    }

    @Override
    public void setPresenter(AddTicketPresenter2 addTicketPresenter) {
        this.view = addTicketPresenter;
    }

    @Override
    public void loadTicketById(int ticketId) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin == null) {
            return;
        }
        // The response is handled by onRecordLoaded as a ResponseTicketTypes.
        String url = UrlBuilder.buildTicketRecordUrl(responseLogin.getSessionId(), ticketId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

        if (view != null) {
            view.startLoading(SessionStore.getText("LOADING"), false);
        }
        TicketRecordRequest.loadTicketRecord(url, null, this);
    }

    /**
     * Reached only through loadDocument with id 1; the response goes to onVerifierInfo.
     */
    private void loadSignatureData() {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin == null) {
            return;
        }
        String url = UrlBuilder.buildVerifierInfoUrl(responseLogin.getSessionId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

        if (view != null) {
            view.startLoading(SessionStore.getText("LOADING"), false);
        }
        VerifierInfoApi.getVerifierInfo(url, this);

    }

    @Override
    public void loadCategoryFields(int categoryId) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin == null) {
            return;
        }
        String url = UrlBuilder.buildTicketFieldsUrl(responseLogin.getSessionId(), categoryId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        if (view != null) {
            view.startLoading(SessionStore.getText("LOADING"), false);
        }
        // The response arrives in onFieldsLoaded.
        TicketFieldsRequest.loadTicketFields(url, this);
    }

    @Override
    public void createTicket(int categoryId, String title, int typeId, int formId, ArrayList formValues) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin == null) {
            return;
        }
        // Shows SENDING rather than LOADING. The response comes back through the onTicketData
        // callbacks below: a created item, a text message, or a list of validation errors.
        String url = UrlBuilder.buildCreateTicketUrl(responseLogin.getSessionId(), categoryId, title, typeId, formId, formValues, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        if (view != null) {
            view.startLoading(SessionStore.getText("SENDING"), false);
        }
        TicketDataFetcher.loadTicketData(url, typeId, formId, this);
    }

    @Override
    public void loadFieldsByGuid(String guid) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin == null) {
            return;
        }
        // Despite the method name, this builds the check-sign-status URL; the response is handled
        // by onSignStatus.
        String url = UrlBuilder.buildCheckSignStatusUrl(responseLogin.getSessionId(), guid, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        if (view != null) {
            view.startLoading(SessionStore.getText("LOADING"), false);
        }

        CheckSignStatusApi.checkSignStatus(url, this);
    }


    @Override
    public void sendVerifierSelection(int verifierId, String password) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin == null) {
            return;
        }
        // The verifier id goes into the URL as a string together with the password; the response
        // is handled by onInitDigitalSign.
        String url = UrlBuilder.buildInitDigitalSignUrl(responseLogin.getSessionId(), String.valueOf(verifierId), password, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        if (this.view != null) {
            this.view.startLoading(SessionStore.getText("LOADING"), false);
        }
        InitDigitalSignApi.initDigitalSign(url, this);
    }

    @Override
    public void startDigitalSign(String guid, int ticketId, int actionId) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin == null) {
            return;
        }
        // Builds a ticket action URL from the guid and the action id; the outcome arrives in
        // onActionDone.
        String url = UrlBuilder.buildTicketActionUrl(responseLogin.getSessionId(), ticketId, guid, String.valueOf(actionId), 0, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        if (view != null) {
            view.startLoading(SessionStore.getText("LOADING"), false);
        }

        TicketActionRequest.doTicketAction(url, null, false, this);
    }


    @Override
    public void updateTicket(String guid, String title, boolean isDone, int id, ArrayList fields) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin == null) {
            return;
        }
        // The updated ticket comes back through onItemLoaded.
        String url = UrlBuilder.buildUpdateTicketUrl(responseLogin.getSessionId(), guid, title, isDone, id, fields, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        if (this.view != null) {
            this.view.startLoading(SessionStore.getText("SENDING"), false);
        }

        TicketItemFetcher.loadTicketItem(url, this);
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);

    }

    @Override
    public void loadDocument(int documentId) {
        // Only document id 1 starts a request; any other id does nothing.
        if (documentId == 1) {
            loadSignatureData();
        }
    }

    @Override
    public void onRecordLoaded(ResponseTicketTypes response, Bundle params, String url) {
        if (this.view != null) {
            // Loading is hidden before the types are forwarded.
            this.view.finishLoading();
            this.view.onTicketTypesLoaded(response);
        }
    }

    @Override
    public void onFieldsLoaded(ResponseGenericFields response) {
        if (this.view != null) {
            this.view.onGenericFieldsLoaded(response);
            this.view.finishLoading();
        }
    }

    @Override
    public void onVerifierInfo(ResponseVerifierInfoUser user) {
        if (this.view != null) {
            this.view.finishLoading();
            this.view.onVerifierInfoLoaded(user);
        }
    }

    @Override
    public void onSignStatus(ResponseCheckSignStatus data) {
        if (this.view != null) {
            this.view.finishLoading();
            this.view.onSignStatusChecked(data);
        }
    }

    @Override
    public void onInitDigitalSign(ResponseInitDigitalSign data) {
        if (this.view != null) {
            this.view.finishLoading();
            this.view.onDigitalSignInit(data);
        }

    }

    @Override
    public void onTicketDataItem(ResponseTicketItem item) {
        if (this.view != null) {
            // A successfully created ticket is passed on as onTicketCreated.
            this.view.onTicketCreated(item);
            this.view.finishLoading();
        }
    }

    @Override
    public void onTicketDataText(String message) {
        if (this.view != null) {
            // A plain server message is shown as an info message instead of a result.
            this.view.showInfoMessage(message);
            this.view.finishLoading();
        }

    }

    @Override
    public void onItemLoaded(ResponseTicketItem item) {
        if (view != null) {
            view.onTicketUpdated(item);
            view.finishLoading();
        }
    }


    @Override
    public void onTicketDataList(ArrayList list, int type) {
        if (this.view != null) {
            // Forwards the list of validation errors together with its type code.
            this.view.onApiValidationErrors(list, type);
            this.view.finishLoading();
        }
    }

    @Override
    public void onActionDone(ResponseGenericFields fields, ActionTicket action, boolean isEnabledButton) {
        if (this.view != null) {
            // Only the returned fields are forwarded to the view.
            this.view.onFieldsLoaded(fields);
            this.view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        // Shared failure path for every request above: the error goes to the view first, and then
        // the loading message is hidden.
        if (this.view != null) {
            this.view.errorService(error);
            this.view.finishLoading();
        }
    }
}
