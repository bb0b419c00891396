/*
 * Callbacks a chat screen implements to receive messages, connection state and requests for
 * message actions.
 */
package app.chat;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.dto.response.ResponsePreview;

public interface ChatListener {
    void refresh();
    void onChatReply(MsgChat msg);
    void onUserTyping(String name);
    void showCoworkerCard(Coworker coworker, View view);
    ResponsePreview getPreview(String link);
    void onMessageReceived(MsgChat msg);
    void showMessageOptions(Activity activity, View anchor, MsgChat msg, boolean isLast);
    void removeMessage(String message_id);
    void onMessageSent(MsgChat msg);
    /**
     * ChatController passes its connected flag here whenever the connection state changes.
     */
    void setRefreshing(boolean socketStatus);
    Fragment getFragment();
    /**
     * A true return from any listener keeps ChatController from forwarding the announcement to the
     * EventBus.
     */
    boolean handleAnnouncement(MsgChat msgChat);
    boolean handleChatMessage(MsgChat msgChat, boolean notify);
}
