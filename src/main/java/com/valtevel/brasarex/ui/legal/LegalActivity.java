/*
 * Shows a legal text with an accept check box and an optional reject check box, an optional linked
 * document, and a continue button, all driven by a LegalPresenterImpl. onCreate passes the launch
 * intent to the presenter and starts it. The presenter then calls back through LegalView methods
 * such as showTitle, showLegal, showAcceptance and showCompleted. Changes the user makes to the
 * check boxes are reported as option 1 (accept) or 2 (reject). The programmaticChange flag stops
 * changes made by code from being reported back. Rejecting goes through one or two confirmation
 * dialogs before submitAnswer.
 */
package com.valtevel.brasarex.ui.legal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.AdditionalInfo;
import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import document.DocumentListener;
import document.DocumentView;

import app.binding.LegalBinding;

import app.session.LogoutType;

import app.res.attrs.DrawableLoader;

import compat.ColorHelper;

import legal2.LegalPresenter;
import legal2.LegalPresenterImpl;
import legal2.LegalView;

import views.LegalTextView;

public class LegalActivity extends BaseActivity
        implements LegalView, DocumentListener {

    private LegalPresenter presenter;
    private LegalBinding binding;

    // Controlamos cambios programáticos de check para no disparar listeners.
    private boolean programmaticChange = false;

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private void showRejectDialog() {
        // Uses the current action bar title as the dialog header, or an empty string when there is
        // no bar or no title.
        String title = getSupportActionBar() != null && getSupportActionBar().getTitle() != null
                ? getSupportActionBar().getTitle().toString()
                : "";

        // Only the REJECT button's listener is supplied; confirming it submits the answer through
        // onRejectConfirm.
        DialogHelper.showConfirmWithCancel(this,
                title,
                SessionStore.getText("SURE_TO_REJECT"),
                SessionStore.getText("REJECT"),
                SessionStore.getText("READ_AGAIN"),
                this::onRejectConfirm);
    }

    private void showDocument(Legal legal) {
        // The container is cleared even when the new legal has no URL, so a document from a
        // previous call does not stay on screen.
        binding.documentContainer.removeAllViews();
        if (!TextUtils.isEmpty(legal.getDocumentUrl())) {
            AdditionalInfo additionalInfo = new AdditionalInfo(
                    "", legal.getDocumentTitle(), legal.getDocumentUrl());
            // Passing this as the listener routes the view's onEmpty and onBack callbacks back
            // into this activity.
            DocumentView documentView = new DocumentView(this, additionalInfo, this, false, false);
            binding.documentContainer.addView(documentView);
        }
    }

    private void uncheckOption(int optionId) {
        // The flag is raised before setChecked so the change listener swallows the resulting
        // callback instead of reporting it to the presenter. Option 1 clears the accept box; any
        // other id clears the reject box.
        programmaticChange = true;
        if (optionId == 1) {
            binding.acceptCheck.setChecked(false);
        } else {
            binding.rejectCheck.setChecked(false);
        }
        // Whichever box was cleared, the presenter's accepted flag is reset to false.
        presenter.setAcceptedFlag(false);
    }

    // -------------------------------------------------------------------------
    // Click listeners
    // -------------------------------------------------------------------------

    private void onContinueClick(View v) {
        presenter.confirmAnswer();
    }

    private void onAcceptChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // Only changes made by the user reach the presenter; 1 is the accept option id, matching
        // uncheckOption.
        if (!programmaticChange) {
            presenter.onAnswerResult(1, isChecked);
        }
        // The flag is cleared after every callback, so each raising of it swallows one change.
        programmaticChange = false;
    }

    private void onRejectChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        if (!programmaticChange) {
            // 2 identifies the reject option to the presenter.
            presenter.onAnswerResult(2, isChecked);
        }
        programmaticChange = false;
    }

    private void onRejectConfirm(android.content.DialogInterface dialog, int which) {
        presenter.submitAnswer();
    }

    private void onMandatoryRejectConfirm(android.content.DialogInterface dialog, int which) {
        // Confirming the mandatory-text warning leads to the ordinary reject dialog, so rejecting
        // a mandatory text needs two confirmations.
        showRejectDialog();
    }

    private void onCancelDocument(android.content.DialogInterface dialog, int which) {
        // Goes back to the document through the presenter.
        presenter.openDocument();
    }

    private void onWarningCancel(int optionId, android.content.DialogInterface dialog, int which) {
        // Leaving the document warning unchecks the option that triggered it, using the id
        // captured in showDocumentLink.
        uncheckOption(optionId);
    }

    // -------------------------------------------------------------------------
    // Configuración de la UI
    // -------------------------------------------------------------------------

    private void setupContinueButton(Legal legal, boolean isModal) {
        binding.continueButton.setColorButton(CommonUtils.accentColor);

        String buttonText = SessionStore.getText("CONTINUE");
        // A non-empty response date means an earlier answer exists, so the button reads CHANGE
        // instead of CONTINUE.
        if (legal.getResponseDate().length() > 0) {
            buttonText = SessionStore.getText("CHANGE");
        }
        binding.continueButton.setText(buttonText);

        // The button is shown only in modal mode, although the click listener is attached in both
        // cases.
        if (isModal) {
            binding.continueButton.setVisibility(View.VISIBLE);
        } else {
            binding.continueButton.setVisibility(View.GONE);
        }

        binding.continueButton.setClickListener(this::onContinueClick);
    }

    private void setupQuestions(Legal legal, boolean isModal) {
        // Opción 1: aceptar
        binding.acceptCheck.setVisibility(View.VISIBLE);
        binding.acceptSeparator.setVisibility(View.VISIBLE);
        CommonUtils.tintCheckBox(binding.acceptCheck);
        CommonUtils.tintCheckBox(binding.rejectCheck);
        binding.acceptCheck.setText(legal.getQuestion());

        // Opción 2: rechazar
        if (!TextUtils.isEmpty(legal.getQuestionNegative())) {
            binding.rejectCheck.setVisibility(View.VISIBLE);
            binding.rejectSeparator.setVisibility(View.VISIBLE);
            binding.rejectCheck.setText(legal.getQuestionNegative());
        } else {
            binding.rejectCheck.setVisibility(View.GONE);
            binding.rejectSeparator.setVisibility(View.GONE);
        }

        // The accept box mirrors isAccepted. The reject box is set only when a negative question
        // and a response date both exist. For example, isAccepted false with an empty date leaves
        // reject unchanged, while a non-empty date checks it.
        binding.acceptCheck.setChecked(legal.isAccepted());

        if (!TextUtils.isEmpty(legal.getQuestionNegative())
                && !TextUtils.isEmpty(legal.getResponseDate())) {
            binding.rejectCheck.setChecked(!legal.isAccepted());
        }

        // Keeps the presenter's accepted flag in step with the state just loaded into the boxes.
        presenter.setAcceptedFlag(legal.isAccepted());

        // Listeners
        binding.acceptCheck.setOnCheckedChangeListener(this::onAcceptChanged);
        binding.rejectCheck.setOnCheckedChangeListener(this::onRejectChanged);

        // The answers can be edited only in modal mode; otherwise they are shown read-only.
        binding.acceptCheck.setEnabled(isModal);
        binding.rejectCheck.setEnabled(isModal);
    }

    // -------------------------------------------------------------------------
    // Implementación de LegalView / DocumentListener
    // -------------------------------------------------------------------------

    @Override
    public void showLegal(Legal legal, boolean isModal) {
        // Replaces any earlier text view, then scrolls back to the top so a new text starts at its
        // beginning.
        binding.legalScroll.removeAllViews();
        LegalTextView legalTextView = new LegalTextView(this);
        legalTextView.bindLegal(legal);
        binding.legalScroll.addView(legalTextView);
        binding.legalScroll.fullScroll(ScrollView.FOCUS_UP);

        setupQuestions(legal, isModal);
        setupContinueButton(legal, isModal);

        // The document section is rebuilt last, after the questions and the button.
        showDocument(legal);
    }

    @Override
    public void showLoading(String errorMsg) {
        setLoadingMessage(errorMsg);
        showLoadingDialog();
    }

    @Override
    public void showDeclined() {
        // Unchecks accept on the presenter's request without reporting the change back to it.
        programmaticChange = true;
        binding.acceptCheck.setChecked(false);
    }

    @Override
    public void showMultipleOptions() {
        programmaticChange = true;
        // Unchecks reject without reporting it, leaving only the accept option selected.
        binding.rejectCheck.setChecked(false);
    }

    @Override
    public boolean isOptionSelected() {
        // True when either option is checked.
        return binding.acceptCheck.isChecked() || binding.rejectCheck.isChecked();
    }

    @Override
    public void showCompleted() {
        // The caller receives RESULT_OK only when the presenter reports the flow complete.
        setResult(android.app.Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showDocumentLink(int optionId) {
        DialogHelper.showConfirmCancelableTwo(this,
                SessionStore.getText("WARNING"),
                SessionStore.getText("WARNING_LEGAL_TEXT_DOCUMENT"),
                SessionStore.getText("OPEN_DOCUMENT"),
                SessionStore.getText("CANCEL"),
                this::onCancelDocument,
                (dialog, which) -> onWarningCancel(optionId, dialog, which),
                false);
    }

    @Override
    public void showAcceptance(Legal legal) {
        // A mandatory text shows an extra warning before the usual reject dialog; otherwise the
        // reject dialog opens directly.
        if (legal.isMandatory()) {
            String headerText = getSupportActionBar() != null
                    && getSupportActionBar().getTitle() != null
                    ? getSupportActionBar().getTitle().toString()
                    : "";

            DialogHelper.showConfirmWithCancel(this,
                    headerText,
                    SessionStore.getText("MANDATORY_LEGAL_REJECT"),
                    SessionStore.getText("REJECT"),
                    SessionStore.getText("READ_AGAIN"),
                    this::onMandatoryRejectConfirm);
        } else {
            showRejectDialog();
        }
    }

    @Override
    public void showTermsText(String privacyText) {
        // Same replace-and-scroll steps as showLegal, but with plain text and without questions,
        // button or document.
        binding.legalScroll.removeAllViews();
        LegalTextView legalTextView = new LegalTextView(this);
        legalTextView.bindText(privacyText);
        binding.legalScroll.addView(legalTextView);
        binding.legalScroll.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onEmpty() {
        // intentionally left blank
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
        // Returns the application context, unlike getActivity; dialogs in this class are built
        // with the activity itself.
        return getApplicationContext();
    }

    @Override
    public void onSessionRestored(ResponseLogin response, LogoutType logoutType) {
        // After the session is restored the presenter runs start again, reloading the screen.
        presenter.start();
    }

    @Override
    public void showTitle(String title, boolean showBackButton) {
        setSupportActionBar(binding.toolbar);

        ActionBar
                actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is wrapped in an HTML font tag with the hex form of the white colour, so
            // it shows white on the accent-coloured bar.
            actionBar.setTitle(Html.fromHtml("<font color='"
                    + CommonUtils.getHexColor(this, R.color.white_100)
                    + "'>" + title + "</font>"));

            actionBar.setBackgroundDrawable(new ColorDrawable(CommonUtils.accentColor));
            setStatusBarColor(CommonUtils.accentColor);

            // Launching with the action "whatsup_legal" forces the back arrow even when
            // showBackButton is false; onBackPressed checks the same action.
            boolean isWhatsup = getIntent() != null && "whatsup_legal".equals(getIntent().getAction());

            if (showBackButton || isWhatsup) {
                // The up icon is loaded by numeric id and tinted white to match the title.
                Drawable icon = DrawableLoader.getDrawable(getResources(), 2131231384, null);
                if (icon != null) {
                    icon.setColorFilter(ColorHelper.getColor(this, R.color.white_100),
                            PorterDuff.Mode.SRC_ATOP);
                    actionBar.setHomeAsUpIndicator(icon);
                }

                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public void showWarning(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }

    @Override
    public void onBack(String emailString) {
        // The email string is ignored; the callback only reopens the document through the
        // presenter.
        presenter.openDocument();
    }

    // -------------------------------------------------------------------------
    // Ciclo de vida
    // -------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the presenter has a version id or the activity was
        // started with "whatsup_legal"; otherwise the press is swallowed.
        boolean isWhatsupFlow = getIntent() != null
                && "whatsup_legal".equals(getIntent().getAction());

        if (presenter.hasVersionId() || isWhatsupFlow) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LegalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new LegalPresenterImpl(this);
        // readIntent runs only when there is an intent, but start always runs.
        if (getIntent() != null) {
            presenter.readIntent(getIntent());
        }
        presenter.start();
    }
}
