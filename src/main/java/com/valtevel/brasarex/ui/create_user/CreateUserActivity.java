/*
 * Runs a user-creation form whose logic sits in a FormPresenter. The activity builds the presenter
 * in onCreate and gives it the launching intent's extras. It then acts as the presenter's FormView
 * and carries out the UI callbacks it receives. hideProgress builds the four-field form,
 * showProgress wires the save button to validation, showSuccess reveals the delete button, and
 * getValidation reads the form back by its fixed id. The screen ends in onUserReady, which returns
 * the presenter's FormData under the "subform" extra with RESULT_OK, or null after a confirmed
 * delete.
 */
package com.valtevel.brasarex.ui.create_user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.base.BaseActivity;

import binding.EventsView;

import app.dialogs.DialogHelper;

import app.res.attrs.DrawableLoader;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;

import form.presenter.FormContract;
import form.presenter.FormPresenter;
import form.presenter.FormData;
import form.presenter.FormView;


import java.util.ArrayList;

public class CreateUserActivity extends BaseActivity implements FormView {

    /**
     * View binding for the layout, set in onCreate; every callback that touches views depends on
     * onCreate having run first.
     */
    EventsView binding3;

    FormContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding3 = EventsView.inflate(getLayoutInflater());
        setContentView(binding3.getRoot());
        setupToolbar();
        // Created only after binding3 and the toolbar are set up, so any view callback that
        // reaches binding3 finds the inflated layout.
        presenter = new FormPresenter(this);

        if (getIntent() != null) {
            // Only the extras bundle is passed, and it is null when the intent carries no extras.
            presenter.restoreState(getIntent().getExtras());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        tintBackIcon();
        // Runs on every resume, after the back arrow is re-tinted, and passes the same extras
        // bundle that onCreate handed to restoreState.
        presenter.saveState(getIntent().getExtras());
    }

    public void showAlertDialog(String title, String message) {
        DialogHelper.showMessage((BaseActivity) getActivity(), title, message);
    }

    @Override
    public void finishLoading() { hideLoadingDialog(); }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void onSaveClick(View view) {
        presenter.validate();
    }

    private void onDeleteClick(View view) {
        presenter.confirmDelete();
    }

    /**
     * A confirmed delete ends the screen the same way a save does, but with a null FormData, so
     * the caller gets RESULT_OK with a null "subform" extra.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        onUserReady(null);
    }

    /**
     * Builds four field definitions, each pairing an id string and a SessionStore label with
     * answers from the presenter; only the third and fourth also get a validation pattern and an
     * error message.
     */
    private ResponseGenericFields createFields() {
        ArrayList<GenericField> array = new ArrayList<>();
        GenericField genericField = new GenericField("15165665", SessionStore.getText("NAME"), 0, 0,
                1,  "", "", presenter.getNameAnswers(), null);
        array.add(genericField);

        genericField = new GenericField("15165666", SessionStore.getText("REGISTRY_LASTNAME_PLACEHOLDER"),
                0, 0, 1, "", "",
                presenter.getPhoneAnswers(), null);
        array.add(genericField);

        genericField = new GenericField("15165667", SessionStore.getText("EMAIL"),
                0, 0, 1, "", "",
                presenter.getRoleAnswers(), null);
        genericField.setValidation("^[a-zA-Z0-9_!#$%&’*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$");
        genericField.setValidationMsg(SessionStore.getText("INVALID_EMAIL"));
        array.add(genericField);

        // This is the only field whose sixth argument is a non-empty text, the
        // MAIL_MATCHES_USERNAME string.
        genericField = new GenericField("15165668", SessionStore.getText("USERNAME"),
                0, 0, 1, SessionStore.getText("MAIL_MATCHES_USERNAME"), "",
                presenter.getEmailAnswers(), null);
        genericField.setValidation("[a-zA-Z0-9ñÑçÇ\\\\._@\\\\-]{3,}");
        genericField.setValidationMsg(SessionStore.getText("INVALID_USERNAME"));
        array.add(genericField);

        ResponseGenericFields responseGenericFields = new ResponseGenericFields();
        responseGenericFields.setGenericFields(array);

        return responseGenericFields;
    }

    @Override
    public void onBackPressed() {
        // Back navigation does not finish the activity directly; it hands control to the
        // presenter's submit.
        presenter.submit();
    }

    /**
     * The error is shown through the base class's loading dialog, whose message is replaced first;
     * finishLoading hides that dialog again.
     */
    public void showError(String error) {
        this.setLoadingMessage(error);
        showLoadingDialog();
    }

    @Override
    public void showWarning(String message, String error) {
        // The DELETE button routes to onDeleteConfirmed; CANCEL has no handler here.
        DialogHelper.showConfirmWithCancel(this,
                message,
                error,
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onDeleteConfirmed(dialog, which)
        );
    }

    /**
     * Despite its name, this callback sets up the save button: its label, the accent colour, and a
     * click listener that asks the presenter to validate.
     */
    @Override
    public void showProgress() {
        binding3.saveButton.setText(SessionStore.getText("SAVE"));
        binding3.saveButton.setColorButton(AppColors.accentColor);
        binding3.saveButton.setClickListener(view -> onSaveClick(view));
    }

    /**
     * Makes the delete button visible and wires it to the presenter's delete confirmation.
     */
    @Override
    public void showSuccess() {
        binding3.deleteButton.setVisibility(View.VISIBLE);
        binding3.deleteButton.setText(SessionStore.getText("DELETE"));
        binding3.deleteButton.setColorButton(AppColors.accentColor);
        binding3.deleteButton.setClickListener(view -> onDeleteClick(view));
    }

    /**
     * Rebuilds the form from createFields on every call, removing the container's old children
     * before adding the new view, so repeated calls leave a single form.
     */
    @Override
    public void hideProgress() {

        app.form.FormView formView = new app.form.FormView(
                CreateUserActivity.this, createFields(), null, null);
        // Fixed id used to find the form again in getValidation()
        formView.setId(15165664);
        formView.setColorView(AppColors.accentColor);
        formView.loadInitialFields();
        binding3.formContainer.removeAllViews();
        binding3.formContainer.addView(formView);
    }

    @Override
    public GenericFormValidation getValidation() {
        // Requires hideProgress to have run first; until then no view with this id exists in
        // formContainer, and form is null.
        app.form.FormView form = binding3.formContainer.findViewById(15165664);
        return form.validateForm();
    }

    @Override
    public void onUserReady(FormData response) {

        hideKeyboard2();

        Intent resultIntent = new Intent();
        resultIntent.putExtra("subform", response);

        setResult(RESULT_OK, resultIntent);

        finish();
    }

    /**
     * Returns the application context rather than the activity; use getActivity where an activity
     * is needed.
     */
    @Override
    public Context getContext() { return getApplicationContext(); }

    private void tintBackIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        // Loads the back-arrow drawable by resource id; a missing action bar or a null drawable
        // leaves the default indicator in place.
        Drawable back = DrawableLoader.getDrawable(getResources(), 2131231384, null);
        if (back == null) {
            return;
        }

        // SRC_ATOP paints the accent colour only over the drawable's existing pixels, which keeps
        // its shape and transparency.
        back.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(back);
    }
    /**
     * Sets the toolbar as action bar and configures its title and home options
     */
    public void setupToolbar() {

        // Must run before getSupportActionBar, which returns this toolbar's bar only after the
        // call.
        setSupportActionBar(binding3.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setTitle(SessionStore.getText("NEW_USER"));
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

}
