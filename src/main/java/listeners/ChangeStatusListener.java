package listeners;

import com.valtevel.brasarex.beans.Coworker;

/** Told what happens in a member picker row (AddMemberViewer): adds, removals, limits and taps. */
public interface ChangeStatusListener {
    void onCoworkerAdded();

    void onCoworkerClicked(Coworker coworker);

    /** A removal brought the count down to the picker's limit. */
    void onLimitReached();

    /** A removal was refused: the count is at the limit already. */
    void onRemoveDenied();

    /** A member cell, or the add cell (null), was tapped. */
    void onMemberSelected(Coworker coworker);

    void onInviteRequested();
}
