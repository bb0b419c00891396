/*
 * Shared by both sides: the fragment calls the lifecycle and action methods, while the interactor
 * reports progress, errors, new wall data and join success back.
 */
package app.meetingroom.wall;

import android.os.Bundle;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.response.ResponseMeetinRoomWall;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface MeetingRoomWallPresenter
{
    void initView();

    void showProgress(String message);

    void loadArguments(Bundle arguments);

    void refreshList();

    void loadRooms();

    void errorService(HappyException exception);

    void joinRoom(MeetingRoom room);

    void finishLoading();

    void onWallLoaded(ResponseMeetinRoomWall wall);

    void openRoom(MeetingRoom room);
}
