/*
 * Supplies the presenter with the logged-in user, builds video call tokens and sends chat replies
 * through NavigationRequests. Both request builders read the session id, app version code and app
 * language from the cached login and context. This class is also the navigation callback for
 * sends, so every success or failure reply asks the presenter to close the panel. setPresenter
 * must be called before those callbacks can reach anything.
 */
package app.chat.videocall;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;

import app.chat2.NavigationRequests;

import app.cache4.DbHelper;

public class ChatDataSourceImpl implements ChatDataSource,
        NavigationRequests.SecondaryScreenCallback {
    private final Context context;
    /**
     * Null until setPresenter is called, so each callback checks it before use.
     */
    private VideocallPresenter presenter;
    private final DbHelper dbHelper;

    public ChatDataSourceImpl(Context context) {
        this.context = context;
        dbHelper =  DbHelper.getInstance(context);

    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void setPresenter(VideocallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String createVideocallToken(String areaId, String meetingRoomId) {
        // When no login data is cached, no token is built and the method returns an empty string
        // instead.
        ResponseLogin userData = getUserData();
        if (userData != null) {
            return UrlBuilder.buildVideocallToken(
                    userData.getSessionId(), areaId, meetingRoomId,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );
        }
        return "";
    }

    @Override
    public void failureCall(HappyException err) {
        // A failed request, a success and a secondary failure all lead to the same close request,
        // so the panel goes away whatever the outcome.
        if (presenter != null) {
            presenter.onCloseRequested();
        }
    }

    @Override
    public void onSecondarySuccess(Bundle result) {
        if (presenter != null) {
            presenter.onCloseRequested();
        }
    }

    @Override
    public void onSecondaryFailure(Bundle error) {
        if (presenter != null) {
            presenter.onCloseRequested();
        }
    }

    @Override
    public void sendMessage(MsgChat msgChat) {
        // Nothing is sent when there is no cached login, and no callback fires in that case, so
        // the panel stays open.
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.buildChatUrl(
                    userData.getSessionId(),
                    msgChat,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            Bundle args = new Bundle();

            // The message goes under "msg_chat" only when it is flagged deleted, while
            // "msg_chat_new" always carries it.
            if (msgChat.isDeleted()) {
                args.putSerializable("msg_chat", msgChat);
            }

            args.putSerializable("msg_chat_new", msgChat);

            // Passing this as the callback routes the result back into failureCall,
            // onSecondarySuccess or onSecondaryFailure.
            NavigationRequests.fetchAndRouteTo(url, args, false, this);
        }
    }
}
