/*
 * Shows vote results. For each poll option it adds a PollOptionView bound with that option, the
 * total of all votes, whether the option ties the highest count, and the showVotes flag.
 */
package poll.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.PollOptions;

import java.util.Collections;
import java.util.Comparator;

import app.poll2.PollOptionView;

import app.binding.PollContainerBinding;

public class PollResultsView extends LinearLayout {

    Context context;

    private Poll poll;

    /**
     * Whether correct option should be displayed.
     */
    private boolean showVotes;

    private PollContainerBinding binding;

    public PollResultsView(Context context, Poll poll, boolean showVotes) {
        super(context);
        this.context = context;
        this.poll = poll;
        this.showVotes = showVotes;
        buildResults();
    }

    /**
     * Builds the views needed to display votes results.
     */
    private void buildResults() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = PollContainerBinding.inflate(inflater, this, true);

        // Null or empty options build nothing, which also keeps Collections.max from failing on an
        // empty list.
        if (poll.getOptions() != null && poll.getOptions().size() > 0) {
            PollOptions maxVoted = Collections.max(poll.getOptions(), new VotesComparator());

            int votes = 0;
            for (PollOptions option : poll.getOptions()) {
                // Summed into an int; with votes 5, 5 and 2, the total passed to each view is 12.
                votes += option.getVotes();
            }
            for (PollOptions option : poll.getOptions()) {
                // Highlight compares counts, not identity, so every option tied for the maximum is
                // highlighted, e.g. votes 5, 5 and 2 highlight the first two.
                boolean highlight = (option.getVotes() == maxVoted.getVotes());
                PollOptionView optionView = new PollOptionView(context);
                optionView.bind(option, votes, highlight, showVotes);

                binding.optionsContainer.addView(optionView);
            }
        }
    }

    /**
     * Orders options by ascending getVotes, with equal counts comparing as 0.
     */
    public static class VotesComparator implements Comparator<PollOptions> {

        @Override
        public int compare(PollOptions e1, PollOptions e2) {
            return compareVotes(e1, e2);
        }

        public int compareVotes(PollOptions e1, PollOptions e2) {
            if (e1.getVotes() < e2.getVotes()) {
                return -1;
            } else if (e1.getVotes() == e2.getVotes()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
