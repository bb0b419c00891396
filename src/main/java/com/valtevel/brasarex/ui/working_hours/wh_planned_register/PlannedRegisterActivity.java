/*
 * Shows a form for registering a planned working-hours period: a title, from and to dates, a
 * motive and a message, followed by a save button. onCreate sets up the toolbar, passes the intent
 * extras to the presenter and calls init. The presenter then calls showForm, which builds the
 * field list, wraps it in a FormView given a fixed view id and adds it to the container. Tapping
 * save asks the presenter to save, and getFormValidation finds the same FormView by that id and
 * validates it for the presenter. Loading, errors and alerts go to BaseActivity helpers and
 * DialogHelper.
 */
package com.valtevel.brasarex.ui.working_hours.wh_planned_register;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.base.BaseActivity;
import binding.PlannedRegisterBinding;
import app.dialogs.DialogHelper;
import app.form.FormView;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import plannedregister.PlannedRegisterPresenter;
import plannedregister.PlannedRegisterPresenterImpl;
import plannedregister.PlannedRegisterView;

public class PlannedRegisterActivity extends BaseActivity implements PlannedRegisterView {

    private PlannedRegisterPresenter presenter;
    private PlannedRegisterBinding binding;

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public GenericFormValidation getFormValidation() {
        // Looks the form up by the id that showForm assigned; before showForm has run the
        // container holds no such view, so this is meant to be called only after the form is
        // shown.
        FormView formView = binding.formContainer.findViewById(254194947);
        return formView.validateForm();
    }

    /*-------------------------
        Overridden Methods
    =========================*/

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException error) {
        // Errors go to BaseActivity.handleError, unlike the introduction screen, which closes
        // itself on error.
        handleError(error);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /*-------------------------
          Class Methods
    =========================*/

    private void updateActionBarIcon() {
        // Re-applies only the tinted up icon; the title and display flags are set once in
        // setupToolbar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable backIcon = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (backIcon != null) {
                backIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(backIcon);
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(SessionStore.getText("SCHEDULE_TIME_REGISTRATION"));

            Drawable backIcon = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (backIcon != null) {
                backIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            }
            // Set even when the drawable could not be loaded, in which case null is passed as the
            // indicator.
            actionBar.setHomeAsUpIndicator(backIcon);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private ResponseGenericFields buildFields() {
        ArrayList<GenericField> fields = new ArrayList<>();

        GenericField titleField = new GenericField("254194948", presenter.getTitle(), 999, 0, 1, "", "", null);
        // The from and to fields share the options from presenter.getDateOptions(), and the motive
        // field takes getMotiveOptions(); the title label comes from the presenter and the other
        // labels are SessionStore texts.
        GenericField fromField = new GenericField("254194949", SessionStore.getText("DATE_FROM"), 7, 1, 1, "", "", null, presenter.getDateOptions());
        GenericField toField = new GenericField("254194950", SessionStore.getText("DATE_TO"), 7, 1, 1, "", "", null, presenter.getDateOptions());
        GenericField motiveField = new GenericField("254194951", SessionStore.getText("SCHEDULE_TIME_REGISTRATION_MOTIVE"), 5, 1, 1, "", "", null, presenter.getMotiveOptions());
        GenericField messageField = new GenericField("254194952", SessionStore.getText("MESSAGE"), 1, 1, 1, "", "", null);

        fields.add(titleField);
        fields.add(fromField);
        fields.add(toField);
        fields.add(motiveField);
        fields.add(messageField);

        // The list is wrapped in ResponseGenericFields because that is the type the FormView
        // constructor takes.
        ResponseGenericFields responseGenericFields = new ResponseGenericFields();
        responseGenericFields.setGenericFields(fields);
        return responseGenericFields;
    }

    /*-------------------------
          Event Handlers
    =========================*/

    private void onSaveClick(View view) {
        presenter.save();
    }

    /*-------------------------
         MVP Implementation
    =========================*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlannedRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        presenter = new PlannedRegisterPresenterImpl(this);
        if (getIntent() != null) {
            presenter.setArguments(getIntent().getExtras());
        }

        presenter.init();
    }

    @Override
    public void showForm() {
        ResponseGenericFields fields = buildFields();
        FormView formView = new FormView(this, fields, null, null);
        // This id is how getFormValidation finds the form later, so both places must use the same
        // value.
        formView.setId(254194947);
        formView.setColorView(CommonUtils.accentColor);
        formView.loadInitialFields();
        binding.formContainer.addView(formView);

        // The placeholder is hidden only after the form has been added.
        binding.placeholder.setVisibility(View.GONE);

        binding.saveButton.setColorButton(CommonUtils.accentColor);
        binding.saveButton.setText(SessionStore.getText("SAVE_SCHEDULE"));
        // Taps go to onSaveClick, which only forwards to presenter.save.
        binding.saveButton.setClickListener(this::onSaveClick);
    }

    @Override
    public void showAlert(String title, String message) {
        // getActivity returns this, so the cast to BaseActivity always holds here.
        DialogHelper.showMessage((BaseActivity) getActivity(), title, message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-applies the up icon with the current CommonUtils.accentColor.
        updateActionBarIcon();
    }
}
