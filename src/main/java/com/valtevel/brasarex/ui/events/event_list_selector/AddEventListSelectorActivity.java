/*
 * Shows a searchable list of event types and hands the user's pick back to the screen that opened
 * it. The presenter is built for the "type" intent extra, reads the launching extras and then
 * drives the screen through the EventTypeScreen callbacks: the recycler view, info text, loading
 * dialog, toolbar title and an optional add-location button. Search text and search-key actions go
 * to the presenter's filter. returnResult sends an EventType back with result code 134. A location
 * relayed from the location picker goes back with code 120. Either result hides the keyboard first
 * and finishes the screen.
 */
package com.valtevel.brasarex.ui.events.event_list_selector;

import androidx.activity.result.ActivityResult;

import androidx.core.content.res.ResourcesCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.EventType;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.ui.events.event_map_location.AddEventLocationActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import databinding.AddEventListSelectorBinding;
import eventtype.EventTypePresenterImpl;
import eventtype.EventTypeScreen;
import eventtype.EventTypeView;

public class AddEventListSelectorActivity extends BaseActivity implements EventTypeScreen {

    /**
     * Inflated in onCreate before the presenter exists, so callbacks the presenter makes from
     * initPresenter can already reach the views.
     */
    private AddEventListSelectorBinding binding;
    private EventTypeView presenter;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        binding = AddEventListSelectorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        CommonUtils.tintEditText(binding.searchView);

        // Keeps the soft keyboard closed when the screen opens, even though the search field is on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Defaults to 0 when the caller sent no "type" extra; the value picks which presenter
        // create builds.
        int type = getIntent().getIntExtra("type", 0);
        presenter = new EventTypePresenterImpl(this).create(type);

        if (getIntent() != null) {
            // Passes the launching extras to the presenter as its starting state.
            presenter.restoreState(getIntent().getExtras());
        }

        // Keep restoreState ahead of initPresenter so the presenter already holds the intent extras
        // when it initialises.
        presenter.initPresenter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.searchView.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // The search view's clear action resets the list with the same empty-query call as an
        // emptied field.
        binding.searchView.setListener(() -> clearSearch());
        binding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field resets the list; a search starts from three characters
                if (s.toString().length() == 0) {
                    presenter.filter("", false);
                } else if (s.toString().length() >= 3) {
                    presenter.filter(s.toString(), false);
                }
            }
        });
    }

    /**
     * The search key filters on the full text whatever its length, with the flag set to true. A
     * two-letter query such as "ab" is ignored by the text watcher but is sent here. Returning
     * false leaves the editor action unconsumed, so default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search = v.getText().toString();
            presenter.filter(search, true);
        }
        return false;
    }

    private void clearSearch() {
        presenter.filter("", false);
    }

    private void onAddLocationClick(View v) {
        openLocationPicker();
    }

    /**
     * Any other result code, or a result with no data, is ignored and this screen stays open.
     */
    private void handleActivityResult(ActivityResult result) {
        // 120 is the result code of a chosen location
        if(result.getResultCode() == 120) {
            Intent data = result.getData();

            if(data != null) {
                // Reads the extra that AddEventLocationActivity.returnLocationResult stores under
                // "location". If it is absent, location is null and returnResult only hides the
                // keyboard.
                LocationEvent location = (LocationEvent) data.getSerializableExtra("location");
                returnResult(location);
            }
        }
    }

    @Override
    public void returnResult(Object res) {
        hideKeyboard2();

        if(res instanceof EventType) {
            Intent result = new Intent();
            result.putExtra("event_type", (EventType) res);
            setResult(134, result);
            finish();
        } else if(res instanceof LocationEvent) {
            Intent result = new Intent();
            result.putExtra("location", (LocationEvent) res);
            setResult(120, result);
            finish();
        }
    }

    public void openLocationPicker() {
        Intent intent = new Intent(this, AddEventLocationActivity.class);
        // The picker's outcome comes back through handleActivityResult, which relays a chosen
        // location as this screen's own result.
        launcher.launch(intent, result -> handleActivityResult((ActivityResult) result));
    }

    @Override
    public void setAddLocationVisible(boolean visible) {
        if (visible) {
            binding.addLocationButton.setText(SessionStore.getText("ADD_LOCATION"));
            binding.addLocationButton.setVisibility(View.VISIBLE);
            binding.addLocationButton.setColorButton(CommonUtils.accentColor);
            // The click listener is set again each time the button is made visible. Hiding the
            // button leaves the listener in place.
            binding.addLocationButton.setClickListener(v -> onAddLocationClick(v));
        } else {
            binding.addLocationButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void showMessage(String message) {
        // Messages go to the loading dialog, which stays up until finishLoading hides it.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public Context getContext() {
        // Returns the application context; presenter code that needs the activity itself uses
        // getActivity.
        return getApplicationContext();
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
    public void setToolbarTitle2(String title) {
        // The toolbar is installed as the action bar on every call, so the title can be set again
        // later.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setTitle(title);
            // The up-arrow drawable is tinted with the accent colour. If it cannot be loaded, the
            // default indicator stays.
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if(drawable != null){
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setInfoMessage(String message, boolean visible) {
        if (visible) {
            binding.infoText.setVisibility(View.VISIBLE);
            binding.infoText.setText(message);
        } else {
            binding.infoText.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideKeyboard2() {
        // With no focused view there is no window token to close, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
