/*
 * Runs a screen for inviting users: a dynamically built form plus a send button, driven by a
 * CreateUserPresenter that is handed this activity as its CreateUserScreen. onCreate creates the
 * presenter and passes it the launch intent. The rest of the class is callbacks the presenter can
 * use to show dialogs, the toolbar, the loading overlay and the form. finishScreen tags the
 * FormView with id 15165654, and getFormValidation and exitScreen find it again by that id, so
 * they only work after finishScreen has built the form. Sending goes through a confirmation dialog
 * whose accept button calls requestCreateUser with the same request object.
 */
package com.valtevel.brasarex.ui.invite_user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import app.binding.InviteUserBinding;

import app.invite2.CreateUserPresenter;
import app.invite2.CreateUserRequest;
import app.invite2.CreateUserScreen;
import app.invite2.CreateUserView;

import app.res.attrs.DrawableLoader;
import app.form.BaseFieldHandler;
import app.form.FormView;

public class InviteUserActivity extends BaseActivity implements CreateUserScreen {

    CreateUserView presenter;
    InviteUserBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InviteUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter is built only after setContentView, so any callback it makes from
        // handleIntent can already reach binding views.
        presenter = new CreateUserPresenter(this);
        presenter.handleIntent(getIntent());
    }

    @Override
    public void showDialog(String title, String message) {
        DialogHelper.showSuccessDialog(this,
                title,
                message,
                SessionStore.getText("ACCEPT"),
                getContext().getResources().getColor(R.color.colorAccent),
                this::onAcceptClick);
    }

    private void onAcceptClick(View view) {
        // Accepting the success dialog ends the screen with RESULT_OK so the caller can tell an
        // invitation was sent.
        closeWithResult();
    }

    private void closeWithResult() {
        setResult(android.app.Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showConfirmation(String title, String message, CreateUserRequest request) {
        DialogHelper.showConfirmWithCancel(this, title, message,
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onConfirmClick(request, dialog, which));
    }

    private void onConfirmClick(CreateUserRequest request, DialogInterface dialog, int which) {
        // The dialog and button index are ignored; only the request captured when the dialog was
        // shown is forwarded.
        presenter.requestCreateUser(request);
    }

    @Override
    public GenericFormValidation getFormValidation() {
        // Looks up the form by the id that finishScreen assigned and asks it to validate its
        // current answers.
        return ((FormView) binding.formContainer.findViewById(15165654)).validateForm();
    }

    @Override
    public void showInviteMessage(String title) {
        setSupportActionBar(binding.toolbar);
        ActionBar
                actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            // Loads a drawable by numeric id; it is used as the up indicator only when it loads,
            // tinted with the accent colour.
            Drawable icon = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (icon != null) {
                icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(icon);
            }

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showMessage(String message) {
        setLoadingMessage(message);
        // The message is set before the dialog is shown so the dialog opens with the new text.
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException he) {
        handleError(he);

    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishScreen() {
        ResponseGenericFields fields = buildFields();
        // Builds a new FormView from the three fields of buildFields; the id set next is how later
        // lookups find it.
        FormView form = new FormView(this, fields, null, null);
        form.setId(15165654);
        form.setColorView(CommonUtils.accentColor);
        form.loadInitialFields();
        form.setFormEvents(new BaseFieldHandler() {
            @Override
            public Intent createIntent(GenericField field) {
                return presenter.createIntent(field);
            }

            @Override
            public void onFieldAction(GenericField field) {

            }
        });

        // The container is emptied first so calling finishScreen again replaces the form instead
        // of stacking a second one.
        binding.formContainer.removeAllViews();
        binding.formContainer.addView(form);

    }


    @Override
    public void exitScreen() {
        FormView form = binding.formContainer.findViewById(15165654);
        // Hides the warning field, the entry whose id "15165655" is created first in buildFields.
        form.hideField("15165655");
    }

    private ResponseGenericFields buildFields() {
        ArrayList<GenericField> fields = new ArrayList<>();
        // The warning field uses a danger colour and the same colour at 8% alpha, presumably as
        // its background.
        fields.add(new GenericField("15165655",
                "",
                999, 0, 1, "",
                SessionStore.getText("INVITE_USER_WARNING"),
                null,
                getResources().getColor(R.color.danger_dark_base),
                CommonUtils.withAlpha(getResources().getColor(R.color.danger_dark_base), 0.08f)));

        fields.add(new GenericField("15165657",
                "",
                997, 1, 100,
                SessionStore.getText("USERS_LIST"),
                "", null, null));
        // The third field's answers come from buildAnswers, and its options come from
        // buildNotifyField.
        fields.add(new GenericField("15165656",
                "",
                998, 0, 1, "", "", buildAnswers(), buildNotifyField()));

        ResponseGenericFields response = new ResponseGenericFields();
        response.setGenericFields(fields);
        return response;
    }

    private ArrayList buildNotifyField() {
        ArrayList<GenericField> fields = new ArrayList<>();
        // A single option with id "1", labelled with the NOTIFY_USERS_BY_EMAIL text.
        fields.add(new GenericField("1", SessionStore.getText("NOTIFY_USERS_BY_EMAIL"), 0, 0, "", ""));
        return fields;
    }

    private ArrayList buildAnswers() {

        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
        // The answer pairs the field id "15165656" from buildFields with "1", the id of the notify
        // option.
        answers.add(new GenericFieldAnswer(
                "15165656", "1", 0, "", ""));

        return answers;
    }

    @Override
    public void clearForm() {
        // Sets up the send button: its text, its accent colour, and a click that asks the
        // presenter to confirm.
        binding.sendButton.setText(SessionStore.getText("SEND_INVITATIONS"));
        binding.sendButton.setColorButton(CommonUtils.accentColor);
        binding.sendButton.setClickListener(this::onSendClick);
    }

    private void onSendClick(View view) {
        presenter.confirmCreateUser();
    }

    @Override
    public void showAlertDialog(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }
}
