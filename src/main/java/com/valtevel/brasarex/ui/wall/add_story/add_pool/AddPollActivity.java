/*
 * Lets the user build a poll for a post: a list of option rows, one optional correct answer and a
 * deadline. PollPresenter holds the logic and this activity acts as its PollView. onCreate wires
 * the buttons to the presenter, hands it the intent extras and asks it to load the poll. From then
 * on the presenter drives the screen through the view callbacks: rows set, deadline set, save
 * enabled and alerts. The option rows exist only as children of optionsContainer and are read back
 * from there on each call, so the container is the option list's state.
 */
package com.valtevel.brasarex.ui.wall.add_story.add_pool;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.PollOptions;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.base.BaseActivity;
import app.binding.ActivityAddPollBinding;
import app.dialogs.DialogHelper;
import app.poll.PollPresenter;
import app.poll.PollView;
import poll.ui.PollOptionRow;

/**
 * The poll editor of a new post: its options (2 to 8, one may be marked correct) and its deadline.
 * The poll it was given comes in as "poll"; the saved one goes back as "poll" with RESULT_OK, and
 * a deleted one as RESULT_OK without it.
 */
public class AddPollActivity extends BaseActivity implements PollView {

    private ActivityAddPollBinding binding;
    private PollPresenter presenter;
    /**
     * Null until setDeadline runs; while it is null the picker starts from the present moment.
     */
    private Date deadline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddPollBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(SessionStore.getText("POLL"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.deadlineText.setHint(SessionStore.getText("POLL_DEADLINE"));
        // These listeners read the presenter field when they are clicked, not when they are set,
        // so assigning it a few lines below is enough.
        binding.deadlineText.setOnClickListener(v -> presenter.showDeadlinePicker());
        binding.addOptionButton.setText(SessionStore.getText("ADD_OPTION"));
        binding.addOptionButton.setTextColor(CommonUtils.accentColor);
        binding.addOptionButton.setOnClickListener(v -> presenter.addNewOption());
        binding.saveButton.setText(SessionStore.getText("SAVE_POLL"));
        binding.saveButton.setTextColor(CommonUtils.accentColor);
        binding.saveButton.setOnClickListener(v -> presenter.submit());

        presenter = new PollPresenter(this);
        presenter.restoreState(getIntent().getExtras());
        presenter.loadPoll();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only a poll that already exists can be deleted.
        if (presenter.hasPoll()) {
            // Item id 1 is the id onOptionsItemSelected tests for before asking to confirm the
            // delete.
            menu.add(0, 1, 0, SessionStore.getText("DELETE_POLL"));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            DialogHelper.showConfirmDialog(this, SessionStore.getText("DELETE_POLL"), SessionStore.getText("SURE_TO_DELETE_POLL"),
                    SessionStore.getText("ACCEPT"), (dialog, which) -> {
                        // RESULT_OK with an empty intent and no "poll" extra is how the caller
                        // tells a deletion from a save.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    });
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The toolbar's home arrow also comes through here. With unsaved changes the screen closes
        // only after the user accepts; otherwise the default back handling runs.
        if (presenter.hasUnsavedChanges()) {
            DialogHelper.showConfirmDialog(this, SessionStore.getText("DISCARD_CHANGES"), SessionStore.getText("SURE_TO_EXIT_POLL"),
                    SessionStore.getText("ACCEPT"), (dialog, which) -> finish());
        } else {
            super.onBackPressed();
        }
    }

    private PollOptionRow addRow(PollOptions option) {
        // The number is the row count before this row is added, plus one, so on an empty container
        // the first row gets 1 and the second gets 2.
        PollOptionRow row = new PollOptionRow(this, getOptionCount() + 1, presenter, this::onCorrectOptionChecked);
        binding.optionsContainer.addView(row);
        row.setOption(option);
        return row;
    }

    /**
     * One option at most is the correct answer.
     */
    private void onCorrectOptionChecked(View checked) {
        // Every row except the one just checked is cleared, and the checked row keeps its state.
        for (Object row : getOptionViews()) {
            if (row != checked) {
                ((PollOptionRow) row).setChecked(false);
            }
        }
    }

    @Override
    public Date getDeadline() {
        return deadline;
    }

    @Override
    public ArrayList getOptions() {
        ArrayList<PollOptions> options = new ArrayList<>();
        // Rows whose toOption returns null are left out, so the list can be shorter than the
        // number of rows.
        for (Object row : getOptionViews()) {
            PollOptions option = ((PollOptionRow) row).toOption();
            if (option != null) {
                options.add(option);
            }
        }
        return options;
    }

    @Override
    public void setOption(int index, PollOptions pollOption) {
        // An index at or past the row count appends one row at the end, not at that index: with 2
        // rows, index 2 and index 5 both add a third row.
        if (index >= getOptionCount()) {
            addRow(pollOption);
        } else {
            ((PollOptionRow) getOptionViews().get(index)).setOption(pollOption);
        }
    }

    @Override
    public void setDeadline(Date date) {
        deadline = date;
        // Shown as the localized "DEADLINE" label, a colon, then the date as day/month/year and
        // 24-hour time.
        binding.deadlineText.setText(SessionStore.getText("DEADLINE") + ": " + DateUtils.format2(date, "dd/MM/yyyy HH:mm"));
    }

    @Override
    public int getOptionCount() {
        return getOptionViews().size();
    }

    @Override
    public ArrayList getOptionViews() {
        // Only PollOptionRow children count, so the indexes here are positions among the rows, not
        // among all container children.
        ArrayList<PollOptionRow> rows = new ArrayList<>();
        for (int i = 0; i < binding.optionsContainer.getChildCount(); i++) {
            if (binding.optionsContainer.getChildAt(i) instanceof PollOptionRow) {
                rows.add((PollOptionRow) binding.optionsContainer.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Enabling save also hides the add-option button; showAddOptionButton brings the button back.
     */
    @Override
    public void enableSave() {
        binding.addOptionButton.setVisibility(View.GONE);
        binding.saveButton.setEnabled(true);
    }

    @Override
    public void submitPoll(Poll poll) {
        Intent data = new Intent();
        data.putExtra("poll", poll);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public LinearLayout getOptionsContainer() {
        return binding.optionsContainer;
    }

    /**
     * A new poll starts with two empty rows, which addRow numbers 1 and 2.
     */
    @Override
    public void showNewPollForm() {
        addRow(null).clearText();
        addRow(null).clearText();
    }

    @Override
    public void showAlert(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }

    @Override
    public void showMessage(String message) {
        showAlert("", message);
    }

    /**
     * Picks the deadline: a day, then an hour; the presenter keeps it only within its range.
     */
    @Override
    public void showKeyboard() {
        // The pickers open on the current deadline if there is one, else on the present moment.
        Calendar calendar = Calendar.getInstance();
        if (deadline != null) {
            calendar.setTime(deadline);
        }
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // The picker's month is zero-based, like Calendar's own, so it is set as given. The
            // seconds of the starting moment are kept.
            calendar.set(year, month, day);
            new TimePickerDialog(this, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // The date reaches the presenter only after both pickers have answered. Cancelling
                // either one leaves the stored deadline as it was.
                presenter.setDeadlineChecked(calendar.getTime());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void showAddOptionButton() {
        binding.addOptionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeOption(int position) {
        // removeViewAt takes a child index of the container; the presenter then renumbers the rows
        // that remain.
        binding.optionsContainer.removeViewAt(position);
        presenter.renumberOptions();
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
    public void showLoading(String message) {
        // The message is not shown; only the base activity's loading dialog appears.
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }
}
