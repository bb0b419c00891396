/*
 * Turns a chat message into what the panel shows and handles the panel's send, call and close
 * actions. setChat must come first: it stores the message, binds the view and animates it in
 * unless the current user sent it, and hooks up the send-enable watcher. Later replies for the
 * same area replace the message and rebind in edit mode. Sends and token building go through
 * ChatDataSourceImpl, which calls back onCloseRequested when a send finishes.
 */
package app.chat.videocall;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valtevel.brasarex.beans.Mention;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.beans.UserChat;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.AesCipher;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class VideocallPresenterImpl implements VideocallPresenter {
    private final VideocallView view;
    /**
     * Null until setChat; the other methods that read it need setChat to have been called first.
     */
    private MsgChat chat;
    private final ChatDataSource dataSource;

    public VideocallPresenterImpl(VideocallView view) {
        this.view = view;
        // The data source gets the view's context and a back-reference, so its navigation
        // callbacks can close the panel.
        dataSource = new ChatDataSourceImpl(view.getContext());
        dataSource.setPresenter(this);
    }

    /**
     * When the message text is empty, each later check overwrites the earlier ones, so priority
     * runs from the type 10 announcement, then audio, location, file and video, down to photos; a
     * message with images and an audio URL shows the voicemail label.
     */
    private String getPreviewText() {
        String previewText = chat.getMessage();

        if (TextUtils.isEmpty(previewText)) {
            if (!chat.getImages().isEmpty()) {
                previewText = "📸 " + SessionStore.getText("PHOTO");
            }

            if (!TextUtils.isEmpty(chat.getVideoUrl())) {
                previewText = "📹 " + SessionStore.getText("VIDEO");
            }

            if (!TextUtils.isEmpty(chat.getFileUrl())) {
                previewText = "📄 " + SessionStore.getText("DOCUMENT");
            }

            if (chat.getLocationEvent() != null) {
                previewText = "📍 " + SessionStore.getText("LOCATION");
            }

            if (!TextUtils.isEmpty(chat.getAudioUrl())) {
                previewText = "🎤 " + SessionStore.getText("VOICEMAIL");
            }

            if (chat.getAnnouncement() != null
                    && chat.getAnnouncement().getType() == 10) {
                previewText = CommonUtils.replacePlaceholderX(
                        SessionStore.getText("CHAT_NOTICE_10"),
                        chat.getAnnouncement().getUser().getName()
                );
            }
        }
        return previewText;
    }

    private void bindView(boolean editMode) {
        String image = chat.getUser().getImage();
        String name = chat.getUser().getName();
        String previewText = getPreviewText();
        // An empty image list yields an empty string, which setAvatar treats as hide.
        String chatImage = chat.getImages().isEmpty() ? "" : chat.getImages().get(0);

        view.setUserInfo(image, name);
        view.setMessageText(previewText);

        if (chatImage != null) {
            view.setAvatar(chatImage);
        }

        // The call buttons appear only for announcement type 10, the same type for which canReply
        // returns false.
        if (chat.getAnnouncement() != null
                && chat.getAnnouncement().getType() == 10) {
            view.showCallButtons();
        }

        // Edit mode is applied last, after the user info, text and image are bound.
        view.setEditMode(editMode);


    }

    /**
     * Adds a watcher that enables send only while the reply field is non-empty; each setChat call
     * adds another one.
     */
    private void observeText() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean sendEnabled = !TextUtils.isEmpty(s.toString());
                view.setSendEnabled(sendEnabled);
            }
        };
        view.addTextWatcher(textWatcher);
    }

    @Override
    public void onChatChanged(final MsgChat message) {
        // Replies from other areas are ignored, so the panel keeps showing its own conversation.
        if (chat.getAreaId().equals(message.getAreaId())) {
            this.chat = message;
            // The current user's own messages replace the stored chat but are not shown; other
            // senders rebind in edit mode, which opens the reply field.
            if (!chat.getUser().getId().equals(dataSource.getUserData().getId())) {
                bindView(true);
            }
        }
    }

    @Override
    public void onCloseRequested() {
        view.close();
    }

    @Override
    public void onSendRequested() {
        // Nothing is sent when the text is empty or there is no cached login.
        String text = view.getText();
        ResponseLogin currentUser = dataSource.getUserData();
        if (!TextUtils.isEmpty(text) && currentUser != null) {
            UserChat from = new UserChat(
                    currentUser.getId(), currentUser.getFullName(), currentUser.getImage());

            // A random UUID and the current time formatted as UTC identify the new message, which
            // is sent to the stored chat's area.
            String chatId = UUID.randomUUID().toString();
            String date = DateUtils.formatUtc(new Date());

            MsgChat msgChat = new MsgChat(
                    chatId, chat.getAreaId(),
                    from, text,
                    null,
                    null, null,
                    "",
                    0,
                    null,
                    null,
                    "", "",
                    0, date,
                    false, 0,
                    new ArrayList<Mention>()
            );

            dataSource.sendMessage(msgChat);
        }
    }

    @Override
    public void onCallRequested() {
        // The token comes from the data source and is empty when there is no login; it is
        // AES-encrypted, then URL-encoded into the join query parameter.
        String token = dataSource.createVideocallToken(
                chat.getAreaId(), chat.getMeetingRoomId());
        String encryptedToken = AesCipher.encrypt(token);
        String urlTemplate = "https://admin.app-backend.example/api/chat/videochat_join?token=";
        String url = "";
        try {
            // If encoding fails the error is logged and url stays empty, yet the view is still
            // asked to open the call.
            url = urlTemplate + URLEncoder.encode(encryptedToken, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            Logger.error(VideocallPresenterImpl.class.getSimpleName(), null, e);
        }
        view.openVideoCall(url, chat.getAreaId(), chat.getMeetingRoomId());
    }

    @Override
    public boolean canReply() {
        // Replies are allowed unless the message is a type 10 announcement; the panel uses this to
        // decide whether it closes itself.
        return chat.getAnnouncement() == null || chat.getAnnouncement().getType() != 10;
    }

    @Override
    public void setChat(MsgChat chat) {
        this.chat = chat;
        // The current user's own messages are stored but not shown or animated in.
        if (!chat.getUser().getId().equals(dataSource.getUserData().getId())) {
            bindView(false);
            view.animateIn();
        }
        // Runs whether or not the panel was bound, so send enabling tracks the reply text either
        // way.
        observeText();
    }
}
