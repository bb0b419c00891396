package app.poll;

import android.widget.LinearLayout;

import app.mvp.BaseView;

import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.PollOptions;

import java.util.ArrayList;
import java.util.Date;

/**
 * Contract driven by PollPresenter. The raw option lists are cast by the presenter to PollOptions
 * or PollOptionRow.
 */
public interface PollView extends BaseView {
    Date getDeadline();

    /**
     * Entries are read as PollOptions.
     */
    ArrayList getOptions();

    void setOption(int index, PollOptions pollOption);

    void setDeadline(Date date);

    int getOptionCount();

    ArrayList getOptionViews();

    void enableSave();

    void submitPoll(Poll poll);

    LinearLayout getOptionsContainer();

    void showNewPollForm();

    void showAlert(String title, String message);

    void showKeyboard();

    void showAddOptionButton();

    void removeOption(int position);

}
