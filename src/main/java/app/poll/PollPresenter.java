/*
 * Drives the poll editor screen through PollView. It fills the form from a restored Poll or shows
 * a blank one, keeps between two and eight option rows, checks the deadline window, and builds a
 * new Poll on submit. The stored poll is set only by restoreState, so restoreState must run before
 * loadPoll for an edit to appear. hasUnsavedChanges compares the form with that poll, or treats
 * any entry as unsaved when there is none. Option rows are read from the view's container on each
 * call, and the presenter keeps no copy of them.
 */
package app.poll;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.PollOptions;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import poll.ui.PollOptionRow;

public class PollPresenter implements PollAction {

    private final PollView view;
    /**
     * These bounds are used by row pruning, loadPoll's add-button check and submit validation; the
     * value 2 matches the AT_LEAST_2_OPTIONS text.
     */
    private final int minOptions = 2;
    private final int maxOptions = 8;

    /**
     * A null poll means a new poll is being created.
     */
    private Poll poll;

    @Override
    public void execute() {
        ArrayList<PollOptionRow> views = view.getOptionViews();

        boolean hasRemoveOption = false;
        boolean hasAddOption = true;

        // Only the first empty row is handled. It blocks adding, and it is removed when more than
        // two rows exist; for example, with 3 rows and row 1 empty, removeOption(1) runs and the
        // loop stops.
        for (int i = 0; i < views.size(); i++) {
            if (TextUtils.isEmpty(views.get(i).getText())) {
                hasAddOption = false;
                if (views.size() > minOptions) {
                    view.removeOption(i);
                    hasRemoveOption = true;
                }
                break;
            }
        }

        // With no empty row and fewer than eight rows, the add button is offered, and a removal
        // also offers it while more than two rows remain. Otherwise save is enabled, as with an
        // empty row among exactly two rows or with eight filled rows.
        if (hasAddOption && views.size() < maxOptions) {
            view.showAddOptionButton();
        } else if (hasRemoveOption && views.size() > minOptions) {
            view.showAddOptionButton();
        } else {
            view.enableSave();
        }
    }

    public void addNewOption() {
        // The row check runs first, then a blank row is appended at the index getOptionCount
        // returns, and saving is enabled again.
        this.execute();
        view.setOption(view.getOptionCount(), null);
        view.enableSave();
    }

    public void showDeadlinePicker() {
        view.showKeyboard();
    }

    public PollPresenter(PollView view) {
        this.view = view;
    }

    public void loadPoll() {
        if (poll != null) {
            view.setDeadline(DateUtils.parseDate(poll.getDate_to()));
            // Stored options go to 1-based indexes, so three options fill indexes 1, 2 and 3.
            for (int i = 0; i < poll.getOptions().size(); i++) {
                view.setOption(i + 1, poll.getOptions().get(i));
            }
            if (poll.getOptions().size() < maxOptions) {
                view.showAddOptionButton();
            }
            // After filling the form, every row shows its action button.
            refreshOptionViews();
        } else {
            view.showNewPollForm();
        }
    }

    public boolean hasPoll() {
        return this.poll != null;
    }

    public void restoreState(Bundle state) {
        if (state != null && state.containsKey("poll")) {
            this.poll = (Poll) state.getSerializable("poll");;
        }
    }

    private boolean hasData() {
        // Either a chosen deadline or at least one option counts as entered data.
        boolean hasOptions = view.getOptions().size() > 0;
        boolean hasDate = view.getDeadline() != null;

        if (hasDate) {
            return true;
        }

        return hasOptions;
    }

    public void resetOptionState() {
        for (int i = 0; i < view.getOptionsContainer().getChildCount(); i++) {
            View option = view.getOptionsContainer().getChildAt(i);

            if (option instanceof PollOptionRow) {
                ((PollOptionRow) option).focusInput();
            }
        }
    }

    /**
     * Titles follow child position, not row count: a non-row child at index 0 gives the first row
     * the title 2.
     */
    public void renumberOptions() {
        for (int i = 0; i < view.getOptionsContainer().getChildCount(); i++) {
            View option = view.getOptionsContainer().getChildAt(i);

            if (option instanceof PollOptionRow) {
                ((PollOptionRow) option).setTitle(i + 1);
            }
        }
    }

