/*
 * Builds a list of result rows from VoteOption tallies. It inflates the container, finds the
 * highest vote count, and sums all votes. It then adds one PollOptionView per option, passing the
 * total as the bar scale and flagging every option that equals the maximum.
 */
package app.poll2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.binding.PollContainerBinding;

public class PollResultsView extends LinearLayout {
    private PollContainerBinding binding;
    Context context;

    public PollResultsView(Context context, ArrayList<VoteOption> data) {
        super(context);
        this.context = context;

        populate(data);
    }

    /**
     * Orders options by vote count ascending, and returns 0 on ties.
     */
    public class VotesComparator implements Comparator<VoteOption> {
        @Override
        public int compare(VoteOption vo1, VoteOption vo2) {

            if (vo1.getVotes() < vo2.getVotes()) return -1;
            if (vo1.getVotes() == vo2.getVotes()) return 0;
            return 1;
        }
    }

    private void populate(ArrayList<VoteOption> data) {
        binding = PollContainerBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        // Collections.max throws NoSuchElementException on an empty list, so data must hold at
        // least one option.
        VoteOption maxVondoteOption = Collections.max(data, new VotesComparator());
        int voteCount = 0;

        for (int i = 0; i < data.size(); i++) {
            // Example: votes 2, 5, 3 give a total of 10 and a maximum of 5.
            voteCount += data.get(i).votes;
        }

        for (VoteOption option : data) {
            // Comparing counts rather than identity means tied leaders are all highlighted, not
            // just the one max returned.
            boolean isWinner = option.votes == maxVondoteOption.votes;

            PollOptionView optionView = new PollOptionView(context);
            optionView.bindResult(option, option.iconResId, voteCount, isWinner);

            binding.optionsContainer.addView(optionView);
        }
    }
}
