package app.members;

import com.valtevel.brasarex.beans.Coworker;

/**
 * What an event card hears from its member viewer (AddMemberViewer), in the card's own terms;
 * the viewer's callbacks (listeners.ChangeStatusListener) reach them through the defaults below.
 */
public interface ChangeStatusListener extends listeners.ChangeStatusListener {

    void onCounterClick();

    void onShowMoreClick();

    void onCoworkerRemoved(Coworker coworker);

    void onCoworkerClick(Coworker coworker);

    void onAddClick();

    void onStatusChanged();

    @Override
    default void onCoworkerAdded() {
        onStatusChanged();
    }

    @Override
    default void onCoworkerClicked(Coworker coworker) {
        onCoworkerClick(coworker);
    }

    @Override
    default void onLimitReached() {
        onStatusChanged();
    }

    @Override
    default void onRemoveDenied() {
        onStatusChanged();
    }

    /** A member cell opens that member; the add cell (null) adds members. */
    @Override
    default void onMemberSelected(Coworker coworker) {
        if (coworker == null) {
            onAddClick();
        } else {
            onCoworkerClick(coworker);
        }
    }

    /** The invite button shows the members beyond those listed. */
    @Override
    default void onInviteRequested() {
        onShowMoreClick();
    }
}
