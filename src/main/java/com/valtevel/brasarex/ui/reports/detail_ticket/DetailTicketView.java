/*
 * Declares the operations a ticket detail screen exposes. These cover enabling buttons, titles and
 * closing, showing documents and actions, alert, confirm, list and option dialogs, form fields
 * through a TicketDetailAdapter, date picking, progress and status messages. It adds them to the
 * two inherited BaseView contracts and holds no state or logic of its own.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket;

import android.content.DialogInterface;
import android.view.View;

import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.dialogs.DialogHelper;

import app.base.BaseView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Two different BaseView types are extended. One is imported and the other is written with its
 * full package so the two names do not clash.
 */
public interface DetailTicketView extends BaseView, app.mvp.BaseView {
    void setButtonsEnabled(boolean enabled);
    void showTitle(String title);
    void closeScreen();
    void showNoData();
    void onSessionExpired();
    void showDocument(DocumentTicket response);
    void showAction(ActionTicket response);
    void dismissDialog();
    void showDocumentStatus(DocumentTicket response, boolean coordinates);
    void showSavedDocument(DocumentTicket downloaded);
    void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener);
    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener);
    void showStatusMessage(String message);
    void showTicketType(TypeTicket type);
    void showListDialog(String title, String fieldId, int selection, boolean isMultiple, View.OnClickListener listener);
    void showOptionsDialog(int optionId, String fieldId, ArrayList list, int selection, DialogHelper.ItemSelectedListener selectedListener);
    void showFormFields(TicketDetailAdapter adapter);
    void showDatePicker();
    void showDate(Calendar calendar);
    void showTicket(Ticket response);
    void showDownloadedDocument(DocumentTicket downloaded);
    void setEditable(boolean editable);
    void showTicketLevel(Ticket ticket, int ticketTOK);
    void showProgress(boolean loading);
    void showAttachments(ArrayList attachments);
    void showRefreshed();
    void showSaved();
    void showSuccessMessage();
    void hideEmptyState();
    void showLoading();

    void showAlert(String title, String description);
    /**
     * Takes the same HappyException type that the app's request failures carry.
     */
    void errorService(HappyException error);
}
