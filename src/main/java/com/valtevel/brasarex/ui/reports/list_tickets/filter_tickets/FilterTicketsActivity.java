/*
 * Hosts the ticket filter form and returns the chosen answers to the calling screen. onCreate
 * inflates the layout, then creates the presenter, whose constructor reads the intent, pushes the
 * colour through setColor and may start loading fields. Only after that are the action bar and
 * buttons styled, so they pick up the intent's colour rather than the default accent. Apply asks
 * the presenter's form callback to validate, and Clear returns an empty list. Both results go back
 * through setResultAndFinish under the "generic_field_answer" extra with RESULT_OK.
 */
package com.valtevel.brasarex.ui.reports.list_tickets.filter_tickets;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import databinding.FilterTicketsBinding;
import app.dialogs.DialogHelper;
import app.form.FormView;

import java.util.ArrayList;

public class FilterTicketsActivity extends BaseActivity implements FilterTicketsView{
    private FilterTicketsPresenter presenter;
    private FilterTicketsBinding binding;

    /**
     * Starts as the global accent colour and is replaced by the presenter during onCreate; it
     * tints the apply button, the clear text, the action bar and the status bar.
     */
    private int color;

    private void onApplyClicked(View view) {
        // Validation and the decision whether to finish happen in the presenter's onDone, not
        // here.
        presenter.getForm().onDone();
    }

    private void onClearClicked(View view) {
        // An empty list is a real result with RESULT_OK, so the caller receives "no filters"
        // rather than a cancellation.
        setResultAndFinish(new ArrayList());
    }

    public FilterTicketsActivity() {
        this.color = CommonUtils.accentColor;
    }

    private void initViews() {
        this.binding.applyButton.setText(SessionStore.getText("APPLY_FILTERS"));
        this.binding.applyButton.setColorButton(this.color);
        this.binding.clearFilters.setTextColor(this.color);
    }

    @Override
    public void addFormView(FormView formView) {
        this.binding.formContainer.addView(formView);
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException happyException) {
        handleError(happyException);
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
        // Returns the application context, which the presenter uses only to read a default colour
        // from resources.
        return getApplicationContext();
    }

    @Override
    public void setResultAndFinish(ArrayList arrayList) {
        // The list is placed under the same "generic_field_answer" key that the presenter reads on
        // entry, so a caller can pass it back in to pre-fill the form next time.
        Intent intent = new Intent();
        intent.putExtra("generic_field_answer", arrayList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    public void setupActionBar() {
        setSupportActionBar(this.binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            Drawable drawable = getResources().getDrawable(2131231384);
            // The title is wrapped in a font tag so that it is drawn in white without needing a
            // styled toolbar.
            supportActionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + SessionStore.getText("EVENT_FILTER") + "</font>"));
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            // Background uses the filter colour without its alpha channel
            supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(String.format("#%06x", new Object[]{Integer.valueOf(this.color & 16777215)}))));
            setStatusBarColor(this.color);
            supportActionBar.setHomeAsUpIndicator(drawable);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setElevation(0.0f);
        }
    }

    @Override
    public void showMessageDialog(String title, String message) {
        // Skips the dialog when the activity is going away, because showing a dialog on a
        // finishing or destroyed activity would fail.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessage(this, title, message);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = FilterTicketsBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Must come before setupActionBar and initViews, since the presenter's constructor sets
        // the colour that those two methods apply.
        this.presenter = new FilterTicketsPresenterImpl(this, getIntent());
        setupActionBar();
        initViews();
        this.binding.applyButton.setClickListener(view -> onApplyClicked(view));

        this.binding.clearFilters.setOnClickListener(view -> onClearClicked(view));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restyles the action bar each time the screen resumes, using the current colour.
        setupActionBar();
    }
}
