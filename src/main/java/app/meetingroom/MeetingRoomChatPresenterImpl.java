/*
 * Presents a meeting room as a group chat on top of ChatPresenter. The constructor links the view
 * host with a MeetingChatPresenter, stored as chatView, that receives room requests and calls this
 * class back. showRoom stores the room, and applyMeetingRoom then derives readOnly from the join
 * data, refreshes the view and, on first load only, prompts the user to enter. Room and message
 * actions are built as OptionRequest lists whose callbacks open view dialogs. Those dialogs call
 * back into methods here that forward to chatView. The realtime subscription is keyed on the
 * company id and "meeting_room_" plus roomId. Some announcements set readOnly and drop that
 * subscription.
 */
package app.meetingroom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Contact;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.dto.response.ResponseChat;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.AesCipher;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;

import app.chat.ChatPresenter;
import app.chat.GroupChatView;

import app.popup.OptionRequest;

import app.popup2.PopupOptionType;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

public class MeetingRoomChatPresenterImpl extends ChatPresenter implements MeetingChatView {
    /**
     * Null until showRoom. Most methods here dereference it, so they are only valid after a room
     * has been shown.
     */
    private MeetingRoom meetingRoom;
    /**
     * When true, getChats returns no actions, showCoworkerCard does nothing and isEmpty2 is false.
     * It is set from missing join data and by some announcements.
     */
    private boolean readOnly = false;
    /**
     * Overwritten by readArguments. Used for the cache, subscription, link and request calls.
     */
    private String roomId = "";
    /**
     * Makes the enter/closed prompt in applyMeetingRoom appear at most once per presenter.
     */
    private boolean firstLoad = true;

    /**
     * The view must also be a GroupChatView or the cast throws. attachView registers this
     * presenter for chatView's callbacks.
     */
    public MeetingRoomChatPresenterImpl(MeetingDetailView meetingDetailView) {
        this.viewHost = (GroupChatView) meetingDetailView;
        this.chatView = new MeetingChatPresenter(this.viewHost.getActivity());
        this.chatView.attachView(this);
    }

    private void shareMeetingRoomLink() {
        // The toast only appears when the clipboard service was available.
        if (copyLinkToClipboard(buildShareUrl())) {
            ((MeetingDetailView) this.viewHost).showEmptyList();
        }
    }

