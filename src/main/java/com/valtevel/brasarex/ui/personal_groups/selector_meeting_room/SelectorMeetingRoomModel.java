/*
 * Talks to the server for the room selector: it loads the room list, sends the join request, and
 * passes each result to the presenter set through setPresenter. Both requests need the logged-in
 * user's session. Without one, nothing is sent and no progress message appears. Each send first
 * shows a progress message, and the matching success or failure callback closes it through
 * finishLoading. Callbacks that arrive while no presenter is set are dropped.
 */
package com.valtevel.brasarex.ui.personal_groups.selector_meeting_room;

import android.content.Context;
import android.os.Bundle;

import app.requests.JoinRoomRequest;
import app.requests.RoomsRequest;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseInfoList;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.DbHelper;

import meetingroom.MeetingRoomDataSource;
import meetingroom.SelectorMeetingRoomPresenterContract;

class SelectorMeetingRoomModel implements MeetingRoomDataSource, RoomsRequest.RoomsCallback, JoinRoomRequest.Callback {

    private final Context context;
    private SelectorMeetingRoomPresenterContract presenter;
    private final DbHelper appPreferences;

    public SelectorMeetingRoomModel (Context context) {
        this.context = context;
        appPreferences = DbHelper.getInstance(context);
    }

    @Override
    public void onRoomsLoaded(ResponseInfoList list, String message) {
        if(presenter != null){
            presenter.setRoomList(list);
            presenter.finishLoading();
        }
    }

    @Override
    public void setPresenter(SelectorMeetingRoomPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void joinMeetingRoom(MeetingRoom room) {
        // With no logged-in user no URL can be built, so the join is skipped silently.
        ResponseLogin userResponse = getLoginUser();
        if (userResponse != null) {
            String url = UrlBuilder.joinRoomUrl(userResponse.getSessionId(),
                    room.getId(),
                    "",
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            // The room travels in the request bundle under "MeetingRoom", so onJoinResult can get
            // it back without any state kept here.
            Bundle b = new Bundle();
            b.putSerializable("MeetingRoom", room);
            b.putString("user_id", userResponse.getId());

            if(presenter != null){
                presenter.showMessage(SessionStore.getText("PROGRESS_JOIN"));
            }
            // This object is the callback: onJoinResult runs on a response and failureCall runs on
            // an error.
            JoinRoomRequest.send(url, b, this);
        }
    }

    @Override
    public void loadMeetingRooms() {
        ResponseLogin userResponse = getLoginUser();
        if (userResponse != null) {
            String url = UrlBuilder.loadRoomsUrl(userResponse.getSessionId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if(presenter != null){
                presenter.showMessage(SessionStore.getText("LOADING"));
            }
            // The result arrives in onRoomsLoaded, or in failureCall on error.
            RoomsRequest.send(url, this);
        }
    }

    public ResponseLogin getLoginUser() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException warning) {
        if(presenter != null){
            presenter.finishLoading();
            presenter.errorService(warning);
        }
    }

    @Override
    public void onJoinResult(BaseDto response, Bundle b) {
        if(presenter != null){
            if(response.isStatusOk()){
                MeetingRoom room = (MeetingRoom) b.getSerializable("MeetingRoom");
                presenter.onRoomSelected(room);
            }
            presenter.finishLoading();
        }
    }


}
