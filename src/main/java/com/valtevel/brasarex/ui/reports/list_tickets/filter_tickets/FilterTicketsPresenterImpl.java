/*
 * Drives the filter form. The constructor links a FilterFieldsLoader back to this presenter and
 * reads colour, filter type and previous answers from the intent. When the type is present it asks
 * the model to load fields. When they arrive, showFields copies the matching previous answers into
 * each field and builds a FormView with this object as its FieldCallback. onDone then validates
 * and either shows the errors or returns the answers through the view.
 */
package com.valtevel.brasarex.ui.reports.list_tickets.filter_tickets;

import android.content.Intent;
import android.text.TextUtils;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.form.FieldCallback;
import app.form.FormView;

import java.util.ArrayList;
import java.util.Iterator;

public class FilterTicketsPresenterImpl implements FilterTicketsPresenter, FieldCallback {
    private final FilterTicketsView view;
    private final FilterFieldsModel model;
    private final ResponseLogin userData;

    private FormView formView;
    private int filterType;
    private int color;

    /**
     * Answers that came in with the intent, kept only to pre-fill the form; an empty list when the
     * intent carries none.
     */
    private ArrayList selectedAnswers = new ArrayList();

    public FilterTicketsPresenterImpl(FilterTicketsView filterTicketsView, Intent intent) {
        this.view = filterTicketsView;
        this.model = new FilterFieldsLoader(filterTicketsView.getActivity());
        // Attached before loadFields runs, so the loader's callbacks have a presenter to report
        // to.
        this.model.attachPresenter(this);
        this.userData = this.model.getUserData();
        readIntent(intent);
        // Happens in the constructor, before the activity styles its views, so the colour from the
        // intent reaches the action bar and buttons.
        filterTicketsView.setColor(this.color);
        int filterType = this.filterType;
        // A value of -1 means the intent had no "type" extra; in that case nothing is requested
        // and the form is never built.
        if (filterType != -1) {
            this.model.loadFields(filterType);
        }
    }

    // Pre-fills every field with the answers it already had
    private void attachAnswers(ResponseGenericFields responseGenericFields) {
        Iterator it = responseGenericFields.getGenericFields().iterator();
        while (it.hasNext()) {
            GenericField genericField = (GenericField) it.next();
            ArrayList arrayList = new ArrayList();
            Iterator answerIterator = this.selectedAnswers.iterator();
            while (answerIterator.hasNext()) {
                GenericFieldAnswer genericFieldAnswer = (GenericFieldAnswer) answerIterator.next();
                if (genericField.getId().equals(genericFieldAnswer.getFieldId())) {
                    arrayList.add(genericFieldAnswer);
                }
            }
            genericField.setValues(arrayList);
        }
    }

    @Override
    public void showFields(ResponseGenericFields responseGenericFields) {
        attachAnswers(responseGenericFields);
        // The form is created only here, so onDone relies on showFields having run first.
        this.formView = new FormView(this.view.getActivity(), responseGenericFields, this.userData, this);
        this.formView.setColorView(this.color);
        this.formView.loadInitialFields();
        this.view.addFormView(this.formView);
    }

    @Override
    public void onDone() {
        GenericFormValidation validateForm = this.formView.validateForm();
        // A non-empty error text stops the flow with a dialog; the answers are returned only when
        // the text is empty.
        if (!TextUtils.isEmpty(validateForm.getErrors())) {
            this.view.showMessageDialog(SessionStore.getText("FORM_ERROR_MSG"), validateForm.getErrors());
        } else if (this.formView.hasNoPendingUploads()) {
            this.view.setResultAndFinish(validateForm.getGenericFieldAnswers());
        }
    }

    private void readIntent(Intent intent) {
        // The default colour is read from resources through the view's context, which is why the
        // view has to be set before readIntent is called.
        this.color = intent.getIntExtra("color", this.view.getContext().getResources().getColor(R.color.profile_incidence_p));
        this.filterType = intent.getIntExtra("type", -1);
        // The previous answers come back under the same key the activity uses when it returns its
        // result.
        ArrayList answers = (ArrayList) intent.getSerializableExtra("generic_field_answer");
        if (answers != null) {
            this.selectedAnswers = answers;
        }
    }

    @Override
    public void errorService(HappyException happyException) {
        this.view.errorService(happyException);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public FieldCallback getForm() {
        return this;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void startLoading(String message, boolean blocking) {
        this.view.showLoading(message);
    }
}
