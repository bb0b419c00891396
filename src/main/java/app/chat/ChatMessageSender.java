/*
 * Sends queued chat messages from the ChatDB one at a time. sendPendingMessages sends the first
 * stored message. Its success callback removes that message from the store, saves the store and
 * calls sendPendingMessages again, so the queue drains in order. Both failure callbacks do
 * nothing, so a failed send stops the chain until sendPendingMessages is called again.
 */
package app.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.DbHelper;
import app.chat2.ChatNavigationRequests;
import app.chat2.NavigationRequests;

import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.db.ChatDB;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;

public class ChatMessageSender implements NavigationRequests.PrimaryScreenCallback {

    private final Activity activity;
    private final ResponseLogin loginResponse;
    private final DbHelper dbHelper;
    private final ChatDB chatDb;

    public ChatMessageSender(Activity activity, ResponseLogin loginResponse) {
        this.activity = activity;
        this.loginResponse = loginResponse;
        dbHelper = DbHelper.getInstance(activity);
        chatDb = dbHelper.getChat();
    }

    /**
     * Despite its name it removes the sent message from the queue, then persists the store.
     */
    private void saveMessage(MsgChat msgChat) {
        chatDb.removeMessage(msgChat);
        dbHelper.saveChat(chatDb);
    }

    @Override
    public void onPrimarySuccess(Bundle data) {
        // Takes the message back from the extras attached in sendMessage.
        MsgChat msgChat = (MsgChat) data.getSerializable("msg_chat");
        if (msgChat != null) {
            saveMessage(msgChat);
            sendPendingMessages();
        }
    }

    @Override
    public void onPrimaryFailure(Bundle data) {
    }

    @Override
    public void failureCall(HappyException error) {
    }

    /**
     * The extra thread only posts to the UI thread, so reading the queue and starting the request
     * both happen there.
     */
    public void sendPendingMessages() {
        new Thread() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (chatDb.getMessages().size() > 0) {
                            sendMessage((MsgChat) chatDb.getMessages().get(0));
                        }
                    }
                });
            }
        }.start();
    }

    public void sendMessage(MsgChat msgChat) {
        int duration = 0;
        boolean delete = false;
        // An empty duration becomes "0"; a non-numeric one makes parseInt throw.
        if (!TextUtils.isEmpty(msgChat.getAudioDuration())) {
            duration = Integer.parseInt(msgChat.getAudioDuration());
        }
        if (msgChat.getPendingRemove()) {
            delete = true;
        }

        msgChat.setAudioDuration(String.valueOf(duration));
        msgChat.setDeleted(delete ? 1 : 0);

        String uri = UrlBuilder.buildSendMessageUrl(loginResponse.getSessionId(), msgChat, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
        Bundle extra = new Bundle();
        extra.putSerializable("msg_chat", msgChat);

        // Messages flagged for removal go through the chat-specific route with deleted set to 1.
        if (!delete) {
            NavigationRequests.fetchAndRouteTo( uri, extra, Boolean.TRUE, this);
        } else {
           ChatNavigationRequests.fetchAndRoute( uri, extra, true, this);
        }
    }
}
