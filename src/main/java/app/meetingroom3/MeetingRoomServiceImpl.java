/*
 * Sends the request for a room using the stored login session and passes its outcome to the
 * presenter: success calls leaveRoom and failure calls errorService. leaveRoom here only deletes
 * the cached key for the current login and room. Without a stored login both methods do nothing
 * and no callback fires.
 */
package app.meetingroom3;

import android.content.Context;

import app.network.LeaveRoomRequest;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

public class MeetingRoomServiceImpl implements MeetingRoomService, LeaveRoomRequest.Callback {

    private final Context context;
    private final DbHelper dbHelper;

    private MeetingRoomPresenter listener;

    public MeetingRoomServiceImpl(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    private ResponseLogin loadLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void setListener(MeetingRoomPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseDto baseDto) {
        // Callbacks that arrive before setListener are dropped.
        if (listener != null) {
            listener.leaveRoom();
        }
    }
    @Override
    public void joinRoom(String roomId) {

        Context context = this.context;
        ResponseLogin responseLogin = loadLogin();
        if (responseLogin != null) {

            String sessionId = responseLogin.getSessionId();

            // The URL carries the session id, the room id, the app version code and the app
            // language.
            String joinUrl = UrlBuilder.buildJoinUrl(sessionId, roomId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            // Passing this makes onSuccess and failureCall the request's callbacks.
            LeaveRoomRequest.send(joinUrl, this);
        }
    }

    @Override
    public void leaveRoom(String roomId) {

        ResponseLogin responseLogin = loadLogin();
        if (responseLogin != null) {
            // The key combines the login id and the room id.
            dbHelper.deleteKey(CacheKeys.meetingRoomMessagesOutKey(responseLogin.getId(), roomId));
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        if (listener != null) {
            listener.errorService(happyException);
        }
    }
}
