/*
 * Turns meeting-room chat actions into server requests and sends their results back to the screen.
 * Each action reads the signed-in user and builds a URL from the session id, app version code and
 * language. It may start the view's loader, then fires a request with this object as the callback.
 * With no user, an action does nothing. Callbacks touch the view only while one is attached. Chat
 * responses are cached as raw JSON per room and user. A separate per-room flag written by markSeen
 * is read by hasCache and cleared after a successful join.
 */
package app.meetingroom;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.requests.ChatFetchRequest;
import app.requests.EndRoomRequest;
import app.requests.InviteRequest;
import app.requests.JoinRoomRequest;
import app.requests.LeaveRoomRequest;
import app.requests.RenameRoomRequest;
import app.chat2.NavigationRequests;
import app.requests.SetStatusRequest;
import app.requests.UpdateRoomRequest;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseChat;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.chat.ChatInteractor;
import app.api3.FailureListener;
import app.chat2.ConfirmRequests;

/**
 * Callbacks cast the inherited view to MeetingChatView, so any attached view must implement that
 * interface or the showRoom, clearChat and refreshRoom calls throw ClassCastException.
 */
public class MeetingChatPresenter extends ChatInteractor implements MeetingChatContract, ChatFetchRequest.Callback, UpdateRoomRequest.RefreshRequested, FailureListener, InviteRequest.Callback, SetStatusRequest.Callback, LeaveRoomRequest.Callback, EndRoomRequest.Callback, JoinRoomRequest.Callback, RenameRoomRequest.Callback {

    public MeetingChatPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public ResponseChat loadChat(String roomId, int lastId, int limit, boolean showLoader) {
        ResponseLogin user = getUserData();
        ResponseChat cached = new ResponseChat();
        if (user != null) {
            String cacheKey = CacheKeys.meetingRoomChatKey(roomId, user.getId());
            String cacheData = storage.getValue(cacheKey);
            try {
                cached = JsonResponseParser.parseChat(cacheData);
            } catch (HappyException e) {
                // Cache data that can't be parsed counts as no cache, so the loader may be shown
                // and the caller gets an empty chat.
                cached = new ResponseChat();
            }
            String url = UrlBuilder.buildChatUrl(user.getSessionId(), roomId, lastId, limit, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            boolean hasCache = !cached.getMessages().isEmpty();
            // The loader is only shown when nothing is cached yet
            boolean loading = false;
            if (!hasCache && view != null && showLoader) {
                view.startLoading(SessionStore.getText("LOADING"), false);
                loading = true;
            }
            // The raw cache string travels with the request so onChatLoaded can skip a redraw when
            // the server sends the same JSON, and the room and user ids rebuild the cache key
            // there.
            Bundle extras = new Bundle();
            extras.putString("cache", cacheData);
            extras.putString("meeting_room", roomId);
            extras.putString("user_id", user.getId());
            ChatFetchRequest.execute(url, extras, loading, this);
        }
        return cached;
    }

    @Override
    public void updateRoom(String roomId, boolean update) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildUpdateRoomUrl(user.getSessionId(), roomId, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            Bundle extras = new Bundle();
            extras.putBoolean("update", update);
            UpdateRoomRequest.execute(url, extras, this);
        }
    }