    public void submit() {
        ArrayList<PollOptions> options = view.getOptions();
        Date deadline = view.getDeadline();
        String validationMessages = buildValidationMessage(options, deadline);

        // An empty message means both checks passed. Otherwise the alert title joins the two texts
        // with a blank line, and the body lists each failed check.
        if (validationMessages.length() == 0) {
            Poll updatedPoll = buildPoll(options, deadline);
            view.submitPoll(updatedPoll);
            return;
        }

        String message = SessionStore.getText("FORM_ERROR_MSG") + "\n\n"
                + SessionStore.getText("ERROR");
        view.showAlert(message, validationMessages);
    }

    public void refreshOptionViews() {
        for (int i = 0; i < view.getOptionsContainer().getChildCount(); i++) {
            View option = view.getOptionsContainer().getChildAt(i);

            if (option instanceof PollOptionRow) {
                ((PollOptionRow) option).showActionButton();
            }
        }
    }

    private String buildValidationMessage(ArrayList<PollOptions> options, Date deadline) {
        StringBuilder alert = new StringBuilder();

        // Each failed rule adds one bulleted line, so fewer than two options and no deadline give
        // two lines.
        if (options.size() < minOptions) {
            alert.append("• ");
            alert.append(SessionStore.getText("AT_LEAST_2_OPTIONS"));
            alert.append("\n");
        }

        if (deadline == null) {
            alert.append("• ");
            alert.append(SessionStore.getText("DEADLINE_MANDATORY"));
            alert.append("\n");
        }

        return alert.toString();
    }

    private Poll buildPoll(ArrayList<PollOptions> newOptions, Date updatedDeadline) {
        Poll updatedPoll = new Poll();
        // The deadline is stored as UTC text through formatUtc, and the options are appended in
        // list order.
        updatedPoll.setDate_to(DateUtils.formatUtc(updatedDeadline));
        for (PollOptions option : newOptions) {
            updatedPoll.getOptions().add(option);
        }

        return updatedPoll;
    }

    public boolean hasUnsavedChanges() {
        if (!hasData()) {
            return false;
        } else if (poll != null) {
            return hasChanges();
        } else {
            return true;
        }
    }

    private boolean hasChanges() {
        ArrayList<PollOptions> options = view.getOptions();
        if (poll == null) {
            return false;
        }
        boolean changedOptions = false;
        // Options count as changed if the counts differ or any text differs at the same index. A
        // deadline whose "yyyy-MM-dd HH:mm:ss" text differs from date_to returns true at once.
        if (poll.getOptions().size() != options.size()) {
            changedOptions = true;
        } else {
            for (int i = 0; i < options.size(); i++) {
                if (!poll.getOptions().get(i).getText().equals(options.get(i).getText())) {
                    changedOptions = true;
                }
            }
        }

        String dateSer = DateUtils.format2(view.getDeadline(), "yyyy-MM-dd HH:mm:ss");
        if (!poll.getDate_to().equals(dateSer)) {
            return true;
        }
        return changedOptions;
    }

    public void setDeadlineChecked(Date selectedDeadline) {

        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        // The accepted window runs from 59 minutes after now to 7 days after now, both ends
        // included because before and after are strict. At 10:00, a choice of 10:58 gets the
        // POLL_AT_LEAST_1H alert, while 10:59 is set.
        instance.add(Calendar.MINUTE, 60 - 1);

        Date min = instance.getTime();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTime(new Date());
        instance2.add(Calendar.DATE, 7);

        Date max = instance2.getTime();

        if (selectedDeadline.before(min)) {
            view.showAlert(
                    SessionStore.getText("ERROR"),
                    SessionStore.getText("POLL_AT_LEAST_1H"));
            return;
        }
        if (selectedDeadline.after(max)) {
            view.showAlert(
                    SessionStore.getText("ERROR"),
                    SessionStore.getText("POLL_LESS_THAN_7DAYS"));
            return;
        }
        // This line is reached only for a deadline inside the window.
        view.setDeadline(selectedDeadline);
    }
}
