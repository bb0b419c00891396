/*
 * Runs attendance management for one event date. The presenter restores its state from the launch
 * extras, loads the invitations, and then drives the screen through callbacks. One callback adds a
 * full-size QR view under the toolbar. Another launches a ZXing scan, whose SCAN_RESULT code goes
 * to confirmUser. Assistance results show a dialog and then refresh. The add screen opens
 * InvitationCoworkerActivity and refreshes when it returns, whatever its result. The toolbar menu
 * opens a popup of options supplied by the presenter.
 */
package com.valtevel.brasarex.ui.events.managers_attendance;

import androidx.activity.result.ActivityResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import binding.ManageAttendanceBinding;

import app.dialogs.DialogHelper;

import app.popup.PopupScreen;

import app.di.core.QrCodeView;

import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.ui.captureqr.CustomCaptureActivity;
import com.valtevel.brasarex.ui.events.invitation_coworkers.InvitationCoworkerActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import renrozo.InvitationAdapter;
import renrozo.InvitationListPresenter;
import renrozo.InvitationListView;
import renrozo.InvitationView;

import java.util.ArrayList;

import com.google.zxing.integration.android.IntentIntegrator;

public class ManageAttendaceList extends BaseActivity implements InvitationListView
{

    private InvitationView presenter;

    private ManageAttendanceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ManageAttendanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // State is restored before refreshInvitations so the refresh uses the event ids from the
        // extras. When there are no extras, restoreState receives null.
        presenter = new InvitationListPresenter(this);
        if(getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }
        presenter.refreshInvitations();

        setupToolbar();
    }

    /**
     * The QR view is built at runtime, so it needs a generated id before ConstraintSet can address
     * it. Its MATCH_CONSTRAINT (0dp) size is taken from the constraints: it stretches from the
     * toolbar's bottom to the parent's bottom, and from the parent's start to its end.
     */
    @Override
    public void showEventQrData(String qrData) {
        QrCodeView qr = new QrCodeView(getContext());
        qr.setId(View.generateViewId());
        qr.setCode(qrData);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);

        qr.setLayoutParams(params);

        binding.getRoot().addView(qr);

        // The set is cloned after addView so it already contains the new view; otherwise connect
        // and applyTo would not cover it.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());
        set.connect(qr.getId(), ConstraintSet.TOP, binding.toolbar.getId(), ConstraintSet.BOTTOM);
        set.connect(qr.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        set.connect(qr.getId(), ConstraintSet.BOTTOM, binding.getRoot().getId(), ConstraintSet.BOTTOM);
        set.connect(qr.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);
        set.applyTo(binding.getRoot());
    }


    @Override
    public void showUserCardScreen() {
        // The integrator only configures and builds the scan intent: empty prompt, beep on, custom
        // capture activity, locked orientation. The activity's launcher starts it and sends the
        // result to onScanResult.
        IntentIntegrator parser = new IntentIntegrator(this);
        parser.setPrompt("");
        parser.setBeepEnabled(true);
        parser.setCaptureActivity(CustomCaptureActivity.class);
        parser.setOrientationLocked(true);

        Intent in = parser.createScanIntent();
        launcher.launch(in, result -> onScanResult((ActivityResult) result));
    }


    /**
     * This no-argument overload wires the search field instead of showing a loader. A search key
     * press searches for the typed text, and clearing the field reloads with an empty query.
     */
    @Override
    public void showLoading() {
        CommonUtils.tintEditText(binding.searchEditText);
        binding.searchEditText.setOnEditorActionListener(this::onSearchEditorAction);
        binding.searchEditText.setListener(this::reloadList);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions are ignored, and returning false leaves the key to the default
        // handler.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = v.getText().toString();
            presenter.searchInvitations(query, true);
        }
        return false;
    }

    private void reloadList() {
        presenter.searchInvitations("", true);
    }

    @Override
    public void setAdapter(InvitationAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }


    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    /**
     * The list is reset by installing a fresh vertical layout manager; the adapter is left
     * attached.
     */
    @Override
    public void clearList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void errorService(HappyException ex) {
        handleError(ex);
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
        return getApplicationContext();
    }

    private void onScanClicked(View v) {
        showUserCardScreen();
    }

    /**
     * A cancelled scan returns null data or no SCAN_RESULT, and then nothing is confirmed.
     */
    private void onScanResult(ActivityResult result) {
        Intent in = result.getData();

        if(in != null && in.hasExtra("SCAN_RESULT")) {
            String code = in.getStringExtra("SCAN_RESULT");

            presenter.confirmUser(code);
        }
    }

    /**
     * The list is refreshed whatever result the add screen returned, including a cancel.
     */
    private void onCancelResult(ActivityResult result) {
        presenter.refresh();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(SessionStore.getText("MANAGE_ATTENDANCE_EVENT"));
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu creation from stacking duplicate items. The tint line
        // assumes the first inflated item has an icon.
        menu.clear();

        getMenuInflater().inflate(R.menu.menu_edit, menu);

        menu.getItem(0).getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back. Every other item opens the presenter's option list in a popup anchored
        // to the view with id edit_icon.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        ArrayList list = presenter.getOptions();

        new PopupScreen(this.getActivity(), binding.getRoot().findViewById(R.id.edit_icon)).showOptionsList(list);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAssistanceResult(boolean vibration, EventAssistance assistance, String text) {
        // With vibration, the dialog gets a listener that reopens the scanner, so scans can follow
        // one another. Android dialogs do not block, so presenter.refresh runs while the dialog is
        // still showing.
        if(vibration) {
            DialogHelper.showAssistanceWithListener(this, assistance, text, this::onScanClicked);
        } else {
            DialogHelper.showAssistanceWithListener(this, assistance, text, null);
        }

        presenter.refresh();
    }

    @Override
    public void showAddAssistanceScreen(int areaId, int eventId, int eventDateId) {
        // The area id is sent as a String, the event ids as ints, and "mode" as true.
        Intent intent = new Intent(this.getActivity(), InvitationCoworkerActivity.class);
        intent.putExtra("area_id", String.valueOf(areaId));
        intent.putExtra("event_id", eventId);
        intent.putExtra("id_event_date", eventDateId);
        intent.putExtra("mode", true);
        launcher.launch(intent, result -> onCancelResult((ActivityResult) result));
    }

}
