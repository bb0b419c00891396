/*
 * Hosts the detail screen of one evaluation period. onCreate inflates the binding, gives the
 * recycler view a linear layout and builds a DetailPeriodPresenter from the launching intent; from
 * then on the presenter drives this activity through the EvaluationDetailView callbacks. The
 * presenter decides the toolbar colors, which menu items are visible and whether the add-notes
 * button shows, and it supplies the list adapter. Menu items exist only after
 * onPrepareOptionsMenu, so the visibility setters invalidate the menu until then. A tapped block
 * opens DetailBlockActivity, and its result is passed back to the presenter.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.ui.profile.evaluations.block_detail.DetailBlockActivity;
import com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes.AddNotesActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.binding.DetailPeriodBinding;
import app.dialogs.DialogHelper;
import app.evaluation.EvaluationAdapter;
import app.evaluation.EvaluationDetailView;
import app.evaluation.EvaluationView;
import app.files2.FileOpener;

import androidx.core.content.res.ResourcesCompat;

public class DetailPeriodActivity extends BaseActivity implements EvaluationDetailView {

    /**
     * Created in onCreate. Every menu, button and result handler reads the current period through
     * it, so none of them may run before onCreate.
     */
    private EvaluationView presenter;

    /**
     * Set in onPrepareOptionsMenu and null until the menu is first prepared, which setEditable and
     * setLoading check for.
     */
    private MenuItem infoMenuItem;
    private MenuItem cancelMenuItem;
    private DetailPeriodBinding binding52;

    private void openAddNotes() {
        Intent intent = new Intent(this, AddNotesActivity.class);
        // The button gets this listener only from bindPeriod, which runs with a non-null period,
        // so a period is normally available here.
        intent.putExtra("user_period_complete", this.presenter.getEvaluation());
        startActivity(intent);
    }

    private void onBlockDetailResult(ActivityResult result) {
        // Only result code 140 is read; any other code leaves the list as it was.
        if (result.getResultCode() == 140) {
            Intent data = result.getData();
            if (data != null) {
                UserPeriodComplete userPeriodComplete = (UserPeriodComplete) data.getSerializableExtra("user_period_complete");
                PeriodBlock periodBlock = (PeriodBlock) data.getSerializableExtra("period_block");
                boolean validate = data.getBooleanExtra("action_save_answers", false);
                // The warning appears only when the block screen asked to validate saved answers
                // and the returned block did not reach its expected value. The returned period is
                // shown either way.
                if (validate && periodBlock != null && !periodBlock.reachExpectedValue()) {
                    DialogHelper.showMessage(this, SessionStore.getText("INFO"), SessionStore.getText("EXPECTED_VALUE_NOT_REACHED"));
                }
                presenter.showEvaluation(userPeriodComplete);
            }
        }
    }

    /**
     * Runs on every resume so the tinted indicator is applied again. It does nothing when there is
     * no support action bar; showTabPosition normally installs the toolbar during onCreate, before
     * the first resume.
     */
    private void setupBackIcon() {
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            // SRC_ATOP keeps the icon's shape but paints it in the white_100 color. If the
            // drawable can't be loaded, the default up indicator stays.
            Drawable backIcon = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (backIcon != null) {
                backIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionbar.setHomeAsUpIndicator(backIcon);
            }
        }
    }

    private void onAddNotesClick(View view) {
        this.openAddNotes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding52 = DetailPeriodBinding.inflate(this.getLayoutInflater());
        this.setContentView(binding52.getRoot());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        binding52.recyclerView.setLayoutManager(layoutManager);
        // This must come after the binding is set. The constructor reads the intent, calls
        // showTabPosition on the toolbar and may bind a cached period to the recycler view
        // straight away.
        this.presenter = new DetailPeriodPresenter(this, this.getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_period, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        // Both item fields are set before the presenter recomputes their visibility, so
        // setEditable and setLoading change the items directly instead of invalidating again.
        infoMenuItem = menu.findItem(R.id.action_info);
        infoMenuItem.getIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        cancelMenuItem = menu.findItem(R.id.action_cancel);
        cancelMenuItem.getIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        presenter.showSavedMessage();
        presenter.showNoConnection();
        return result;
    }

    @Override
    public void onBackPressed() {
        // Reports result code 141, with no data, to the launching screen. The presenter's
        // showEmptyState leaves the screen through this same path.
        this.setResult(141);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupBackIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            // Opens the period's help document in whatever app handles the URL. The item is
            // visible only when that URL is non-empty, through showSavedMessage and setEditable.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(presenter.getEvaluation().getHelpDocumentUrl())));
        } else if (item.getItemId() == R.id.action_cancel) {
            // The cancel item reloads nothing itself. refreshList opens the comment dialog with
            // the presenter as its listener.
            presenter.refreshList();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLoading(boolean status) {
        // Despite its name, this only toggles the cancel item; showNoConnection decides the value.
        // Once the menu is prepared the item shows the change itself; invalidating from
        // onPrepareOptionsMenu, which calls this, would prepare the menu again without end.
        if (cancelMenuItem != null) {
            cancelMenuItem.setVisible(status);
        } else {
            this.invalidateOptionsMenu();
        }
    }

    @Override
    public void setAdapter(EvaluationAdapter adapter) {
        binding52.recyclerView.setAdapter(adapter);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, which PeriodDetailModel stores, so the model's context
        // is not this activity.
        return getApplicationContext();
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    @Override
    public void setEditable(boolean status) {
        // Toggles the info item, not any editing state. showSavedMessage passes true only when the
        // period has a help document URL.
        if (infoMenuItem != null) {
            infoMenuItem.setVisible(status);
        } else {
            invalidateOptionsMenu();
        }
    }

    @Override
    public void showAlert(String title, String body) {
        // Request callbacks can arrive after the user has left the screen, and a dialog needs a
        // live window, so the alert is skipped once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessage(this, title, body);
        }
    }

    @Override
    public void showAttachment(String fileName, Uri uri) {
        new FileOpener(this).openUri(fileName, uri);
    }

    @Override
    public void showMessage(String message) {
        // The presenter's startLoading ends up here: the text becomes the loading dialog's
        // message, and finishLoading hides the dialog again.
        this.setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showTabPosition(int originType) {
        // The toolbar becomes the action bar here rather than in onCreate, so later
        // getSupportActionBar calls depend on this having run.
        setSupportActionBar(binding52.toolbar);
        String title = SessionStore.getText("DETAIL");
        // Origin type 206 gets profile_my_evaluations_p; every other origin type gets
        // profile_evaluations_p.
        int backgroundId = originType == 206 ?
                R.color.profile_my_evaluations_p : R.color.profile_evaluations_p;
        ActionBar actionbar = this.getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + title + "</font>"));
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            // Drop the alpha channel so the action bar gets an opaque color
            String hexColor = String.format("#%06x", (ContextCompat.getColor(this, backgroundId) & 0xFFFFFF));
            // For example, 0x80FF8800 masks to 0xFF8800 and formats as "#ff8800". The status bar,
            // by contrast, gets the raw color with its alpha.
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(hexColor));
            actionbar.setBackgroundDrawable(colorDrawable);
            setStatusBarColor(this.getResources().getColor(backgroundId));
        }
    }

    @Override
    public void setSubmitEnabled(boolean status) {
        // Only origin type 207 outside previous evaluations gets true, from updateAddNotesButton.
        // Each rebind sets the listener again, replacing the previous one.
        if (status) {
            binding52.addNotesButton.setVisibility(View.VISIBLE);
            binding52.addNotesButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.profile_evaluations_p)));
            binding52.addNotesButton.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            binding52.addNotesButton.setOnClickListener(this::onAddNotesClick);
        } else {
            binding52.addNotesButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Despite its name, this launches DetailBlockActivity with the bundle built by
        // openBlockDetail (origin type, block position and the period). The inherited launcher
        // routes the result to onBlockDetailResult.
        Intent intent = new Intent(this, DetailBlockActivity.class);
        intent.putExtras(bundle);
        launcher.launch(intent, result -> onBlockDetailResult((ActivityResult) result));
    }
}
