/*
 * Builds a dynamic expense form and hosts it inside formContainer, while ExpenseAddPresenterImpl
 * decides its contents and reacts to edits. loadForm builds the field list from presenter data,
 * wraps it in a FormView, gives that view a fixed id and adds it to the container. Every other
 * form method finds the form through that id, so they all depend on loadForm having run first. The
 * presenter's currency flags decide which amount-related fields are visible. A text watcher keeps
 * the final-amount field in step with the amount the user types. Saving goes to presenter.save,
 * and closeWithSuccess returns RESULT_OK to the caller.
 */
package com.valtevel.brasarex.ui.profile.expenses.expense.add;

import android.app.Activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.base.BaseActivity;
import com.valtevel.brasarex.ui.profile.expenses.expense.add.ExpenseAddBinding;
import compat.ColorHelper;
import app.dialogs.DialogHelper;
import app.forms.fields.GenericFieldEditText;
import app.form.BaseFieldHandler;
import app.form.FieldView;
import app.form.FormView;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class ExpenseAddActivity extends BaseActivity implements ExpenseAddView {
    private ExpenseAddPresenter presenter;
    private ExpenseAddBinding binding;
    /**
     * Assigned only when the form contains the final-amount field, and the amount watcher writes
     * into it.
     */
    private FieldView finalAmountField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ExpenseAddBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRootView());

        // The presenter is created before extras are loaded, and start comes last, so it runs with
        // the extras already applied.
        this.presenter = new ExpenseAddPresenterImpl(this);
        this.setupToolbar();

        if (this.getIntent() != null) {
            // getExtras can be null when the intent carries no extras, and that null is handed to
            // loadExtras as it is.
            this.presenter.loadExtras(getIntent().getExtras());
        }

        this.presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tints the back arrow white again each time the activity resumes.
        this.updateToolbarIcon();
    }

    @Override
    public void closeWithSuccess() {
        // Sets no result intent, so the caller gets RESULT_OK with null data.
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void showCountries(ArrayList collection) {
        // Returns null until loadForm has added the form, since the lookup uses the id assigned
        // there.
        FormView formView = this.binding.formContainer.findViewById(254194947);
        formView.collectRemovedFiles(collection);
    }

    @Override
    public void setupSaveButton() {
        this.binding.saveButton.setText(SessionStore.getText("SAVE"));
        this.binding.saveButton.setColorButton(getResources().getColor(R.color.profile_expenses_p));
        this.binding.saveButton.setClickListener((v) -> onSaveClick(v));
        // The footer is hidden even though the save button has just been set up.
        this.binding.footer.setVisibility(View.GONE);
    }

    private void onSaveClick(View v) {
        this.presenter.save();
    }

    @Override
    public GenericFormValidation getFormValidation() {
        FormView formView = this.binding.formContainer.findViewById(254194947);
        // Validation is left entirely to the form, and the presenter reads the result from here.
        return formView.validateForm();
    }

    @Override
    public void showLoading(String message) {
        this.setLoadingMessage(message);
        this.showLoadingDialog();
    }


    @Override
    public void fillFormValues() {
        FormView formView = this.binding.formContainer.findViewById(254194947);
        // Keeps the opposite set of fields from updateFieldVisibility's local branch. In foreign
        // mode only the currency field is filled. Otherwise the amount, conversion and
        // final-amount fields are filled and the currency field is hidden.
        if (this.presenter.isForeignCurrency()) {
            formView.setFieldValue("254194953", this.presenter.getCurrencyLabel());
            formView.hideField("254194954");
            formView.hideField("254194955");
            formView.hideField("254194956");
        } else {
            formView.setFieldValue("254194954", this.presenter.getAmountLabel());
            formView.setFieldValues("254194955", this.presenter.getConversionValues());
            formView.setFieldValue("254194956", this.presenter.getFinalAmount());
            formView.hideField("254194953");
        }
    }

    @Override
    public void errorService(HappyException error) {
        this.handleError(error);
    }

    @Override
    public void finishLoading() {
        this.hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this.getApplicationContext();
    }

    @Override
    public void clearLocality() {
        FormView formView = this.binding.formContainer.findViewById(254194947);
        // Refreshes the field built with the LOCALITY label.
        formView.refreshField("254194958");
    }

    @Override
    public void loadForm() {
        ResponseGenericFields genericFields = this.buildFormFields();
        FormView formView = new FormView(this, genericFields, this.presenter.getUserData(), null);
        formView.setId(254194947);
        formView.setColorView(getResources().getColor(R.color.profile_expenses_p));
        formView.setDeliveryTpe(3);
        // Initial fields are loaded before the events handler is attached, and after that every
        // field action is forwarded to presenter.onFieldChanged without the field itself.
        formView.loadInitialFields();
        formView.setFormEvents(new BaseFieldHandler() {
            @Override
            public void onFieldAction(GenericField field) {
                ExpenseAddActivity.this.presenter.onFieldChanged();
            }
        });
        // Clearing first means a repeated loadForm replaces the old form instead of leaving two
        // views with the same id, where findViewById would return the stale one.
        this.binding.formContainer.removeAllViews();
        this.binding.formContainer.addView(formView);
        // Both calls look the form up through formContainer, so they must run after addView.
        this.updateFieldVisibility();
        this.setupFinalAmountWatcher();
    }

    @Override
    public void showDialogMessage(String title, String message) {
        // Showing a dialog on a finishing or destroyed activity fails in Android, so in that case
        // the message is dropped and the loading dialog is left alone.
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.hideLoadingDialog();
            DialogHelper.showMessage(this, title, message);
        }
    }

    @Override
    public void refreshDependentFields() {
        FormView formView = this.binding.formContainer.findViewById(254194947);
        // Resets the category options, recomputes the country options with their localities, and
        // then refreshes the locality field so that it follows the new country data.
        formView.setFieldOptions("254194949", this.presenter.getCategoryValues());
        ArrayList countryOptions = this.presenter.getCountryOptions();
        formView.setFieldOptionsAndValues("254194957", countryOptions, this.presenter.getLocalitiesForCountry(countryOptions));
        formView.refreshField("254194958");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, and the form's collectCanceledFiles
        // runs afterwards.
        super.onBackPressed();
        FormView formView = this.binding.formContainer.findViewById(254194947);
        if (formView != null) {
            formView.collectCanceledFiles();
        }
    }

    private void updateToolbarIcon() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            Drawable drawable = DrawableLoader.loadDrawable(this.getResources(), R.drawable.ic_back_arrow, null);
            if (drawable != null) {
                drawable.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }
    }

    // Shows only the fields that apply to the current currency mode
    private void updateFieldVisibility() {
        FormView formView = this.binding.formContainer.findViewById(254194947);
        // When not in local mode, category, currency, amount, conversion, final amount, country
        // and locality are all hidden. Only cost centre, date, images, documents and observations
        // stay visible.
        if (!this.presenter.isLocalCurrency()) {
            formView.hideField("254194949");
            formView.hideField("254194953");
            formView.hideField("254194954");
            formView.hideField("254194955");
            formView.hideField("254194956");
            formView.hideField("254194957");
            formView.hideField("254194958");
        } else {
            // Inside local mode, foreign currency shows only the currency field, and otherwise
            // only the amount group is shown.
            if (this.presenter.isForeignCurrency()) {
                formView.hideField("254194954");
                formView.hideField("254194955");
                formView.hideField("254194956");
            } else {
                formView.hideField("254194953");
            }
        }
    }

    // Recomputes the final amount field whenever the amount changes
    private void setupFinalAmountWatcher() {
        FormView formView = this.binding.formContainer.findViewById(254194947);
        // When the form has no final-amount field, no watcher is attached at all.
        ArrayList fields = formView.getFieldsByKey("254194956");
        if (!fields.isEmpty()) {
            this.finalAmountField = (FieldView) fields.get(0);
            ArrayList amountFields = formView.getFieldsByKey("254194954");
            // This expects the amount field to exist and to be a GenericFieldEditText, or the get
            // and the cast throw.
            GenericFieldEditText amountField = (GenericFieldEditText) amountFields.get(0);
            amountField.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String amount = s.toString();
                    String finalAmount = "";
                    // Empty text clears the final amount. For example, "120" becomes
                    // convertAmount(120), while "2.50" or "99999999999", which overflows int,
                    // throws NumberFormatException and also leaves it empty.
                    if (!TextUtils.isEmpty(amount)) {
                        try {
                            int number = Integer.parseInt(amount);
                            finalAmount = ExpenseAddActivity.this.presenter.convertAmount(number);
                        } catch (NumberFormatException e) {
                            finalAmount = "";
                        }
                    }

                    // The field is reset before a new answer under its own key is set.
                    // fields.get(0) is the same view as finalAmountField, so setField rebinds the
                    // field's existing definition.
                    ExpenseAddActivity.this.finalAmountField.reset();
                    GenericFieldAnswer answer = new GenericFieldAnswer("254194956", "", 0, finalAmount, "");
                    ExpenseAddActivity.this.finalAmountField.setAnswer(answer);
                    ExpenseAddActivity.this.finalAmountField.setField(((FieldView) fields.get(0)).getGenericField());
                }
            });
        }
    }

    /**
     * Field order here is the order the form receives them in. The string keys are the same ones
     * the other methods use with hideField, setFieldValue, setFieldOptions and refreshField, so
     * changing a key means changing every use of it.
     */
    private ResponseGenericFields buildFormFields() {
        ArrayList<GenericField> fields = new ArrayList<>();

        String number = "254194948";
        GenericField costcenter = new GenericField(number, SessionStore.getText("COST_CENTER"), 5, this.presenter.getFieldStatus(), 1, this.presenter.isFieldEnabled(2), this.presenter.getCostCenterOptions(), this.presenter.getCostCenterValues());
        fields.add(costcenter);

        number = "254194949";
        costcenter = new GenericField(number, SessionStore.getText("CATEGORY"), 5, this.presenter.getFieldStatus(), 1, this.presenter.isFieldEnabled(1), this.presenter.getCategoryOptions(), this.presenter.getCategoryValues());
        fields.add(costcenter);

        number = "254194950";
        costcenter = new GenericField(number, SessionStore.getText("EXPENSE_DATE"), 7, this.presenter.getFieldStatus(), 1, this.presenter.isFieldEnabled(1), this.presenter.getDateOptions(), this.presenter.getDateValues());
        fields.add(costcenter);

        number = "254194951";
        costcenter = new GenericField(number, SessionStore.getText("IMAGES"), 2, 0, 6, this.presenter.isFieldEnabled(0), this.presenter.getImages(), null);
        fields.add(costcenter);

        number = "254194952";
        costcenter = new GenericField(number, SessionStore.getText("DOCUMENTS"), 4, 0, 6, this.presenter.isFieldEnabled(0), this.presenter.getDocuments(), null);
        fields.add(costcenter);

        number = "254194953";
        costcenter = new GenericField(number, this.presenter.getCurrencyLabel(), 10, 0, 1, this.presenter.isFieldEnabled(0), this.presenter.getCurrencyValues(), null);
        fields.add(costcenter);

        number = "254194954";
        costcenter = new GenericField(number, this.presenter.getAmountLabel(), 10, 0, 1, this.presenter.isFieldEnabled(0), this.presenter.getAmountValues(), null);
        // Accepts only unsigned digit strings, such as "250", and rejects "-5" or "2.50". This
        // matches the Integer.parseInt done by the amount watcher.
        costcenter.setValidation("^\\d+$");
        costcenter.setValidationMsg(SessionStore.getText("VALIDATION_INTEGERS_MSG"));
        fields.add(costcenter);

        number = "254194955";
        // Conversion and final amount are built with enabled false, so the user cannot edit them,
        // and they are filled by fillFormValues and the watcher.
        costcenter = new GenericField(number, SessionStore.getText("CONVERSION"), 0, 0, 1, false, this.presenter.getConversionValues(), null);
        fields.add(costcenter);

        number = "254194956";
        costcenter = new GenericField(number, SessionStore.getText("FINAL_AMOUNT"), 0, 0, 1, false, this.presenter.getFinalAmountValues(), null);
        fields.add(costcenter);

        // The country options are fetched once and used both as this field's last argument and as
        // input to getLocalitiesForCountry.
        ArrayList countries = this.presenter.getCountryOptions();

        number = "254194957";
        costcenter = new GenericField(number, SessionStore.getText("COUNTRY"), 5, this.presenter.getFieldStatus(), 1, this.presenter.isFieldEnabled(1), this.presenter.getLocalitiesForCountry(countries), countries);
        fields.add(costcenter);

        number = "254194958";
        costcenter = new GenericField(number, SessionStore.getText("LOCALITY"), 0, this.presenter.getFieldStatus(), 1, this.presenter.isFieldEnabled(1), this.presenter.getLocalityOptions(), null);
        fields.add(costcenter);

        number = "254194959";
        costcenter = new GenericField(number, SessionStore.getText("OBSERVATIONS"), 1, this.presenter.getFieldStatus(), 1, this.presenter.isFieldEnabled(0), this.presenter.getObservations(), null);
        fields.add(costcenter);

        ResponseGenericFields genericFields = new ResponseGenericFields();
        genericFields.setGenericFields(fields);
        return genericFields;
    }

    private void setupToolbar() {
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            String hexColor = CommonUtils.getHexColor(this, R.color.white_100);
            String expense = SessionStore.getText("EXPENSE");
            // The title is wrapped in a font tag with white's hex colour, and Html.fromHtml turns
            // it into styled text for the action bar.
            String title = "<font color='" + hexColor + "'>" + expense + "</font>";
            actionBar.setTitle(Html.fromHtml(title));

            Drawable drawable = DrawableLoader.loadDrawable(this.getResources(), R.drawable.ic_back_arrow, null);
            if (drawable != null) {
                int colorInt = ColorHelper.getColor(this, R.color.white_100);
                drawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            // The status bar and action bar both use the primary expenses colour.
            this.setStatusBarColor(this.getResources().getColor(R.color.profile_expenses_p));
            actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.profile_expenses_p)));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
