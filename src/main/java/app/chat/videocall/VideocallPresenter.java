/*
 * Declares the calls the panel makes into its presenter: message updates, send, call, close and
 * the reply check.
 */
package app.chat.videocall;

import com.valtevel.brasarex.beans.MsgChat;

public interface VideocallPresenter {
    void onChatChanged(MsgChat message);

    void onCloseRequested();

    void onSendRequested();

    void onCallRequested();

    boolean canReply();

    void setChat(MsgChat chat);
}
