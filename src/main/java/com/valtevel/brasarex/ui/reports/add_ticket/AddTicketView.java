/*
 * Lists the screen operations AddTicketPresenterImpl drives: enabling buttons and create, title
 * and accent color, messages, warnings, dialogs and loading, the verifier picker, the built
 * FormView, the attach header, created and updated outcomes, and service errors. Activity and
 * context come from BaseView.
 */
package com.valtevel.brasarex.ui.reports.add_ticket;

import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.form.FormView;

import app.base.BaseView;

import java.util.ArrayList;

interface AddTicketView extends BaseView {

    void setButtonsEnabled(boolean enabled);

    void setTitle(String typeTicket);

    void showTypeTicket(TypeTicket typeTicket);

    void setColor(int selectedColor);

    void showMessage(String message);
    void showWarning(String message);
    void showDialog(String title, String message);
    void showLoading(String message);

    /**
     * Receives NamedValue items, each labelled with a UserInfo value and holding that UserInfo.
     */
    void showVerifiers(ArrayList objs);

    void showTicketCreated();

    void showTicketUpdated();

    void errorService(HappyException e);

    void setCreateEnabled(boolean show);

    void showAttachHeader();

    void showForm(FormView formView);
}
