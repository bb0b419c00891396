/*
 * Links the fragment to the interactor. It keeps the category from the arguments, the latest wall
 * and one lazily created adapter. Wall data from the cache (loadRooms) or from the network
 * (onWallLoaded) passes through updateAdapter. A row click goes through onItemClicked, which opens
 * an already joined room, asks to confirm joining an open room, or warns that the room is closed.
 */
package app.meetingroom.wall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.response.ResponseMeetinRoomWall;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class MeetingRoomWallPresenterImpl implements MeetingRoomWallPresenter
{
    private Category category;
    private final MeetingRoomWallView view;
    private final MeetingRoomWallInteractor interactor;

    private ResponseMeetinRoomWall wall;
    private MeetingRoomAdapter adapter;
    private CompanyArea companyArea;

    public MeetingRoomWallPresenterImpl(MeetingRoomWallView view)
    {
        this.view = view;
        this.interactor = new MeetingRoomWallInteractorImpl(view.getContext());
        // Gives the interactor a back reference, so its callbacks reach this presenter.
        this.interactor.setPresenter(this);
    }


    private void onItemClicked(Object tag)
    {
        // A tag that is not a MeetingRoom is ignored.
        if( tag instanceof MeetingRoom)
        {
            MeetingRoom room = (MeetingRoom) tag;
            // Non-empty join data opens the chat straight away, with no join request; empty join
            // data needs a confirmed join first.
            if( TextUtils.isEmpty( room.getJoinData() ) )
            {
                if( !room.isClosed() )
                {
                    String message = SessionStore.getText("MEETING_ROOM_CONFIRM_ENTER");
                    // The room name fills the placeholder in the localized text.
                    message = CommonUtils.replacePlaceholderX(message, room.getName());
                    view.confirmJoin(message, room);
                }
                else
                {
                    String message = SessionStore.getText("MEETING_ROOM_ERROR_ENTER_CLOSE_DOOR");
                    view.showDialog( SessionStore.getText("WARNING"), message);
                }
            }
            else
            {
                navigateToRoom(room);
            }
        }
    }

    private void onItemClick(View v)
    {
        Object tag = v.getTag();
        onItemClicked(tag);
    }

    private void navigateToRoom(MeetingRoom room)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("meeting_room", room);
        view.openRoomChat(bundle);
    }

    private void updateAdapter()
    {
        // A null or empty wall leaves the adapter as it is, so an empty reply keeps the old rows
        // on screen.
        if (wall != null && !wall.getMeetingRoomList().isEmpty())
        {
            if (adapter == null)
            {
                // The column width is read only here, so the adapter keeps the value from its
                // creation.
                adapter = new MeetingRoomAdapter( view.getActivity(), wall.getMeetingRoomList(),
                    view.getColumnWidth(),
                    v -> onItemClick(v) );

                view.showAdapter(adapter);
            }
            else
            {
                adapter.setData(wall.getMeetingRoomList());
            }
        }
    }

    @Override
    public void initView()
    {
        view.setupViews();
    }

    @Override
    public void showProgress(String message)
    {
        view.onMessage(message);
    }

    @Override
    public void loadArguments(Bundle arguments)
    {
        if(arguments != null)
        {
            category = (Category) arguments.getSerializable("category");
            companyArea = (CompanyArea) arguments.getSerializable("group");
        }
    }

    @Override
    public void refreshList()
    {
        // The returned cached wall is discarded; fresh data arrives later through onWallLoaded.
        interactor.loadWall(category.getId());
    }

    @Override
    public void loadRooms()
    {
        // Needs loadArguments to have set the category. The cached wall is shown at once.
        wall = interactor.loadWall(category.getId());
        updateAdapter();
    }

    @Override
    public void errorService(HappyException exception)
    {
        view.errorService(exception);
    }

    @Override
    public void joinRoom(MeetingRoom room)
    {
        interactor.joinRoom(room);
    }

    @Override
    public void finishLoading()
    {
        view.finishLoading();
    }

    @Override
    public void onWallLoaded(ResponseMeetinRoomWall wall)
    {
        this.wall = wall;
        updateAdapter();
    }

    @Override
    public void openRoom(MeetingRoom room)
    {
        navigateToRoom(room);
    }
}
