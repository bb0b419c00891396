/*
 * Activity that hosts the weekly schedule settings screen and acts as its view. It inflates the
 * layout binding and then builds the presenter, which immediately sets the toolbar and fills the
 * day container, so the binding must exist first. A reset item in the options menu is shown only
 * when the presenter allows it, and it asks for confirmation before resetting. Loading, errors and
 * option popups are handed to the base activity's helpers and to PopupScreen.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings.wh_schedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import app.base.BaseActivity;
import app.binding.WorkingHoursSettingsScheduleBinding;
import app.dialogs.DialogHelper;
import app.popup.OptionRequest;
import app.popup.PopupScreen;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.schedule2.ObservationsView;

public class WorkingHoursSettingsScheduleActivity extends BaseActivity implements ScheduleView {

    private WorkingHoursSettingsScheduleBinding binding;
    /**
     * Assigned in onPrepareOptionsMenu; setResetVisible relies on it having been found there.
     */
    private MenuItem  resetItem;
    private SchedulePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WorkingHoursSettingsScheduleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new SchedulePresenterImpl(this, getIntent());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean result = super.onPrepareOptionsMenu(menu);

        // The menu_type item from menu_reset serves as the reset action, and its icon is tinted
        // with the accent color each time the menu is prepared.
        resetItem = menu.findItem(R.id.menu_type);
        resetItem.getIcon().setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);

        if(presenter.isResetAvailable()) {
            resetItem.setVisible(true);
        } else {
            resetItem.setVisible(false);
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reset, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_type) {
            // Only an accepted confirmation reaches the presenter; cancelling leaves the schedule
            // as it is.
            DialogHelper.showConfirmWithCancel(this, SessionStore.getText("RESET_DEFAULT_SCHEDULE_TITLE"), SessionStore.getText("RESET_DEFAULT_SCHEDULE"), SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.resetSchedule();
                }
            });
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the repository uses for its cache and app info
        // and which the notes view is created with.
        return this.getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupToolbar(String title) {
        // Called on creation and again after every config update so the title tracks the weekly
        // total; the action bar and its tinted up arrow are set up anew each time.
        setSupportActionBar(binding.toolbar);
        final ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setTitle(title);

            final Drawable upArrow = DrawableLoader.getDrawable(getResources(), 2131231384, null);

            if (upArrow != null) {
                upArrow.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);

                supportActionBar.setHomeAsUpIndicator(upArrow);
            }

            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setElevation(0.0F);
        }
    }

    @Override
    public LinearLayout getDaysContainer() {
        return binding.container;
    }

    @Override
    public void startLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showOptions(View view, ArrayList<OptionRequest> actions) {
        new PopupScreen(getActivity(), view).showOptionsList(actions);
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }

    @Override
    public void setResetVisible(boolean isEnabled) {
        resetItem.setVisible(isEnabled);
    }

    @Override
    public void showAdditionalInfo(String observations) {
        ObservationsView observationsView = new ObservationsView(getContext());
        observationsView.setObservations(observations);
        // Appended after the seven day rows; the presenter clears the container before each
        // rebuild, so the notes appear only once.
        binding.container.addView(observationsView);
    }

}
