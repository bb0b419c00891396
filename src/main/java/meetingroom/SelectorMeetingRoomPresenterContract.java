/*
 * The data source's setPresenter takes this type. These are therefore the calls a data source can
 * use for room lists, errors and the end of loading.
 */
package meetingroom;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.response.ResponseInfoList;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The meeting room selector's presenter: the screen's actions and the data source's results.
 */
public interface SelectorMeetingRoomPresenterContract {
    void start();

    void showMessage(String message);

    void onRoomSelected(MeetingRoom room);

    void setRoomList(ResponseInfoList list);

    void onChildClick(int groupPosition, int childPosition);

    void errorService(HappyException error);

    void joinRoom(MeetingRoom room);

    void finishLoading();

    void filterRooms(String query, boolean expand);
}
