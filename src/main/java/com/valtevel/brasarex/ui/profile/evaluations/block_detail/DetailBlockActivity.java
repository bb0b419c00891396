/*
 * Hosts the block detail screen and carries out the view calls the presenter makes. onCreate sets
 * up the list, creates the presenter, hands it the launch extras through restoreState and then
 * calls init. The toolbar colour, the add button and the legend menu item depend on the origin
 * type and the block. Dragging goes through an ItemTouchHelper bound to the adapter. Leaving
 * either asks for confirmation when the change tracker reports edits, or returns result code 140
 * with the model. Results from the add question screen come back with code 139 and go to the
 * presenter as an add or a replace.
 */
package com.valtevel.brasarex.ui.profile.evaluations.block_detail;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.ui.profile.evaluations.add_question.AddQuestionActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.binding.BlockDetailBinding;

import app.dialogs.DialogHelper;

import blockdetail.BlockDetailListener;
import blockdetail.BlockDetailView;

public class DetailBlockActivity extends BaseActivity implements BlockDetailView {

    private BlockDetailBinding binding;
    private MenuItem menuItem;
    private BlockDetailListener presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BlockDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LinearLayoutManager mlayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(mlayoutManager);
        // The presenter must exist before restoreState, and restoreState must run before init, so
        // the adapter is built on the restored block.
        this.presenter = new BlockDetailPresenter(this);
        Intent it = getIntent();
        // If the intent has no extras, restoreState does nothing and init sets no adapter.
        if (it != null) {
            presenter.restoreState(it.getExtras());
        }
        presenter.init();
    }

    @Override
    public void showDeleteQuestionDialog(BlockQuestion question) {
        DialogHelper.showConfirmWithCancel(this,
                SessionStore.getText("DELETE"),
                SessionStore.getText("DELETE_QUESTION"),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onDeleteQuestionConfirmed(question, dialog, which)
        );
    }

    /**
     * The dialog and button index are not used; confirming only removes the question.
     */
    private void onDeleteQuestionConfirmed(BlockQuestion question, DialogInterface dialog, int which) {
        presenter.removeQuestion(question);
    }

    @Override
    public void setupBlockView(UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock, int originType) {
        // The add button is shown and wired only for origin 207 with an editable block; otherwise
        // it keeps its state from the layout.
        if (originType == 207 && periodBlock.getCanEdit() == 1) {
            binding.addButton.show();
            binding.addButton.setBackgroundTintList(
                    ColorStateList.valueOf(getContext().getResources().getColor(R.color.profile_evaluations_p)));
            binding.addButton.setOnClickListener(this::onAddQuestionClicked);
        }
    }

    private void onAddQuestionClicked(View v) {
        presenter.onAddQuestionRequested();
    }

    @Override
    public void setupToolbar(int originType, String periodBlockName) {
        setSupportActionBar(binding.toolbar);
        int color;
        // Origin 206 gets the "my evaluations" colour and every other origin the general one; the
        // legend dialog uses the same choice.
        if (originType == 206) {
            color = R.color.profile_my_evaluations_p;
        } else {
            color = R.color.profile_evaluations_p;
        }

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + periodBlockName + "</font>"));
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), 2131231384, null);

            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                supportActionBar.setHomeAsUpIndicator(upArrow);
            }

            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            // Masking drops the alpha before formatting six hex digits, so the bar is always
            // opaque. Example: 0x80FF0000 becomes "#ff0000".
            String hexColor = String.format("#%06x", ContextCompat.getColor(this, color) & 0xffffff);
            supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));

            setStatusBarColor(getResources().getColor(color));
        }
    }

    @Override
    public void setAdapter(BlockQuestionAdapter adapter) {
        // The touch helper's callback wraps the adapter, so drags reach onItemMoved,
        // onItemSelected and onItemCleared.
        BlockQuestionTouchCallback callback = new BlockQuestionTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // With edits, a confirmation dialog opens; confirming leaves through the base class back
        // handling rather than finishWithResult.
        if (presenter.getChangeTracker().hasUnsavedChanges()) {
            DialogHelper.showConfirmWithCancel(this,
                    CommonUtils.replacePlaceholderX(SessionStore.getText("SURE_TO_EXIT_BLOCK"), presenter.getPeriodBlock().getTitle()),
                    SessionStore.getText("EXIT_BLOCK_MSG"),
                    SessionStore.getText("EXIT"),
                    SessionStore.getText("CANCEL"),
                    (dialog, which) -> onExitConfirmed(dialog, which)
            );
        } else {
            // Nothing changed, so the model is returned with the save flag false.
            finishWithResult(false);
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    @Override
    public void finishWithResult(boolean savedAnswers) {
        Intent result = new Intent();
        result.putExtra("user_period_complete", presenter.getUserPeriodComplete());
        result.putExtra("period_block", presenter.getPeriodBlock());
        result.putExtra("action_save_answers", savedAnswers);
        // The caller gets result code 140 with the current model, the block and whether answers
        // were saved.
        setResult(140, result);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_type) {
            int color = presenter.getOriginType() == 206 ? getResources().getColor(R.color.profile_my_evaluations_p) : getResources().getColor(R.color.profile_evaluations_p);
            DialogHelper.showLegendDialog(this, SessionStore.getText("CAPTION"), presenter.getColorOptions(), color);
        }
        // Still passed to the base class, so items other than the legend are handled there.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        // Stored first because presenter.updateMenu calls back into setMenuVisible, which uses
        // this item.
        menuItem = menu.findItem(R.id.menu_type);
        menuItem.getIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        presenter.updateMenu();
        return result;
    }

    @Override
    public void setMenuVisible(boolean visible) {
        // Called from onPrepareOptionsMenu: the item shows the change itself (invalidating the
        // menu here would prepare it again without end).
        menuItem.setVisible(visible);
    }

    @Override
    public void openAddQuestion(Bundle bundle) {
        Intent it = new Intent(this, AddQuestionActivity.class);
        it.putExtras(bundle);
        // The result goes to onAddQuestionResult through the launcher.
        launcher.launch(it, (r) -> onAddQuestionResult((ActivityResult) r));
    }

    private void onAddQuestionResult(ActivityResult result) {
        // Only result code 139 with data is used; any other result leaves the block as it is.
        if (result.getResultCode() == 139 && result.getData() != null) {
            BlockQuestion question = (BlockQuestion) result.getData().getSerializableExtra("block_question");

            // A missing is_new_question flag counts as false, so the question replaces the one
            // with the same id instead of being appended.
            if (result.getData().getBooleanExtra("is_new_question", false)) {
                presenter.addQuestion(question);
            } else {
                presenter.replaceQuestion(question);
            }
        }
    }

    /** ##########################################
     *              Shared
     * ########################################## */
    @Override
    public void showToast(String message){
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        // The message is set before the dialog opens, so the dialog shows it from the start.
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

    @Override
    public Activity getActivity() {
        // The activity itself, which the presenter passes to the adapter and onCreate passes to
        // the layout manager.
        return this;
    }

    @Override
    public Context getContext() {
        // The application context, used for toasts, for colour lookups in setupBlockView and by
        // the presenter to build the repository.
        return getApplicationContext();
    }


}
