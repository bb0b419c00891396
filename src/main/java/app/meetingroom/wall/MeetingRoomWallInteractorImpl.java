/*
 * Loads a category's wall cache-first. loadWall returns the cached JSON parsed at once and sends a
 * network request. The reply comes back in onCacheResponse, where it is stored and pushed to the
 * presenter only if it differs from the cached text. joinRoom sends a join request; on an OK
 * status, onJoinResult deletes the user's outgoing-message cache for that room and asks the
 * presenter to open it. Every callback does nothing while no presenter is set.
 */
package app.meetingroom.wall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseMeetinRoomWall;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.requests.JoinRoomRequest;
import app.requests.LoadWallRequest;

public class MeetingRoomWallInteractorImpl implements MeetingRoomWallInteractor,
    LoadWallRequest.Callback, JoinRoomRequest.Callback
{
    /**
     * Null until setPresenter is called; each callback checks it before use.
     */
    private MeetingRoomWallPresenter presenter;

    private final Context context;

    private final DbHelper dataStore;

    public MeetingRoomWallInteractorImpl(Context context)
    {
        this.context = context;
        this.dataStore = DbHelper.getInstance(context);
    }

    @Override
    public void onCacheResponse(ResponseMeetinRoomWall wall, Bundle params, String json)
    {
        if( presenter != null)
        {
            // only store and show the wall when it differs from the cached copy
            String sameData = params.getString("cache");
            ResponseLogin loginResponse = getLoginUser();
            // The comparison is on exact JSON text. If no user is logged in, the reply is neither
            // cached nor shown, though loading still finishes.
            if(!json.equals(sameData) && loginResponse != null)
            {
                String category = params.getString("category");
                // The key is built from the same category and user id as in loadWall, so the next
                // loadWall reads this reply.
                String key = CacheKeys.meetingRoomWallKey(category, loginResponse.getId());

                dataStore.putValue(key, json);

                presenter.onWallLoaded(wall);
            }
            // Runs even when the data is unchanged, so the spinner always stops.
            presenter.finishLoading();
        }
    }

    public ResponseLogin getLoginUser()
    {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void joinRoom(MeetingRoom room)
    {
        ResponseLogin loginResponse = getLoginUser();
        if(loginResponse != null)
        {
            String sessionId = loginResponse.getSessionId();
            String wsUrl = UrlBuilder.joinRoomUrl(sessionId, room.getId(), "",
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context));

            Bundle params = new Bundle();
            // The room and user id travel in the params, so onJoinResult can rebuild the cache key
            // without keeping state here.
            params.putSerializable("MeetingRoom", room);
            params.putString("user_id", loginResponse.getId());

            if(presenter != null)
            {
                presenter.showProgress( SessionStore.getText("PROGRESS_JOIN") );
            }
            // With no logged-in user the method does nothing: no progress message and no request.
            JoinRoomRequest.send(wsUrl, params, this);
        }
    }

    @Override
    public ResponseMeetinRoomWall loadWall(String category)
    {
        ResponseLogin loginResponse = getLoginUser();
        if(loginResponse != null)
        {
            String key = CacheKeys.meetingRoomWallKey(category, loginResponse.getId());
            String json = dataStore.getValue(key);

            ResponseMeetinRoomWall wall = null;
            try
            {
                wall = JsonResponseParser.parseMeetingRoomWall(json);
            }
            catch(HappyException e)
            {
                Logger.error("MeetingRoomWallInteractor", "json parse", e);
            }

            String sessionId = loginResponse.getSessionId();
            String wsUrl = UrlBuilder.wallUrl(sessionId, category,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context) );

            Bundle params = new Bundle();
            // The cached text travels with the request so onCacheResponse can tell whether the
            // reply changed anything.
            params.putString("cache", json);
            params.putString("category", category);
            if(presenter != null)
            {
                // The progress message appears only when there is no cached copy; with a cache,
                // the old wall stays visible without a dialog.
                if(TextUtils.isEmpty(json))
                {
                    presenter.showProgress( SessionStore.getText("LOADING") );
                }
            }
            LoadWallRequest.send(wsUrl, params, this);
            // Returns the cached wall before the network reply arrives.
            return wall;
        }
        // With no logged-in user, null is returned and no request is sent.
        return null;
    }

    @Override
    public void setPresenter(MeetingRoomWallPresenter presenter)
    {
        this.presenter = presenter;
    }


    @Override
    public void failureCall(HappyException exception)
    {
        if( presenter != null )
        {
            presenter.errorService(exception);
            presenter.finishLoading();
        }
    }

    @Override
    public void onJoinResult(BaseDto dto, Bundle params)
    {
        if( presenter != null )
        {
            // On a status that is not OK, the room is not opened and only loading is finished.
            if(dto.isStatusOk())
            {
                MeetingRoom room = (MeetingRoom) params.getSerializable("MeetingRoom");
                String userId = params.getString("user_id");
                String key = CacheKeys.meetingRoomMessagesOutKey(userId, room.getId());
                // The outgoing-message cache for this user and room is cleared before the chat
                // opens.
                dataStore.deleteKey(key);
                presenter.openRoom(room);
            }
            presenter.finishLoading();
        }
    }
}
