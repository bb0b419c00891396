/*
 * Connects the selector activity with its model. It keeps the last loaded room list and the
 * current search text, and rebuilds the adapter's content from both whenever either changes.
 * start() attaches listeners and triggers the load, and the list comes back through setRoomList. A
 * clicked room either finishes the screen at once, shows a warning, or asks for confirmation.
 * After confirmation the model sends the join, and an ok response leads to onRoomSelected.
 */
package com.valtevel.brasarex.ui.personal_groups.selector_meeting_room;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.response.ResponseInfoList;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.meetingroom2.MeetingRoomAdapter;

import java.util.ArrayList;

import meetingroom.MeetingRoomDataSource;
import meetingroom.SelectorMeetingRoomPresenterContract;
import meetingroom.SelectorMeetingRoomView;

class SelectorMeetingRoomPresenter implements SelectorMeetingRoomPresenterContract {

    private final SelectorMeetingRoomView view;
    private final MeetingRoomDataSource model;
    /**
     * An empty value means no filter, so the first load shows every area.
     */
    private CharSequence searchText = "";
    /**
     * Null until the first load arrives; until then an empty list is shown.
     */
    private ResponseInfoList roomList;
    /**
     * Created on the first refresh and reused afterwards, with only its areas replaced.
     */
    private MeetingRoomAdapter adapter;

    public SelectorMeetingRoomPresenter(SelectorMeetingRoomView view) {
        this.view = view;
        this.model = new SelectorMeetingRoomModel(view.getContext());
        this.model.setPresenter(this);
    }

    // Keeps the rooms whose name, or the name of one of their users, contains the search text
    private ArrayList filterAreas(ArrayList<CompanyArea> groups) {
        ArrayList<CompanyArea> toReturn = new ArrayList<>();

        for (CompanyArea area : groups) {
            // Matches go into a fresh area that carries only the name and icon, leaving the
            // original area's room list in roomList untouched.
            CompanyArea areaFiltered = new CompanyArea();
            areaFiltered.setName(area.getName());
            areaFiltered.setIcon(area.getIcon());

            ArrayList<MeetingRoom> subgrupos = new ArrayList<>();
            for (MeetingRoom room : area.getMeetingRoomList()) {
                // Case-sensitive substring match; e.g. "Sal" matches "Sala 2" but not "sala 2".
                if(room.getName().contains(searchText)){
                    subgrupos.add(room);
                }else {
                    boolean found = false;
                    for (Coworker coworker : room.getUsers()) {
                        if (coworker.getName().contains(searchText)) {
                            found = true;
                            break;
                        }
                    }
                    if(found)
                        subgrupos.add(room);
                }
            }

            // Areas with no match are dropped; e.g. 5 areas with matches in only 2 leave 2 groups.
            if (!subgrupos.isEmpty()) {
                areaFiltered.getMeetingRoomList().addAll(subgrupos);
                toReturn.add(areaFiltered);
            }
        }

        return toReturn;
    }

    private void refreshList() {
        ArrayList<CompanyArea> toShow = getAreasToShow();
        // The first refresh creates the adapter and attaches it; later ones only swap the areas.
        if (adapter == null) {
            adapter = new MeetingRoomAdapter(toShow);
            view.setAdapter(adapter);
        } else
            adapter.setAreas(toShow);
        // Every shown group is expanded after each refresh, filtered or not.
        view.expandGroups(toShow.size());
    }

    private ArrayList<CompanyArea> getAreasToShow() {
        if (roomList == null)
            return new ArrayList<>();
        // The unfiltered case copies the groups into a new list instead of handing roomList's own
        // list to the adapter.
        return TextUtils.isEmpty(searchText) ? new ArrayList(roomList.getGroups()) : filterAreas(roomList.getGroups());
    }

    @Override
    public void start() {
        // Listeners are in place before loading begins; the result comes back later through
        // setRoomList.
        view.setChildClickListener();
        view.setupListeners();
        model.loadMeetingRooms();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void onRoomSelected(MeetingRoom room) {
        view.finishWithResult(room);
    }

    @Override
    public void setRoomList(ResponseInfoList list) {
        this.roomList = list;
        refreshList();
    }

    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        // Positions refer to the adapter's current, possibly filtered, list and not to roomList.
        MeetingRoom clicked = (MeetingRoom) adapter.getChild(groupPosition, childPosition);
        // A room that already has join data is returned without a join request. A closed room only
        // gets a warning. Any other room needs confirmation first.
        if (!TextUtils.isEmpty(clicked.getJoinData())) {
            view.finishWithResult(clicked);
        }else if (clicked.isClosed()) {
            view.showWarning(SessionStore.getText("WARNING"), SessionStore.getText("MEETING_ROOM_ERROR_ENTER_CLOSE_DOOR"));
        } else {
            // The room name is put into the localized confirm text.
            view.showConfirmEnterDialog(CommonUtils.replacePlaceholderX(SessionStore.getText("MEETING_ROOM_CONFIRM_ENTER"), clicked.getName()), clicked);
        }
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void joinRoom(MeetingRoom room) {
        model.joinMeetingRoom(room);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void filterRooms(String query, boolean expand) {
        // Only the search text changes; refreshList filters the stored roomList again, so nothing
        // is reloaded from the server.
        searchText = query;
        refreshList();
    }
}
