/*
 * Shows the detail of a process as a list of actions, with a presenter driving this screen through
 * its callbacks. onCreate creates the presenter, gives it the intent extras, calls onRefresh and
 * then sets up the toolbar. Every onResume tints the back arrow and asks the presenter to
 * loadData. The presenter sets the adapter, shows loading and status dialogs, and opens other
 * screens through startActivity3. The result of those screens is turned into a dialog by
 * showResultDialog.
 */
package com.valtevel.brasarex.ui.wall.process.detail;

import androidx.activity.result.ActivityResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import binding.ActivityProcessDetailBinding;
import app.dialogs.DialogHelper;
import app.processdetail.ProcessActionAdapter;
import app.processdetail.ProcessDetailCallback;
import app.processdetail.ProcessDetailPresenter;
import app.processdetail.ProcessDetailScreen;
import app.res.attrs.DrawableLoader;

public class ProcessDetailActivity extends BaseActivity implements
    ProcessDetailScreen {

    private ActivityProcessDetailBinding binding;
    private ProcessDetailCallback presenter;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(SessionStore.getText("TITLE_PROCESS"));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void applyBackIconTint() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The loader can return null, so the tint and indicator are applied only when a
            // drawable came back.
            Drawable backIcon = DrawableLoader.getDrawable(
                getResources(),
                R.drawable.ic_keyboard_backspace,
                null
            );
            if (backIcon != null) {
                backIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(backIcon);
            }
        }
    }

    private void showResultDialog(ActivityResult activityResult) {
        int resultCode = activityResult.getResultCode();
        // Only result codes 105 and 159 lead to a dialog; any other code, a cancelled result
        // included, shows nothing.
        if (resultCode != 105 && resultCode != 159) {
            return;
        }
        String msgEnd = "";
        String titleEnd = "";

        // Extras are read only when the result carries data; getString may still return null,
        // which the empty checks below cover.
        if (activityResult.getData() != null && activityResult.getData().getExtras() != null) {
            msgEnd = activityResult.getData().getExtras().getString("msg_end");
            titleEnd = activityResult.getData().getExtras().getString("title_end");
        }

        // A result without "msg_end", for example, falls back to the ANSWERS_SENT text; the title
        // falls back the same way.
        if (TextUtils.isEmpty(msgEnd))
            msgEnd = SessionStore.getText("ANSWERS_SENT");

        if (TextUtils.isEmpty(titleEnd))
            titleEnd = SessionStore.getText("SURVEY_ANSWERED");

        // Code 105 shows a success dialog and code 159 an info dialog, both with the same title,
        // message and button text.
        if (resultCode == 105) {
            DialogHelper.showSuccessDialog(
                (BaseActivity) getActivity(),
                titleEnd,
                msgEnd,
                SessionStore.getText("UNDERSTOOD"),
                CommonUtils.accentColor,
                null
            );
        } else {
            DialogHelper.showInfoDialog(
                (BaseActivity) getActivity(),
                titleEnd,
                msgEnd,
                null,
                SessionStore.getText("UNDERSTOOD"),
                CommonUtils.accentColor,
                null
            );
        }
    }

    @Override
    public void showMessage(String message) {
        // The message is set before the loading dialog is shown so that it appears with it.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void showProgress() {
        // Despite its name, this only attaches a vertical layout manager, which the list needs
        // before it can lay out the adapter's items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void startActivity3(Intent intent) {
        // A null intent is ignored; otherwise the launched screen's result is passed to
        // showResultDialog.
        if (intent != null)
            launcher.launch(
                intent,
                o -> showResultDialog((ActivityResult) o)
            );
    }

    @Override
    public void errorService(HappyException error) {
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
        return this;
    }

    @Override
    public void setAdapter(ProcessActionAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void setActionStatus(String description, String gif, int drawable) {
        DialogHelper.showInfoDialogCancelable(
            this,
            description,
            gif,
            String.valueOf(drawable),
            SessionStore.getText("ACCEPT"),
            CommonUtils.accentColor,
            null,
            true
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        binding = ActivityProcessDetailBinding.inflate(inflater);
        View view = binding.getRoot();
        setContentView(view);
        presenter = new ProcessDetailPresenter(this);
        // The extras may be null even when the intent exists; they are passed on as they are.
        if (getIntent() != null)
            presenter.restoreState(getIntent().getExtras());
        // onRefresh runs once here, before the toolbar is set up, and loadData also runs in
        // onResume, so the first display calls both.
        presenter.onRefresh();
        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tinted on every resume, after setupToolbar has already installed the action bar in
        // onCreate.
        applyBackIconTint();
        presenter.loadData();
    }
}
