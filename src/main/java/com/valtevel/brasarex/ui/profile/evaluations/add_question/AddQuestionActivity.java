/*
 * Screen for creating or editing one evaluation question with a title, a description and, for some
 * period blocks, an associated block picked from a spinner. It implements AddQuestionView and
 * leaves the decisions to AddQuestionPresenterImpl. That presenter is built in onCreate after the
 * layout is set, reads the launching intent and calls back into this view to fill the fields and
 * toolbar. A valid save returns the question with result code 139 and the extras "block_question"
 * and "is_new_question". Back press asks for confirmation only when the presenter reports edits
 * since the intent was loaded.
 */
package com.valtevel.brasarex.ui.profile.evaluations.add_question;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.binding.AddQuestionBinding;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;

public class AddQuestionActivity extends BaseActivity implements AddQuestionView {

    private AddQuestionBinding binding;
    private AddQuestionPresenter presenter;


    /**
     * Only the exit choice gets a callback here; it leaves the screen without saving.
     */
    private void showExitConfirmation() {
        DialogHelper.showConfirmWithCancel(
                this,
                SessionStore.getText("WARNING"),
                SessionStore.getText("EDIT_CANCEL_MSG"),
                SessionStore.getText("EXIT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onExitConfirmed(dialog, which)
        );
    }

    /**
     * Calls super.onBackPressed, not this class's override, which would check hasChanges again and
     * reopen the dialog.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        hideKeyboard2();
        super.onBackPressed();
    }

    /**
     * The presenter validates the fields and then either shows an error or calls returnResult.
     */
    private void onSaveClicked(View view) {
        presenter.save();
    }


    @Override
    public void showQuestion(BlockQuestion blockQuestion) {
        binding.title.setText(blockQuestion.getTitle());
        binding.description.setText(blockQuestion.getDescription());
    }

    @Override
    public void showBlockFields() {
        binding.relatedBlockTitle.setVisibility(View.VISIBLE);
        binding.spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTitleText() {
        return binding.title.getText().toString();
    }

    @Override
    public Spinner getBlockSpinner() {
        return binding.spinner;
    }

    /**
     * Called by the presenter's constructor during onCreate, after setContentView, so
     * binding.toolbar already exists. The title is wrapped in an HTML font tag to draw it in
     * white.
     */
    @Override
    public void setToolbarTitle(String title) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Html.fromHtml("<font color='" + AppColors.getHexColor(this, R.color.white_100) + "'>" + title + "</font>"));
            Drawable navIcon = DrawableLoader.loadDrawable(getResources(), 2131231384, null);
            if (navIcon != null) {
                navIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(navIcon);
            }
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Masking with 16777215 keeps only the RGB bits and drops alpha, so 0xFF3366CC becomes
            // "#3366cc" and the parsed background is fully opaque.
            String rgb = String.format("#%06x", ContextCompat.getColor(this, R.color.profile_evaluations_p) & 16777215);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(rgb)));
            setStatusBarColor(getResources().getColor(R.color.profile_evaluations_p));
        }
    }

    /**
     * Casts the spinner's selected item to PeriodBlock, so it works only after the presenter has
     * set the block adapter; the placeholder entry gives -1.
     */
    @Override
    public int getSelectedBlockId() {
        return ((PeriodBlock) getBlockSpinner().getSelectedItem()).getId();
    }

    /**
     * Progress messages are shown through the loading dialog.
     */
    @Override
    public void showMessage(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    /**
     * The presenter uses this context to build the spinner adapter and read colors.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void setBlockSelection(int position) {
        binding.spinner.setSelection(position);
    }

    @Override
    public String getDescriptionText() {
        return binding.description.getText().toString();
    }

    /**
     * presenter.getQuestion builds or updates the question from the current fields; callers must
     * check for result code 139 to read these extras.
     */
    @Override
    public void returnResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("block_question", presenter.getQuestion());
        resultIntent.putExtra("is_new_question", presenter.isNewQuestion());
        setResult(139, resultIntent);
        finish();
    }

    /**
     * Skipped while the activity is finishing or destroyed, since a dialog cannot be shown on a
     * closing window.
     */
    @Override
    public void showError(String title, String message) {
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessage(this, title, message);
        }
    }

    @Override
    public void onBackPressed() {
        // With no changes, the keyboard is hidden and the screen closes at once, with no dialog.
        if (presenter.hasChanges()) {
            showExitConfirmation();
        } else {
            hideKeyboard2();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddQuestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter reads the intent and immediately calls back into this view, so binding
        // must already be set.
        presenter = new AddQuestionPresenterImpl(this, getIntent());
        // Both fields get the "(MANDATORY)" hint; presenter.save rejects either one if it is
        // empty.
        String hintText = "(" + SessionStore.getText("MANDATORY") + ")";
        binding.title.setHint(hintText);
        binding.description.setHint(hintText);
        binding.buttonAdd.setColorButton(getResources().getColor(R.color.profile_evaluations_p));
        binding.buttonAdd.setOnClickListener(view -> onSaveClicked(view));
        binding.buttonAdd.setText(SessionStore.getText("ADD"));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
