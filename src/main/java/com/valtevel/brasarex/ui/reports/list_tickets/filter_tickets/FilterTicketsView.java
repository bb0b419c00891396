/*
 * Contract the presenter uses to drive the filter activity: add the built form, report errors and
 * loading, show messages, set the colour and return results.
 */
package com.valtevel.brasarex.ui.reports.list_tickets.filter_tickets;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;
import app.form.FormView;

import java.util.ArrayList;

interface FilterTicketsView extends BaseView{
    void addFormView(FormView formView);

    void errorService(HappyException exception);

    void setResultAndFinish(ArrayList arrayList);

    void setColor(int i);
    void showLoading(String message);
    void showMessageDialog(String title, String message);
}
