/*
 * Callbacks a room-detail screen implements: loading, retry, error and empty states, room and
 * member display, and dialogs for renaming, confirming and closing.
 */
package app.meetingroom;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;

import java.util.ArrayList;

public interface MeetingDetailView {
    void showLoading();
    void hideLoading();
    void showRetry();
    void showError(String message);
    void showRoomDetail(MeetingRoom room);
    void showCoworker(Coworker coworker);
    void showEmptyList();
    /**
     * Takes a raw ArrayList of members plus a flag saying whether the list is an update.
     */
    void showMembers(ArrayList users, boolean update);
    void showSuccess();
    void showWarning();
    void showProgress();
    void showMessage(String message);
    void showRename(String roomId, String title);
    void showConfirm(String message, String title);
    void showMember(String userId, MeetingRoom room);
    void showCloseDialog();
    void close();
}