    @Override
    public void inviteCoworker(Coworker coworker, MeetingRoom room) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildInviteUrl(user.getSessionId(), coworker.getId(), room.getId(), ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            if (view != null) {
                view.startLoading(SessionStore.getText("INVITING"), false);
            }
            InviteRequest.execute(url, this);
        }
    }

    @Override
    public void markSeen(String roomId) {
        ResponseLogin user = getUserData();
        if (user != null) {
            storage.putValue(CacheKeys.meetingRoomMessagesOutKey(user.getId(), roomId), "true");
        }
    }

    @Override
    public void onRoomUpdated(MeetingRoom room, Bundle extras) {
        if (view != null) {
            // A callback with no extras counts as update true.
            boolean update = extras != null ? extras.getBoolean("update") : true;
            ((MeetingChatView) view).showRoom(room, update);
            view.finishLoading();
        }
    }

    @Override
    public void endRoom(String roomId) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildRoomActionUrl(user.getSessionId(), roomId, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            if (view != null) {
                view.startLoading(SessionStore.getText("ENDING"), false);
            }
            EndRoomRequest.execute(url, this);
        }
    }

    @Override
    public void deleteMessage(MsgChat message) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildDeleteMessageUrl(user.getSessionId(), message, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            Bundle extras = new Bundle();
            extras.putSerializable("msg_chat", message);
            extras.putSerializable("msg_chat_new", message);
            NavigationRequests.fetchAndRouteTo(url, extras, false, this);
        }
    }

    @Override
    public void onChatLoaded(ResponseChat result, Bundle extras, String raw) {
        // With no view attached the whole result is dropped, the cache write included, so the next
        // loadChat still sees the older cache.
        if (view != null) {
            String cacheData = extras.getString("cache");
            // Writes the cache and redraws only when the response differs from what was cached. If
            // both strings hold the same JSON, only the loader stops. If the cache was empty and
            // the server returns messages, they are stored and shown.
            if (!raw.equals(cacheData) && result != null) {
                storage.putValue(CacheKeys.meetingRoomChatKey(extras.getString("meeting_room"), extras.getString("user_id")), raw);
                view.showChat(result);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onUpdateDone(BaseDto result) {
        if (view != null) {
            view.finishLoading();
        }
    }

    @Override
    public void setStatus(String roomId, int status) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildSetStatusUrl(user.getSessionId(), roomId, status, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            SetStatusRequest.execute(url, this);
        }
    }

    @Override
    public void onEndSuccess(BaseDto result) {
        if (view != null) {
            ((MeetingChatView) view).clearChat();
            view.finishLoading();
        }
    }

    @Override
    public void joinRoom(MeetingRoom room) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildJoinRoomUrl(user.getSessionId(), room.getId(), "", ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            Bundle extras = new Bundle();
            extras.putSerializable("MeetingRoom", room);
            extras.putString("user_id", user.getId());
            if (view != null) {
                view.startLoading(SessionStore.getText("PROGRESS_JOIN"), false);
            }
            JoinRoomRequest.send(url, extras, this);
        }
    }

    @Override
    public void clearCache(String roomId) {
        ResponseLogin user = getUserData();
        if (user != null) {
            storage.deleteKey(CacheKeys.meetingRoomChatKey(roomId, user.getId()));
        }
    }

    @Override
    public void leaveRoom(String roomId) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildRoomActionUrl(user.getSessionId(), roomId, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            if (view != null) {
                view.startLoading(SessionStore.getText("LEAVING"), false);
            }
            LeaveRoomRequest.execute(url, this);
        }
    }

    @Override
    public boolean hasCache(String roomId) {
        ResponseLogin user = getUserData();
        String value = user != null ? storage.getValue(CacheKeys.meetingRoomMessagesOutKey(user.getId(), roomId)) : "";
        return !TextUtils.isEmpty(value);
    }

    @Override
    public void onDeleteSuccess(BaseDto result) {
        if (view != null) {
            ((MeetingChatView) view).clearChat();
            view.finishLoading();
        }
    }

    @Override
    public void onServiceError(HappyException error, boolean showError) {
        // The loader stops on every error, even when showError is false and the error itself stays
        // hidden.
        if (view != null) {
            if (showError) {
                view.errorService(error);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onJoinResult(BaseDto result, Bundle extras) {
        if (view != null) {
            // On a failed status the flag stays in place and the view is not refreshed, but the
            // loader still stops below.
            if (result.isStatusOk()) {
                MeetingRoom room = (MeetingRoom) extras.getSerializable("MeetingRoom");
                String userId = extras.getString("user_id");
                storage.deleteKey(CacheKeys.meetingRoomMessagesOutKey(userId, room.getId()));
                ((MeetingChatView) view).refreshRoom();
            }
            view.finishLoading();
        }
    }

    @Override
    public void loadMembers(String roomId) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildMembersUrl(user.getSessionId(), "", roomId, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            ConfirmRequests.fetchAndConfirm(url, this);
        }
    }

    @Override
    public void renameRoom(String roomId, String title) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildRenameRoomUrl(user.getSessionId(), roomId, title, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            RenameRoomRequest.execute(url, this);
        }
    }
}