    private boolean copyLinkToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) this.viewHost.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData newPlainText = ClipData.newPlainText(Localizer.getText("SHARE_COPY_LINK"), text);
        // A missing clipboard service yields false, so shareMeetingRoomLink shows no confirmation.
        if (clipboardManager == null) {
            return false;
        }
        clipboardManager.setPrimaryClip(newPlainText);
        return true;
    }

    private String buildShareUrl() {
        // The link combines a fixed host, the "meetingroom" type and roomId.
        return new UniversalLink("https://company.platform.example", "meetingroom", this.roomId).getGeneratedUrl();
    }

    private void updateRoomView() {
        MeetingRoom meetingRoom = this.meetingRoom;
        // Nothing happens before a room is loaded. showMessage runs first because it creates the
        // header, and showMembers ignores calls until the header exists.
        if (meetingRoom != null) {
            ((MeetingDetailView) this.viewHost).showMessage(meetingRoom.getId());
            ((MeetingDetailView) this.viewHost).showMembers(this.meetingRoom.getUsers(), this.meetingRoom.isClosed());
            // The background is only replaced when the room has one, so an empty value keeps the
            // current background.
            if (!TextUtils.isEmpty(this.meetingRoom.getBackground())) {
                ((MeetingDetailView) this.viewHost).showError(this.meetingRoom.getBackground());
            }
            ((MeetingDetailView) this.viewHost).showRetry();
        }
    }

    private void replyToMessage2(MsgChat msgChat, Bundle bundle) {
        // Bound to the REPLY option in buildPopupOptions.
        setReplyTarget(msgChat);
    }

    private void showConversation2(MsgChat msgChat, Bundle bundle) {
        // Bound to the show-conversation option.
        openUserChat(msgChat);
    }

    private void inviteUser(Bundle bundle) {
        ((MeetingDetailView) this.viewHost).showSuccess();
    }

    private void shareLink(Bundle bundle) {
        shareMeetingRoomLink();
    }

    private void openDoor(Bundle bundle) {
        ((MeetingDetailView) this.viewHost).showLoading();
    }

    private void closeDoor(Bundle bundle) {
        ((MeetingDetailView) this.viewHost).showCloseDialog();
    }

    private void endMeeting(Bundle bundle) {
        ((MeetingDetailView) this.viewHost).hideLoading();
    }

    private void leaveRoom(Bundle bundle) {
        ((MeetingDetailView) this.viewHost).showWarning();
    }

    private void removeFavouriteMessage(MsgChat msgChat, Bundle bundle) {
        // Bound to the COPY option. The message goes to copyToClipboard.
        copyToClipboard(msgChat);
    }

    private void kickCoworker(Coworker coworker, Bundle bundle) {
        ((MeetingDetailView) this.viewHost).showCoworker(coworker);
    }

    private void addFavouriteMessage(MsgChat msgChat, Bundle bundle) {
        // Bound to the FORWARD option.
        showForwardDialog(msgChat);
    }

    private void viewCoworkerProfile(Coworker coworker, Bundle bundle) {
        // Calls the base card directly with a null view. This avoids the override below, which
        // would only rebuild the kick/profile menu.
        super.showCoworkerCard(coworker, null);
    }

    private void applyMeetingRoom() {
        // Without join data the user has not entered the room yet, so it stays read-only
        this.readOnly = TextUtils.isEmpty(this.meetingRoom.getJoinData());
        // The view state follows the room's video call status.
        updateViewState(this.meetingRoom.getVideocallStatus());
        updateRoomView();
        ((MeetingDetailView) this.viewHost).showRoomDetail(this.meetingRoom);
        this.viewHost.clearState();
        // Only an unjoined room on first load prompts. A closed room gets a warning that closes
        // the screen; an open room asks to enter, with the name put into the text.
        if (TextUtils.isEmpty(this.meetingRoom.getJoinData()) && this.firstLoad) {
            if (this.meetingRoom.isClosed()) {
                ((MeetingDetailView) this.viewHost).showConfirm(Localizer.getText("WARNING"), Localizer.getText("MEETING_ROOM_ERROR_ENTER_CLOSE_DOOR"));
            } else {
                ((MeetingDetailView) this.viewHost).showMember(CommonUtils.replacePlaceholderX(Localizer.getText("MEETING_ROOM_CONFIRM_ENTER"), this.meetingRoom.getName()), this.meetingRoom);
            }
        }
        // Cleared even when the room was already joined, so later refreshes never prompt.
        this.firstLoad = false;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Subscribed after the base setup. The channel name must match the one in
        // unsubscribeRealtime.
        this.videoChatSession.subscribeChat(this.loginResponse.getCompany().getId(), "meeting_room_" + this.roomId);
    }

    @Override
    public void addCoworker(Coworker coworker) {
        // Membership uses the room's user list and Coworker.equals. A member already inside gets a
        // warning instead of a second invite.
        if (this.meetingRoom.getUsers().contains(coworker)) {
            this.viewHost.showMessageDialog(Localizer.getText("WARNING"), CommonUtils.replacePlaceholderX(Localizer.getText("MEETING_ROOM_COWORKER_ALREADY_INSIDE"), coworker.getCompleteName()));
        } else {
            ((MeetingChatContract) this.chatView).inviteCoworker(coworker, this.meetingRoom);
        }
    }

    @Override
    public void showEmptyState() {
        ((MeetingChatContract) this.chatView).setStatus(this.meetingRoom.getId(), 0);
    }

    @Override
    public void showRoomError() {
        ((MeetingChatContract) this.chatView).leaveRoom(this.roomId);
    }

    @Override
    public String getRoomId() {
        // Returns the room name, which the fragment uses as dialog titles.
        return this.meetingRoom.getName();
    }

    @Override
    public void showRoom(MeetingRoom meetingRoom, boolean isPreview) {
        this.meetingRoom = meetingRoom;
        // The input is cleared only for a joined room in preview mode. The room is applied in
        // either case.
        if (!TextUtils.isEmpty(meetingRoom.getJoinData()) && isPreview) {
            clearInput();
        }
        applyMeetingRoom();
    }

    @Override
    protected void unsubscribeRealtime() {
        super.unsubscribeRealtime();
        // Mirrors the subscription made in showEmpty.
        this.videoChatSession.unsubscribeChat(this.loginResponse.getCompany().getId(), "meeting_room_" + this.roomId);
    }

    @Override
    public void hideProgress() {
        ((MeetingChatContract) this.chatView).setStatus(this.meetingRoom.getId(), 1);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            // Bundle.getString yields null when the key is absent, replacing the empty default.
            this.roomId = bundle.getString("meeting_room");
        }
    }

    @Override
    protected ResponseChat fetchChat(int responseStatus, boolean isSent) {
        // Loads this room's chat, passing 0 along with the caller's status and flag.
        return this.chatView.loadChat(this.roomId, 0, responseStatus, isSent);
    }

    @Override
    public String getMessageText() {
        return Localizer.getText("MEETIN_ROOM_DISABLE_CHAT_WRITER");
    }

    @Override
    public void attachGroupView(GroupChatView chatFragment, Bundle args) {
        super.attachGroupView(chatFragment, args);
    }

    @Override
    protected MsgChat createMessage(MsgChat repliedMessage, String link, ArrayList mentions, ArrayList tags, ImageSize imageSize, String imagesJson, int userId, LocationEvent attachedFile, Contact alert, String contact, String isAnonymous, boolean published, boolean isNew) {
        MsgChat createMessage = super.createMessage(repliedMessage, link, mentions, tags, imageSize, imagesJson, userId, attachedFile, alert, contact, isAnonymous, published, isNew);
        // Outgoing messages carry no area id and are tagged with the room id and name.
        // belongsToArea matches incoming ones by the room id.
        createMessage.setAreaId("");
        createMessage.setMeetingRoomId(this.meetingRoom.getId());
        createMessage.setMeetingRoomName(this.meetingRoom.getName());
        return createMessage;
    }

    @Override
    public void hideAttachments() {
        super.hideAttachments();
        // The room cache is cleared only while the user has not joined.
        if (TextUtils.isEmpty(this.meetingRoom.getJoinData())) {
            ((MeetingChatContract) this.chatView).clearCache(this.roomId);
        }
    }

    @Override
    public String getGroupName() {
        return this.meetingRoom.getName();
    }

    @Override
    public void refreshRoom() {
        setRefreshing(true);
    }

    @Override
    public boolean isSameGroup(String areaTypeId, String areaId) {
        // Only area type "21" can match, and then areaId is compared with roomId through
        // getAreaId.
        if (String.valueOf(21).equals(areaTypeId)) {
            return areaId.equals(getAreaId());
        }
        return false;
    }

    @Override
    protected ArrayList buildPopupOptions(MsgChat msgChat, boolean showConversation) {
        ArrayList arrayList = new ArrayList();
        // Copy is offered only for plain messages. For example, an audio message gets forward and
        // reply, plus show-conversation when requested.
        if (TextUtils.isEmpty(msgChat.getAudioUrl()) && msgChat.getLocationEvent() == null && msgChat.getContact() == null) {
            arrayList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_COPY, Localizer.getText("COPY"), String.valueOf(R.drawable.edit_icon), "", CommonUtils.accentColor), PopupOptionType.OPTION_COPY, null, bundle -> removeFavouriteMessage(msgChat, bundle)));
        }
        arrayList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_FOWARD, Localizer.getText("FORWARD"), String.valueOf(R.drawable.chat_icon_forward), "", CommonUtils.accentColor), PopupOptionType.OPTION_FOWARD, null, bundle -> addFavouriteMessage(msgChat, bundle)));
        arrayList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_REPLY, Localizer.getText("TO_REPLY"), String.valueOf(R.drawable.chat_icon_reply), "", CommonUtils.accentColor), PopupOptionType.OPTION_REPLY, null, bundle -> replyToMessage2(msgChat, bundle)));
        if (showConversation) {
            arrayList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_DEFAULT, Localizer.getText("CHAT_SHOW_CONVERSATION"), String.valueOf(R.drawable.grouppickercell_icon_conversations), "", CommonUtils.accentColor), PopupOptionType.OPTION_DEFAULT, null, bundle -> showConversation2(msgChat, bundle)));
        }
        return arrayList;
    }

    @Override
    public ResponseLogin getUserData() {
        return this.chatView.getUserData();
    }

    @Override
    public void clearChat() {
        ((MeetingChatContract) this.chatView).clearCache(this.roomId);
        ((MeetingDetailView) this.viewHost).close();
    }

    @Override
    protected String getAreaId() {
        return this.roomId;
    }

    @Override
    public ArrayList getChats() {
        // Stays empty while read-only. Otherwise the order is invite, share link, an optional door
        // toggle, end meeting and leave. A closable closed room gets open door, giving five items;
        // a room that cannot be closed gets four.
        ArrayList arrayList = new ArrayList();
        if (!this.readOnly) {
            PopupOptionType popupOptionType = PopupOptionType.OPTION_INVITE;
            arrayList.add(new OptionRequest(new PopupOption(popupOptionType, "", Localizer.getText("OPTION_INVITE_USER"), String.valueOf(R.drawable.meetingroom_option_invitation), this.viewHost.getContext().getResources().getColor(R.color.black_100), 25, ""), popupOptionType, null, bundle -> inviteUser(bundle)));
            PopupOptionType popupOptionType2 = PopupOptionType.OPTION_SHARE_LINK;
            arrayList.add(new OptionRequest(new PopupOption(popupOptionType2, "", Localizer.getText("SHARE_COPY_LINK"), String.valueOf(R.drawable.meetingroom_option_url), this.viewHost.getContext().getResources().getColor(R.color.black_100), 25, ""), popupOptionType2, null, bundle -> shareLink(bundle)));
            // The door entry depends on the current state: open when closed, close when open.
            if (this.meetingRoom.isAllowClose()) {
                if (this.meetingRoom.isClosed()) {
                    PopupOptionType popupOptionType3 = PopupOptionType.OPTION_OPEN;
                    arrayList.add(new OptionRequest(new PopupOption(popupOptionType3, "", Localizer.getText("OPTION_OPEN_DOOR"), String.valueOf(R.drawable.meetingroom_option_door), this.viewHost.getContext().getResources().getColor(R.color.black_100), 25, ""), popupOptionType3, null, bundle -> openDoor(bundle)));
                } else {
                    PopupOptionType popupOptionType4 = PopupOptionType.OPTION_CLOSE_SESSION;
                    arrayList.add(new OptionRequest(new PopupOption(popupOptionType4, "", Localizer.getText("OPTION_CLOSE_DOOR"), String.valueOf(R.drawable.meetingroom_option_door), this.viewHost.getContext().getResources().getColor(R.color.black_100), 25, ""), popupOptionType4, null, bundle -> closeDoor(bundle)));
                }
            }
            PopupOptionType popupOptionType5 = PopupOptionType.OPTION_DEFAULT;
            arrayList.add(new OptionRequest(new PopupOption(popupOptionType5, "", Localizer.getText("OPTION_END_MEETING"), String.valueOf(R.drawable.meetingroom_option_empty), this.viewHost.getContext().getResources().getColor(R.color.danger_dark_base), 25, ""), popupOptionType5, null, bundle -> endMeeting(bundle)));
            PopupOptionType popupOptionType6 = PopupOptionType.OPTION_LEAVE;
            arrayList.add(new OptionRequest(new PopupOption(popupOptionType6, "", Localizer.getText("OPTION_LEAVE_ROOM"), String.valueOf(R.drawable.meetingroom_option_quit), this.viewHost.getContext().getResources().getColor(R.color.danger_dark_base), 25, ""), popupOptionType6, null, bundle -> leaveRoom(bundle)));
        }
        return arrayList;
    }

    @Override
    public void removeCoworker(Coworker coworker) {
        ((MeetingChatContract) this.chatView).renameRoom(this.roomId, coworker.getId());
    }

    @Override
    protected boolean belongsToArea(MsgChat msgChat) {
        // Objects.equals lets either side be null; a message with no room id only matches a null
        // roomId.
        return Objects.equals(this.roomId, msgChat.getMeetingRoomId());
    }

    @Override
    public void showJoinDialog() {
        // Finishes at once when a cache exists, no room is loaded or it has no join data.
        // Otherwise the room is marked seen and the disappear warning is shown, and its accept
        // also finishes.
        if (((MeetingChatContract) this.chatView).hasCache(this.roomId) || this.meetingRoom == null || TextUtils.isEmpty(this.meetingRoom.getJoinData())) {
            ((MeetingDetailView) this.viewHost).showProgress();
            return;
        }
        ((MeetingChatContract) this.chatView).markSeen(this.roomId);
        ((MeetingDetailView) this.viewHost).showRename(Localizer.getText("INFO"), Localizer.getText("MEETING_ROOM_DISAPPEAR_WARNING"));
    }

    @Override
    public void clearSearch() {
        // The request URL for this room is encrypted, then URL-encoded as a query token. If
        // encoding throws, an empty link is passed on.
        String token = AesCipher.encrypt(this.chatView.buildRequestUrl("", this.roomId));
        String generateUrlToShare;
        try {
            generateUrlToShare = "https://admin.platform.example/api/chat/videochat_join?token="
                    + URLEncoder.encode(token, StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            e.printStackTrace();
            generateUrlToShare = "";
        }
        // The view state is switched to 2 before the video call view opens.
        updateViewState(2);
        this.viewHost.showVideocall(generateUrlToShare, "", this.roomId);
    }

    @Override
    public String getToken() {
        // The room icon is used as the image in the room dialogs.
        return this.meetingRoom.getIcon();
    }

    @Override
    public boolean isEmpty2() {
        // True while the user can still write and act in the room.
        return !this.readOnly;
    }

    @Override
    public void showRoomList() {
        ((MeetingChatContract) this.chatView).endRoom(this.roomId);
    }

    @Override
    public boolean handleAnnouncement(MsgChat message) {
        // Only announcements the base accepted are examined, and refreshing stops first.
        if (super.handleAnnouncement(message)) {
            setRefreshing(false);
            if (message.getAnnouncement() != null) {
                // For types 2 and 3, the user becomes read-only only if the announcement names the
                // logged-in user, but realtime updates stop either way. Type 8 makes every user
                // read-only and stops them.
                if (message.getAnnouncement().getType() == 2 || message.getAnnouncement().getType() == 3) {
                    if (this.loginResponse.getId().equals(message.getAnnouncement().getUser().getId())) {
                        this.readOnly = true;
                    }
                    unsubscribeRealtime();
                } else if (message.getAnnouncement().getType() == 8) {
                    this.readOnly = true;
                    unsubscribeRealtime();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void showCoworkerCard(Coworker coworker, View view) {
        ResponseLogin responseLogin = this.chatView.getUserData();
        // Nothing is shown for the user's own card, while read-only, or without login data.
        if (responseLogin != null && !Objects.equals(coworker.getId(), responseLogin.getId()) && !this.readOnly) {
            // With an anchor view, a kick/profile menu appears; without one, the base card opens.
            if (view != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_DEFAULT, Localizer.getText("KICK_OUT"), "", "", CommonUtils.accentColor), PopupOptionType.OPTION_DEFAULT, null, bundle -> kickCoworker(coworker, bundle)));
                arrayList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_PROFILE, Localizer.getText("VIEW_PROFILE"), "", "", CommonUtils.accentColor), PopupOptionType.OPTION_PROFILE, null, bundle -> viewCoworkerProfile(coworker, bundle)));
                this.viewHost.showMenu(arrayList, view);
            } else {
                super.showCoworkerCard(coworker, view);
            }
        }
    }

    @Override
    public void setRefreshing(boolean update) {
        ((MeetingChatContract) this.chatView).updateRoom(this.roomId, update);
    }

    @Override
    public void showJoinedRoom(MeetingRoom meetingRoom) {
        ((MeetingChatContract) this.chatView).joinRoom(meetingRoom);
    }

    @Override
    public boolean handleChatMessage(MsgChat message, boolean isPublished) {
        // Audio messages from other users are marked live before the base handling runs.
        if (!TextUtils.isEmpty(message.getAudioUrl()) && !this.loginResponse.getId().equals(message.getUser().getId())) {
            message.setLiveMsg(true);
        }
        return super.handleChatMessage(message, isPublished);
    }
}
