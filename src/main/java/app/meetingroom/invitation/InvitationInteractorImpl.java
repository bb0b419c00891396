/*
 * Turns presenter requests into URL-based network calls and relays their results to the attached
 * presenter. Each request builds its URL from the stored login's session id, the app version code
 * and the language, and passes this object as the callback. With no stored login nothing is sent
 * and the presenter hears nothing. Results are dropped while no presenter is attached, and
 * responses whose status is not ok produce no callback.
 */
package app.meetingroom.invitation;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseMeetinRoomInvitation;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.requests.FetchInvitationRequest;
import app.requests.JoinRoomRequest;
import app.requests.RejectInvitationRequest;

public class InvitationInteractorImpl implements InvitationInteractor, FetchInvitationRequest.Callback, JoinRoomRequest.Callback, RejectInvitationRequest.Callback {
    /**
     * Set by attachView; every result callback checks it for null before use.
     */
    private InvitationCallback mPresenter;
    private final Context mContext;
    private final DbHelper dbHelper;

    public InvitationInteractorImpl(Context context) {
        mContext = context;
        dbHelper = DbHelper.getInstance(context);
    }


    /**
     * Reads the stored login on each call; a null result makes each request method send nothing.
     */
    private ResponseLogin loadLogin() {
        return ResponseLogin.getInstance(mContext);
    }

    @Override
    public void fetchInvitation(String p_identifier) {
        String url;
        ResponseLogin login = loadLogin();
        if (login != null) {
            url = UrlBuilder.buildFetchInvitationUrl(login.getSessionId(), p_identifier, ContextUtils.getAppVersionCode(mContext), ContextUtils.getAppLanguage(mContext));
            FetchInvitationRequest.execute(url, this);
        }
    }

    @Override
    public void acceptInvitation(String p_roomId, String p_identifier) {
        String url;
        ResponseLogin login = loadLogin();
        if (login != null) {
            url = UrlBuilder.buildJoinRoomUrl(login.getSessionId(), p_roomId, p_identifier, ContextUtils.getAppVersionCode(mContext), ContextUtils.getAppLanguage(mContext));
            // Room and user ids travel with the request so onJoinResult can name the cache entry
            // to clear.
            Bundle extras = new Bundle();
            extras.putString("MeetingRoom", p_roomId);
            extras.putString("user_id", login.getId());
            JoinRoomRequest.send(url, extras, this);
        }
    }

    @Override
    public void onInvitationFetched(ResponseMeetinRoomInvitation p_object) {
        if (mPresenter != null)
            mPresenter.showInvitation(p_object);
    }

    @Override
    public void onJoinResult(BaseDto p_object, Bundle p_extras) {
        if (mPresenter != null && p_object.isStatusOk()) {
            // Clears the cached outgoing-messages entry for this user and room before the room
            // opens, using the two extras put in by acceptInvitation.
            dbHelper.deleteKey(CacheKeys.meetingRoomMessagesOutKey(p_extras.getString("user_id"), p_extras.getString("MeetingRoom")));
            mPresenter.openMeetingRoom();
        }
    }

    @Override
    public void rejectInvitation(String p_identifier) {
        String url;
        ResponseLogin login = loadLogin();
        if (login != null) {
            url = UrlBuilder.buildRejectInvitationUrl(login.getSessionId(), p_identifier, ContextUtils.getAppVersionCode(mContext), ContextUtils.getAppLanguage(mContext));
            RejectInvitationRequest.execute(url, this);
        }
    }

    @Override
    public void attachView(InvitationCallback p_callback) {
        mPresenter = p_callback;
    }

    /**
     * Generic request failure, forwarded to the presenter as a service error.
     */
    @Override
    public void failureCall(HappyException p_object) {
        if (mPresenter != null) {
            mPresenter.errorService(p_object);
        }
    }

    @Override
    public void onRejectResponse(BaseDto p_object) {
        // A response whose status is not ok leaves the screen as it is, with no callback.
        if (mPresenter != null && p_object.isStatusOk()) {
            mPresenter.onRejectSuccess();
        }
    }

    @Override
    public void onRejectError(HappyException p_object) {
        // Reject failures take their own presenter path, separate from failureCall.
        if (mPresenter != null) {
            mPresenter.showRejectError(p_object);
        }
    }
}
