/*
 * Declares what the presenter may ask of the panel: binding sender, text and image, toggling edit
 * mode and send, animating in, closing and opening a video call. It also exposes the reply text
 * and the context the data source is built with.
 */
package app.chat.videocall;

import android.content.Context;
import android.text.TextWatcher;

public interface VideocallView {
    void openVideoCall(String url, String areaId, String meetingRoomId);

    void showCallButtons();

    void setAvatar(String url);

    void addTextWatcher(TextWatcher watcher);

    void close();

    String getText();

    void setMessageText(String messageText);

    void setEditMode(boolean editMode);

    void animateIn();

    void setSendEnabled(boolean enabled);

    Context getContext();

    void setUserInfo(String image, String name);
}
