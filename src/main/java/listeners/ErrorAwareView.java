package listeners;

import com.valtevel.brasarex.beans.Coworker;

/**
 * The new group's screen as the listener of its member picker (AddMemberViewer), in the screen's
 * own terms: a tapped member is removed from the group, a refused removal shows its error, a
 * tapped invitation adds that member. The picker's other calls leave the screen as it is.
 */
public interface ErrorAwareView extends ChangeStatusListener {

    void showRemoveCoworkerError();

    void onSaveDone();

    void clearSelection();

    void onCoworkerRemoved(Coworker coworker);

    void onCoworkerAdded(Coworker coworker);

    void hideProgress2();

    @Override
    default void onRemoveDenied() {
        showRemoveCoworkerError();
    }

    @Override
    default void onCoworkerClicked(Coworker coworker) {
        onCoworkerRemoved(coworker);
    }

    @Override
    default void onMemberSelected(Coworker coworker) {
        if (coworker != null) {
            onCoworkerAdded(coworker);
        }
    }

    @Override
    default void onCoworkerAdded() {
    }

    @Override
    default void onLimitReached() {
        clearSelection();
    }

    @Override
    default void onInviteRequested() {
        hideProgress2();
    }
}
