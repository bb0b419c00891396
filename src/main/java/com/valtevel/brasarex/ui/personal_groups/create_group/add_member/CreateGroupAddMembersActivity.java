/*
 * Lets the user search coworkers and collect them into the AddMemberViewer list, then either move
 * on to CreateGroupDetailActivity or hand the list straight back to the caller. onCreate creates
 * the presenter, passes it the intent extras and starts it, and each onResume resumes it; it calls
 * back through CreateGroupAddMembersView to wire search, the recycler view, the member listener,
 * the button and navigation. The button forwards clicks to presenter.onContinue, and navigation
 * returns through openCreateGroupDetail or returnMembers. When the detail screen finishes with
 * result code 1702, its data is passed on with RESULT_OK and this screen closes as well.
 */
package com.valtevel.brasarex.ui.personal_groups.create_group.add_member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.binding.ActivityCreateGroupBinding;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.customviews.add_member.AddMemberViewer;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.ui.personal_groups.create_group.detail.CreateGroupDetailActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

import addmembers.CreateGroupAddMembersPresenter;
import addmembers.CreateGroupAddMembersPresenterImpl;
import addmembers.CreateGroupAddMembersView;

import listeners.ChangeStatusListener;

import java.util.ArrayList;

public class CreateGroupAddMembersActivity extends BaseActivity implements CreateGroupAddMembersView, ChangeStatusListener {

    private ActivityCreateGroupBinding binding;
    private CreateGroupAddMembersPresenter presenter;

    /**
     * Click target for the bottom button, set in showDefaultState.
     */
    private void onContinueClicked(View view) {
        presenter.onContinue();
    }

    /**
     * An explicit keyboard search sends the full text whatever its length; returning false leaves
     * the action unconsumed so default editor handling still runs.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search = view.getText().toString();
            presenter.searchCoworkers(search);
        }
        return false;
    }

    /**
     * Called by the clear button, sending an empty query.
     */
    private void resetSearch() {
        presenter.searchCoworkers("");
    }

    private void handleActivityResult(ActivityResult result) {
        // Only 1702 relays the detail screen's data and closes this screen; any other code, such
        // as backing out of the detail screen, leaves this screen open.
        if(result.getResultCode() == 1702) {
            setResult(RESULT_OK, result.getData());
            finish();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar toolbar = getSupportActionBar();
        if(toolbar != null) {
            toolbar.setTitle(SessionStore.getText("ADD_COWORKERS"));
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if(drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                toolbar.setHomeAsUpIndicator(drawable);
            }
            toolbar.setHomeButtonEnabled(true);
            toolbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showDefaultState() {
        ((ButtonView) binding.button).setText("CONTINUE");
        // The button starts hidden; showContinueButton shows it and clearSelection hides it again.
        binding.button.setVisibility(View.GONE);
        ((ButtonView) binding.button).setColorButton(CommonUtils.accentColor);
        ((ButtonView) binding.button).setClickListener(this::onContinueClicked);
        // In add mode the label becomes the localized ADD text; otherwise it keeps the literal set
        // above.
        if (presenter.isAddMode()) {
            ((ButtonView) binding.button).setText(SessionStore.getText("ADD"));
        }
    }

    @Override
    public void onRemoveDenied() {
    }

    @Override
    public View getContainerView() {
        return binding.containerView;
    }

    @Override
    public void onLimitReached() {
    }

    @Override
    public void clearSelection() {
        binding.button.setVisibility(View.GONE);
    }

    @Override
    public void onCoworkerClicked(Coworker coworker) {
    }

    @Override
    public void addCoworker(Coworker coworker) {
        ((AddMemberViewer) binding.coworkerList).addCoworker(coworker);
    }

    /**
     * Registers this activity as the list's ChangeStatusListener, so the viewer's status callbacks
     * arrive in this class's handlers.
     */
    @Override
    public void setupMembersListener() {
        ((AddMemberViewer) binding.coworkerList).setChangeStatus(this);
    }

    @Override
    public void onCoworkerAdded() {
    }

    @Override
    public void onMemberSelected(Coworker coworker) {
    }

    @Override
    public void onInviteRequested() {
    }

    @Override
    public void setupSearch() {
        binding.searchInput.setOnEditorActionListener((view, actionId, event) -> handleEditorAction(view, actionId, event));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text and 3 or more characters are forwarded, while 1 or 2 are ignored:
                // "jo" sends nothing, "joe" sends "joe", and clearing the field sends "" to reset
                // the results.
                if(s.length() == 0 || s.length() >= 3) {
                    presenter.onSearchTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((ClearableEditText) binding.searchInput).setListener(() -> resetSearch());
    }

    /**
     * Returns the viewer's list as a raw ArrayList; the same list is what openCreateGroupDetail
     * and returnMembers put into their extras.
     */
    @Override
    public ArrayList getMembers() {
        return ((AddMemberViewer) binding.coworkerList).getList();
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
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
    public void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter is created before the toolbar and listeners, and readExtras runs before
        // start so the extras are in place when start calls back into the view.
        presenter = new CreateGroupAddMembersPresenterImpl(this);
        setupToolbar();
        if(getIntent() != null) {
            presenter.readExtras(getIntent().getExtras());
        }
        presenter.start();
        hideKeyboard2();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen when it did not finish
        // with 1702.
        presenter.resume();
    }

    @Override
    public void openCreateGroupDetail() {
        Intent launchNextActivity = new Intent(getApplicationContext(), CreateGroupDetailActivity.class);
        Bundle extras = new Bundle();
        // putSerializable relies on the list and each element being Serializable; the key here is
        // "coworker", while returnMembers uses "members".
        extras.putSerializable("coworker", ((AddMemberViewer) binding.coworkerList).getList());
        launchNextActivity.putExtras(extras);
        // The launcher comes from BaseActivity; its callback result is cast to ActivityResult and
        // checked for 1702.
        launcher.launch(launchNextActivity, result -> handleActivityResult((ActivityResult) result));
    }

    @Override
    public void showPublicGroupWarning() {
        // Shows a dialog only; the screen and the current selection stay as they are.
        DialogHelper.showMessage(this, SessionStore.getText("WARNING"), SessionStore.getText("ALERT_ADD_GUEST_PUBLIC_GROUP"));
    }

    @Override
    public void showContinueButton() {
        binding.button.setVisibility(View.VISIBLE);
    }

    @Override
    public void returnMembers() {
        Intent data = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable("members", ((AddMemberViewer) binding.coworkerList).getList());
        data.putExtras(extras);
        // Result code 111 is used instead of RESULT_OK, so the caller has to check for 111 to read
        // the "members" list.
        setResult(111, data);
        finish();
    }

}
