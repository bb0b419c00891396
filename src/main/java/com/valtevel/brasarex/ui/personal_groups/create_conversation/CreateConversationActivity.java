/*
 * Lets the user search coworkers and pick one, then returns the choice to the caller as the
 * "coworker" extra with RESULT_OK. onCreate creates the presenter, passes it the intent extras and
 * starts it; the presenter then drives the screen through CreateConversationView callbacks such as
 * setupSearch, setupRecyclerView, loading, hideResults and returnCoworker. Search input reaches
 * presenter.search in three ways: the keyboard search action and the clear button pass true as the
 * second argument, and typing passes false.
 */
package com.valtevel.brasarex.ui.personal_groups.create_conversation;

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
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.binding.ActivityCreateGroupBinding;
import app.res.attrs.DrawableLoader;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.customviews.add_member.AddMemberViewer;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import conversation.CreateConversationPresenter;
import conversation.CreateConversationPresenterImpl;
import conversation.CreateConversationView;

public class CreateConversationActivity extends BaseActivity implements CreateConversationView {

    private CreateConversationPresenter presenter;
    private ActivityCreateGroupBinding binding;

    /**
     * An explicit keyboard search sends the full text whatever its length, with true; returning
     * false leaves the action unconsumed so the default editor handling still runs.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search = view.getText().toString();
            presenter.search(search, true);
        }
        return false;
    }

    private void resetSearch() {
        // Called by the clear button: an empty query with true, like submitting an empty search.
        presenter.search("", true);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar toolbar = getSupportActionBar();
        if(toolbar != null) {
            toolbar.setTitle(SessionStore.getText("COWORKERS"));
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
    public View getContainerView() {
        return binding.containerView;
    }

    @Override
    public void setupSearch(String search) {
        // The text is set before the TextWatcher is attached, so the prefilled value does not
        // trigger a search while typing.
        CommonUtils.tintEditText(binding.searchInput);
        binding.searchInput.setText(search);
        binding.searchInput.setOnEditorActionListener((view, actionId, event) -> handleEditorAction(view, actionId, event));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text resets the search and 3 or more characters search, both with false; 1
                // or 2 characters do nothing, so "an" sends nothing and "ann" searches "ann".
                if(s.length() == 0) {
                    presenter.search("", false);
                } else if(s.length() >= 3) {
                    presenter.search(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((ClearableEditText) binding.searchInput).setListener(() -> resetSearch());
    }

    @Override
    public void hideResults() {
        ((AddMemberViewer) binding.coworkerList).setTitleVisible(false);
        // Hides the action button along with the list's title and list.
        binding.button.setVisibility(View.GONE);
        ((AddMemberViewer) binding.coworkerList).setListVisible(false);
    }

    @Override
    public void returnCoworker(Coworker coworker) {
        // putExtra stores the coworker as a Serializable or Parcelable, and finish delivers the
        // result to the caller.
        Intent intent = new Intent();
        intent.putExtra("coworker", coworker);
        setResult(RESULT_OK, intent);
        finish();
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
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself rather than the application context.
        return this;
    }

    @Override
    public void setupRecyclerView() {
        // A vertical list in normal top-to-bottom order.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter must exist before readExtras and start, and before any search listener
        // fires, since every listener calls it; extras are read before start so they are available
        // when it runs.
        presenter = new CreateConversationPresenterImpl(this);
        if(getIntent() != null) {
            presenter.readExtras(getIntent().getExtras());
        }
        presenter.start();
        setupToolbar();
        hideKeyboard2();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, closes the screen without setting a result, so the
        // caller gets RESULT_CANCELED.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
