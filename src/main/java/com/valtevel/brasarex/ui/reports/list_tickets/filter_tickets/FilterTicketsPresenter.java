/*
 * Contract the filter model and the activity use to reach the presenter: field display, errors,
 * loading state and the form callback.
 */
package com.valtevel.brasarex.ui.reports.list_tickets.filter_tickets;

import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.form.FieldCallback;

interface FilterTicketsPresenter {
    void showFields(ResponseGenericFields fields);

    void errorService(HappyException exception);

    void finishLoading();

    FieldCallback getForm();

    void startLoading(String message, boolean shouldBlock);
}
