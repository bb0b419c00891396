/*
 * Lets the user search coworkers, collect them in a picker and submit the selection, with
 * InvitePresenter making the decisions and calling back through the CoworkerPickerView methods.
 * onCreate builds the presenter, hands it the launch extras and opens the picker before any
 * listener is wired. The search field's text watcher and clear listener both come from the
 * presenter, so search state lives there. The screen closes with RESULT_OK either with no data
 * (hideSpinner) or with a "story" extra (showStory).
 */
package com.valtevel.brasarex.ui.events.invitation_coworkers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import binding.InvitationCoworkerBinding;

import app.coworkers.CoworkerAdapter;

import app.dialogs.DialogHelper;

import app.invite.CoworkerPickerView;
import app.invite.InviteContract;
import app.invite.InvitePresenter;

import app.res.attrs.DrawableLoader;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import listeners.ChangeStatusListener;

import java.util.ArrayList;

public class InvitationCoworkerActivity extends BaseActivity implements CoworkerPickerView {

    private InvitationCoworkerBinding binding;

    private InviteContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InvitationCoworkerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        CommonUtils.tintEditText(binding.searchEditText);

        // The presenter must exist before the extras are passed in, and it gets them before
        // openPicker. Bundle.getExtras returns null when the intent carries no extras, so
        // onArguments can receive null.
        presenter = new InvitePresenter(this);
        if(getIntent() != null) {
            presenter.onArguments(getIntent().getExtras());
        }

        presenter.openPicker();

        binding.actionButton.setColorButton(CommonUtils.accentColor);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        // The editor action only forwards the action id, and returning false lets the field's
        // default IME handling still run.
        binding.searchEditText.setOnEditorActionListener(this::onSearchEditorAction);
        binding.searchEditText.addTextChangedListener(presenter.createSearchWatcher());
        binding.searchEditText.setListener(presenter.createClearListener());

        // Submitting reads the picker's current list when the button is pressed, not a copy kept
        // by this activity.
        binding.actionButton.setClickListener(this::onSaveClicked);

        hideKeyboard2();
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        presenter.onSearchAction(v, actionId);
        return false;
    }

    private void onSaveClicked(View v) {
        presenter.submitEvent(binding.coworkerPicker.getList());
    }

    /**
     * Every menu item, Up included, just closes the screen, and no result is set here, so the
     * caller gets the default RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Despite its name, showMessage puts the text in the toolbar title rather than in a dialog. If
     * the up drawable fails to load, the default indicator stays.
     */
    @Override
    public void showMessage(String message) {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(message);
            Drawable upArrow = DrawableLoader.loadDrawable(getResources(), 2131231384, null);
            if (upArrow != null) {
                upArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onResume also runs right after onCreate, the presenter's search is rerun on
        // first launch and each time the screen comes back to the foreground.
        presenter.retrySearch();
    }

    @Override
    public void showCoworker(Coworker selectedOption) {
        binding.coworkerPicker.addCoworker(selectedOption);
    }

    @Override
    public TextViewCF getSearchView() {
        return binding.searchView;
    }

    @Override
    public void showSelectionHint(ChangeStatusListener listener, String hint) {
        binding.coworkerPicker.setChangeStatus(listener);
        binding.coworkerPicker.setDefaultTextCounter(hint);
    }

    @Override
    public void setAdapter(CoworkerAdapter coworkerAdapter) {
        binding.recyclerView.setAdapter(coworkerAdapter);
    }

    @Override
    public void showNoneSelected() {
        DialogHelper.showMessage(this,
                SessionStore.getText("PRIVATE_EVENT"),
                SessionStore.getText("MANDATORY_USER_SELECTION"));
    }

    @Override
    public ArrayList getSelectedCoworkers() {
        return binding.coworkerPicker.getList();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context, which has no activity theme, so UI such as dialogs should
     * use getActivity instead.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Hiding the spinner ends the screen: RESULT_OK with no data, then finish.
     */
    @Override
    public void hideSpinner() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * GONE removes the search view from layout, not just from sight.
     */
    @Override
    public void setEmptyVisible(boolean visible) {
        if(visible) {
            binding.searchView.setVisibility(View.VISIBLE);
        } else {
            binding.searchView.setVisibility(View.GONE);
        }
    }

    /**
     * The confirm text is a template whose placeholder is replaced with the coworker's full name.
     * The dialog has an empty title, and its listener calls onAssistConfirmed.
     */
    @Override
    public void showCoworkerBlocked(Coworker data) {
        DialogHelper.showConfirmWithCancel(
                this,
                "",
                CommonUtils.replacePlaceholderX(SessionStore.getText("CONFIRM_USER_ASSIST_EVENT"), data.getCompleteName()),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onAssistConfirmed(data, dialog, which));
    }

    /**
     * Sends the coworker captured by the dialog lambda to the presenter to be invited, without
     * checking which button fired.
     */
    private void onAssistConfirmed(Coworker data, DialogInterface dialog, int which) {

        presenter.inviteCoworker(data);
    }

    /**
     * This overload labels the action button; the toolbar title is set in showMessage.
     */
    @Override
    public void setTitle(String title) {
        binding.actionButton.setText(title);
    }

    @Override
    public void setActionVisible(boolean visible) {
        if(visible) {
            binding.actionButton.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    /**
     * The story goes back to the caller under the "story" key with RESULT_OK, so Story must be
     * Serializable or Parcelable for putExtra to accept it.
     */
    @Override
    public void showStory(Story story) {
        Intent in = new Intent();
        in.putExtra("story", story);
        setResult(Activity.RESULT_OK, in);
        finish();
    }

    /**
     * The message is set before the dialog opens so the dialog shows it from the start.
     */
    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException ex) {
        handleError(ex);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }
}
