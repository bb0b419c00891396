/*
 * Hosts a WorkingHoursFragment in the layout's container and registers itself as that fragment's
 * listener. It keeps the latest status the fragment reports through onStatusReceived. When the
 * user leaves by back or by the toolbar home button, it returns that status to the caller as the
 * "working_hours_status" extra with RESULT_OK.
 */
package com.valtevel.brasarex.ui.working_hours.wh_detail;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.ActivitySurveyBinding;
import app.workhours.WorkingHoursListener;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;
import workinghours.WorkingHoursFragment;

public class WorkingHoursDetailTabsActivity extends BaseActivity implements WorkingHoursListener {
    private ActivitySurveyBinding binding;
    /**
     * Last status reported by the hosted fragment. It stays null until the first onStatusReceived
     * call, so leaving earlier returns a null extra.
     */
    private ResponseWorkingHoursStatus workingHoursStatus;

    @Override
    public void onDismissed() {

    }

    @Override
    public void onStatusReceived(ResponseWorkingHoursStatus status) {
        workingHoursStatus = status;
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The caller reads this under the same key the detail screens use, so it can treat both
        // result sources alike.
        returnIntent.putExtra("working_hours_status", workingHoursStatus);
        // The result is RESULT_OK on every exit, whether or not the status changed while this
        // screen was open.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Passing this as the listener is what routes the fragment's status updates into
        // onStatusReceived.
        WorkingHoursFragment fragment = WorkingHoursFragment.newInstance(true, this, true);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(binding.container.getId(), fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so it returns the same result as the system
            // back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the binding's toolbar as the action bar, with a localized title from SessionStore
     * and an up arrow tinted with the accent color. It does nothing when no action bar results.
     */
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(SessionStore.getText("SCHEDULE_REGISTRY"));
            Drawable upArrow = getResources().getDrawable(2131231384);
            upArrow.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
        }
    }
}
