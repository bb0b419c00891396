/*
 * Decides once, at construction, whether the story's poll shows clickable options or results, and
 * fills in a deadline line. Options appear only when the user has not voted and the deadline is
 * still ahead; otherwise a PollResultsView is shown. A selectable option click opens a confirm
 * dialog whose accept action sends the vote through the presenter. hasCorrectOption, computed in
 * setUp, switches every text between question wording and poll wording.
 */
package poll.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.brasarex.beans.PollOptions;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.Date;

import app.binding.PollContainerBinding;

import post.StoryActionListener;

/**
 * Used to show a given poll, handling cases for no-votes yet and displaying results if user voted or poll has finished.
 */
public class StoryPollView extends LinearLayout {

    Context context;

    /**
     * The story to be shown.
     */
    private Story story;
    /**
     * Only controls whether the options view gets a click listener.
     */
    private boolean selectable;
    private StoryActionListener presenter;

    private PollContainerBinding binding;

    /**
     * Set in setUp before any text getter or vote call reads it.
     */
    private boolean hasCorrectOption;

    public StoryPollView(Context context, Story story, StoryActionListener presenter, boolean selectable) {
        super(context);
        this.context = context;
        this.story = story;
        this.presenter = presenter;
        this.selectable = selectable;
        setUp();
    }

    /**
     * Checks if the current story has any correct option as expected answer.
     */
    private boolean containsCorrectOption() {
        // True if any option is correct; an empty option list gives false.
        boolean hasCorrect = false;
        for (PollOptions opt : story.getPoll().getOptions()) {
            if (opt.isCorrect()) {
                hasCorrect = true;
            }
        }

        return hasCorrect;
    }

    private void onOptionClicked(final View v) {
        // display a confirm dialog
        final PollOptions selectedOption = (PollOptions) v.getTag();
        // context must be a BaseActivity for this cast; the message is the confirm text, a
        // newline, then the option text.
        DialogHelper.showConfirmWithCancel(((BaseActivity) context), getTitleConfirm(), getMsgConfirm().concat("\n").concat(selectedOption.getText()),
                SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), (dialog, which) -> onVoteConfirmed(selectedOption, dialog, which));
    }

    private void setUp() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = PollContainerBinding.inflate(inflater, this, true);

        Date deadline = DateUtils.parseDate(story.getPoll().getDate_to());
        Date now = new Date();

        hasCorrectOption = containsCorrectOption();

        // A deadline equal to now is not after now, so that case shows results.
        if (story.getVoted() == 0 && deadline.after(now)) {
            // user didn't vote, show options if not expired
            View.OnClickListener onClickListener = null;
            if (selectable) {
                // Left null when not selectable, so PollOptionsView attaches no listener.
                onClickListener = this::onOptionClicked;
            }

            // inflate options
            PollOptionsView optionsView = new PollOptionsView(context, story.getPoll(), onClickListener);
            binding.optionsContainer.addView(optionsView);
        } else { // user has voted or poll is expired, show results
            // hasCorrectOption is passed as showVotes.
            PollResultsView resultsView = new PollResultsView(context, story.getPoll(), hasCorrectOption);
            binding.optionsContainer.addView(resultsView);
        }

        binding.optionsContainer.setClickable(false);

        binding.deadlineText.setVisibility(View.VISIBLE);
        // Checked apart from the branch above: a deadline exactly at now shows results, yet it
        // still gets the deadline text rather than the ended text.
        if (deadline.before(now)) {
            binding.deadlineText.setText(getTextEnded());
        } else {
            // Shows the deadline as dd/MM/yyyy HH:mm after the wording from getTextDeadline.
            binding.deadlineText.setText(getTextDeadline().concat(" ").concat(DateUtils.reformatDate(story.getPoll().getDate_to(), "dd/MM/yyyy HH:mm")));
        }
    }

    private void onVoteConfirmed(PollOptions selectedOption, final DialogInterface dialog, int which) {
        // Forwards the story id, the option id, whether the poll has a correct option, and whether
        // this option is correct.
        presenter.votePoll(story.getId(), selectedOption.getId(), hasCorrectOption, selectedOption.isCorrect());
    }

    private String getMsgConfirm() {
        String res;
        // Question wording when a correct option exists, poll wording otherwise; the three getters
        // below follow the same rule.
        if (hasCorrectOption) {
            res = SessionStore.getText("SURE_TO_RESPOND");
        } else {
            res = SessionStore.getText("SURE_TO_VOTE");
        }

        return res;
    }

    private String getTextDeadline() {
        String res;
        if (hasCorrectOption) {
            res = SessionStore.getText("QUESTION_DEADLINE");
        } else {
            res = SessionStore.getText("POLL_DEADLINE");
        }
        return res;
    }

    private String getTextEnded() {
        String res;
        if (hasCorrectOption) {
            res = SessionStore.getText("QUESTION_ENDED");
        } else {
            res = SessionStore.getText("POLL_ENDED");
        }
        return res;
    }

    private String getTitleConfirm() {
        String res;
        if (hasCorrectOption) {
            res = SessionStore.getText("SEND_RESPONSE");
        } else {
            res = SessionStore.getText("SEND_VOTE");
        }
        return res;
    }
}
