/*
 * Holds an icon resource id and a vote count for one result row.
 */
package app.poll2;

public class VoteOption {
    int iconResId;

    public VoteOption(int iconResId, int votes) {
        this.iconResId = iconResId;
        this.votes = votes;
    }

    int votes;

    public int getVotes() {
        return votes;
    }
}
