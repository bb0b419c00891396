/*
 * Drives one chat screen by keeping the loaded ResponseChat message list, turning it into feed
 * rows with date headers, and pushing those rows to ChatAdapter and the GroupChatView host.
 * Outgoing messages are built by createMessage and handed to the ChatActions interactor through
 * dispatchMessage. Incoming realtime events reach handleChatMessage or handleAnnouncement, which
 * change the shared message list and rebuild rows on the UI thread. Messages waiting in the local
 * ChatDB cache are resent one at a time through showKeyboard and onMessageReceived.
 * attachGroupView must run first, because it sets the host, the interactor, the login data, the
 * realtime subscription and the cache that later calls use.
 */
package app.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Contact;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.beans.UserChat;
import com.valtevel.brasarex.db.ChatDB;
import com.valtevel.brasarex.dto.response.ResponseChat;
import com.valtevel.brasarex.dto.response.ResponseChatInfo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.utils.AesCipher;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.popup.OptionRequest;
import app.popup2.PopupOptionType;
import app.storage2.StorageDocumentController;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import app.meetingroom.MeetingChatContract;
import app.urls.ResolvedUrl;

import app.web.UrlResolver;

import app.media.ProfileRecord;

import tracking.BackPressTracker;

import share.ShareContent;

import ezvcard.VCard;

public class ChatPresenter implements ChatView, ChatListener, ChatCallback {
    /**
     * Counts messages that arrived while the list was not at the bottom. The host shows it as a
     * badge, and notifyItemChanged sets it back to 0.
     */
    protected int newMessageCount = 0;
    /**
     * Last videocall status applied. updateViewState refreshes the host only when the status
     * changes, and getPosition returns this value.
     */
    protected int viewState = 0;
    protected GroupChatView viewHost;
    protected ResponseLogin loginResponse;
    protected ResponseChat chatResponse;
    /**
     * Shared realtime controller from showEmpty. It receives this presenter as a listener and
     * carries the payloads built by showNewMessage and hideKeyboard.
     */
    protected ChatController videoChatSession;
    protected ChatActions chatView;
    protected ServerExperiments experiments;
    protected ChatAdapter chatAdapter;
    private CompanyArea currentArea;
    private Category currentCategory;
    /**
     * Message being replied to. setReplyTarget sets it. createMessage attaches it only when
     * updateReply is true. markRead clears it, and so does composing any new message.
     */
    private MsgChat replyTarget;
    /**
     * Adapter row count taken just before scrollToEnd loads a larger page. scrollToPosition uses
     * it to keep the same rows on screen after the list grows.
     */
    private int previousItemCount = 0;
    private ChatBase sessionTracker;
    private boolean individualChat;
    private UrlResolver linkHandler;
    private ChatDB chatDb;
    private UserAvailabilityTask memberTask;
    private UserChat selectedUser;
    /**
     * Starts at 50 and becomes the loaded message count in showChat. scrollToEnd asks for twice
     * this many messages.
     */
    private int pageSize = 50;
    /**
     * Set by onBack so that the next clearInput reloads the data once without rebuilding the list.
     */
    private boolean skipNextLoad = false;
    /**
     * Shared content waiting to be shown. While it is set, isLoading returns true and
     * dismissDialog does not restore a draft.
     */
    private ShareContent pendingShare;
    private Thread refreshThread = null;
    /**
     * Parallel to selectedImages: showMultimedia adds to both, onMultimediaDone sends both, and
     * showImages clears both.
     */
    private final ArrayList selectedGuids = new ArrayList();
    private final ArrayList selectedImages = new ArrayList();

    /**
     * Read receipts are posted only in individual chats. Group chats collect the ids but send
     * nothing.
     */
    private void markAsRead(ArrayList ids) {
        if (individualChat) {
            chatView.postResult(getAreaId(), ids);
        }
    }

    /**
     * A message that failed to send gets its own prompt. Otherwise the flag picks between the
     * prompt for one's own message and the prompt for someone else's.
     */
    private void showDeleteDialog(MsgChat messageChat, boolean deleted) {
        String deleteTitle;
        if (messageChat.hasError()) {
            deleteTitle = SessionStore.getText("DELETE_NOT_SENT_MSG");
        } else {
            deleteTitle = !deleted ? SessionStore.getText("DELETE_OWN_CHAT_MSG") : SessionStore.getText("DELETE_OTHERS_CHAT_MSG");
        }
        viewHost.editMessage(deleteTitle, messageChat, deleted);
    }

    /**
     * The share is consumed as soon as it is present. Only the first matching case runs: URL,
     * text, images, video, contact card, then a forwarded message. A URL "u" with text "t" gives
     * the hint "u t".
     */
    private void showPendingContent() {
        if (pendingShare != null) {
            chatView.markIntentConsumed();
            if (!TextUtils.isEmpty(pendingShare.getUrl())) {
                StringBuilder hint = new StringBuilder();
                hint.append(pendingShare.getUrl());
                if (!TextUtils.isEmpty(pendingShare.getText())) {
                    hint.append(" ").append(pendingShare.getText());
                }
                viewHost.setHint2(hint.toString());
            } else if (!TextUtils.isEmpty(pendingShare.getText())) {
                viewHost.setHint2(pendingShare.getText());
            } else if (pendingShare.getUris().size() > 0 && pendingShare.isImage()) {
                viewHost.showSelection(pendingShare.getUris());
            } else if (pendingShare.getUris().size() > 0 && pendingShare.isVideo()) {
                viewHost.setItems(pendingShare.getUris());
            } else if (pendingShare.getUris().size() > 0 && pendingShare.isContact()) {
                VCard contact = chatView.readVCard(pendingShare.getUris());
                // Uses the first phone number, or an empty one when the card has none.
                viewHost.showToast(contact.getFormattedName().getValue(),
                        contact.getTelephoneNumbers().isEmpty() ? "" : contact.getTelephoneNumbers().get(0).getText());
            } else if (pendingShare.getMsgChat() != null) {
                // pendingRemove true makes createMessage give the forwarded message a new guid,
                // the current date, the current user as sender and this area.
                dispatchMessage(createMessage(pendingShare.getMsgChat(), "", null, null, null, "", 0, null, null, "", "",true, false));
            }
        }
    }

    /**
     * Passes the row position so the interactor can update that row once the server answers. The 6
     * is passed through as is.
     */
    private void sendRemoval(MsgChat targetChat) {
        String chatId = targetChat.getGuid();
        int position = chatAdapter.findPositionByGuid(targetChat.getGuid());
        chatView.deleteChat(chatId, 6, position);
    }

    /**
     * Removes the message from both the loaded list and the cache, then hands the cache back so
     * the interactor works on the updated copy.
     */
    private void removeFromCache(MsgChat chat) {
        chatResponse.getMessages().remove(chat);
        chatDb.removeMessage(chat);
        chatView.setDatabase(chatDb);
    }

    private void saveToCache(MsgChat chat) {
        chatDb.addMessage(chat);
        chatView.setDatabase(chatDb);
    }

    private void scrollToPosition(boolean keepPosition, String targetId, ArrayList items) {
        // findIndexByGuid returns the row after the match (the first one the adapter marks as
        // new), or -1 when absent.
        int targetPosition = findIndexByGuid(targetId, items);
        int position;
        // Three cases. At the bottom with the target missing or on the last row, the list jumps to
        // the end, or for more than 50 messages to itemCount-(pageSize+1). At the bottom with a
        // target elsewhere, it jumps to that target. Otherwise the old rows are kept in view: with
        // previousItemCount 60 and 110 rows now, the position is 110-59 = 51.
        if (!keepPosition && viewHost.isAtBottom()) {
            if (targetPosition == -1 || targetPosition >= items.size() - 1) {
                if (chatResponse.getMessages().size() <= 50) {
                    position = chatAdapter.getItemCount() - 1;
                } else {
                    position = chatAdapter.getItemCount() - (pageSize + 1);
                }
            } else {
                position = targetPosition;
            }
        } else {
            position = chatAdapter.getItemCount() - (previousItemCount - 1);
        }
        viewHost.selectPosition(position);
    }

    /**
     * Collects type 0 messages from other users that are still unread, and posts them only when at
     * least one is found.
     */
    private void markUnreadAsRead() {
        ArrayList unreadIds = new ArrayList();
        for (MsgChat existingChat : (ArrayList<MsgChat>) chatResponse.getMessages()) {
            if (existingChat.getType() == 0 && !existingChat.isRead() && !existingChat.getUser().getId().equals(loginResponse.getId())) {
                unreadIds.add(existingChat.getGuid());
            }
        }
        if (unreadIds.size() > 0) {
            markAsRead(unreadIds);
        }
    }

    /**
     * Static bridge so code inside the anonymous Thread and Runnable can reach the presenter's
     * cache.
     */
    static ChatDB getChatDb(ChatPresenter instance) {
        return instance.chatDb;
    }

    static int findMessageIndex(ChatPresenter instance, ArrayList listItems, MsgChat messageToFind) {
        return instance.indexOfGuid(listItems, messageToFind);
    }

    /**
     * The favourite is removed only after the user confirms. The dialog arguments are not used.
     */
    private void confirmRemoveFavourite(MsgChat targetChat) {
        viewHost.showConfirm(SessionStore.getText("REMOVE_FAVOURITES"),
                SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"), (dialog, which) -> onRemoveFavouriteConfirmed(targetChat, dialog, which));
    }

    /**
     * The area id serves as the group id. The row position lets the interactor refresh that row.
     */
    private void sendFavourite(MsgChat targetChat) {
        String chatId = targetChat.getGuid();
        String groupId = getGroupId();
        int position = chatAdapter.findPositionByGuid(targetChat.getGuid());
        chatView.addMember(chatId, 6, groupId, position);
    }

    // Merges the locally cached messages of this area into the loaded list by date
    private ArrayList insertPendingMessages() {
        // The cache holds messages of every area, so only this area's ones are merged. The scan
        // walks the loaded list from the newest end. The last slot appends later messages, index 0
        // prepends earlier ones, and a middle slot i inserts when the message falls between i-1
        // and i. For [9,10,12,13], a cached 11 is inserted at 2. The flag stops the scan once the
        // list has grown. On an empty list nothing is inserted.
        for (MsgChat cachedMsg : (ArrayList<MsgChat>) chatDb.getMessages()) {
            if (cachedMsg.getAreaId().equals(getAreaId())) {
                int position = chatResponse.getMessages().size() - 1;
                boolean inserted = false;
                for (int i = position; i >= 0 && !inserted; i--) {
                    MsgChat existingMsg = (MsgChat) chatResponse.getMessages().get(i);
                    if (i == chatResponse.getMessages().size() - 1) {
                        if (!DateUtils.isAfterDefaultFormat(cachedMsg.getDate(), existingMsg.getDate())) {
                            continue;
                        }
                        chatResponse.getMessages().add(cachedMsg);
                    } else if (i == 0) {
                        if (!DateUtils.isBeforeDefaultFormat(cachedMsg.getDate(), existingMsg.getDate())) {
                            continue;
                        }
                        chatResponse.getMessages().add(0, cachedMsg);
                    } else {
                        MsgChat previousMsg = (MsgChat) chatResponse.getMessages().get(i - 1);
                        if (!DateUtils.isAfterDefaultFormat(cachedMsg.getDate(), previousMsg.getDate()) ||
                                !DateUtils.isBeforeDefaultFormat(cachedMsg.getDate(), existingMsg.getDate())) {
                            continue;
                        }
                        chatResponse.getMessages().add(i, cachedMsg);
                    }
                    inserted = true;
                }
            }
        }
        return chatResponse.getMessages();
    }

    /**
     * A header row carries only the date, and buildMessageList places it before the day's first
     * message.
     */
    private MsgChat createDateHeader(String date) {
        MsgChat header = new MsgChat();
        header.setDate(date);
        header.setHeader(true);
        return header;
    }

    /**
     * Opens the resolved link only while a login response is present.
     */
    private void openLink(ResolvedUrl target) {
        if (loginResponse != null) {
            new UniversalLink("", target.getUrl()).redirection(getActivity());
        }
    }

    /**
     * When viewHost.isAtBottom() is true the list jumps to the last row. Otherwise the
     * new-message counter grows and is shown until notifyItemChanged zeroes it.
     */
    private void showAddedMessage(MsgChat message) {
        // Rows are rebuilt from the loaded list, and the adapter replaces the row that holds this
        // message. When the list is empty the scroll goes to position 0.
        ArrayList messageList = buildMessageList(false);
        int indexToUpdate = indexOfGuid(messageList, message);
        if (chatAdapter != null) {
            chatAdapter.replaceItemAt(messageList, indexToUpdate);
            if (viewHost.isAtBottom()) {
                int scrollPos = !chatResponse.getMessages().isEmpty() ? chatAdapter.getItemCount() - 1 : 0;
                viewHost.selectPosition(scrollPos);
                return;
            }
            newMessageCount++;
            viewHost.setColor2(newMessageCount);
        }
    }

    /**
     * Option callbacks from buildPopupOptions: the Bundle from the popup is ignored by each of
     * them.
     */
    private void copyMessage(MsgChat message, Bundle data) {
        copyToClipboard(message);
    }

    private void showDialog(MsgChat targetChat, Bundle extraData) {
        showForwardDialog(targetChat);
    }

    private void replyMessage(MsgChat targetChat, Bundle data) {
        setReplyTarget(targetChat);
    }

    private void deleteMessage(MsgChat targetChat, boolean deleted, Bundle data) {
        showDeleteDialog(targetChat, deleted);
    }

    private void showConversation(MsgChat targetMessage, Bundle extraData) {
        openUserChat(targetMessage);
    }

    private void removeFavouriteMessage(MsgChat targetChat, Bundle extraData) {
        confirmRemoveFavourite(targetChat);
    }

    private void addFavouriteMessage(MsgChat targetChat, Bundle extraData) {
        sendFavourite(targetChat);
    }

    private void onRemoveFavouriteConfirmed(MsgChat targetChat, DialogInterface dialog, int which) {
        sendRemoval(targetChat);
    }

    @Override
    public Fragment getFragment() {
        return viewHost.getFragment();
    }

    @Override
    public void finishLoading() {
        viewHost.finishLoading();
    }

    @Override
    public void onMessageReceived(final MsgChat chat) {
        // Resends a cached message. The audio duration is normalised ("" becomes "0"), the date is
        // set to now in UTC, and pendingRemove is turned into the deleted flag. A non-numeric
        // duration makes parseInt throw.
        int duration = !TextUtils.isEmpty(chat.getAudioDuration()) ? Integer.parseInt(chat.getAudioDuration()) : 0;
        chat.setDate(DateUtils.formatUtc(new Date()));
        int deleted = chat.getPendingRemove() ? 1 : 0;
        chat.setAudioDuration(String.valueOf(duration));
        chat.setDeleted(deleted);

        if(chatAdapter != null) {
            // Marks the row as resending before the request goes out, so the adapter can show that
            // state.
            chatAdapter.markAsResending(chat.getGuid());
        }

        // A normal message is resent, while one queued for removal goes through retryMessage.
        if (deleted == 0) {
            chatView.resendMessage(chat);
        } else {
            chatView.retryMessage(chat);
        }
    }

    @Override
    public void clearInput() {
        // Reloads up to 50 messages. After onBack the list rebuild is skipped once and the flag is
        // reset.
        chatResponse = fetchChat(50, true);
        if (!skipNextLoad) {
            refreshMessages(false, true, true);
        }
        skipNextLoad = false;
    }

    @Override
    public Activity getActivity() {
        return viewHost.getActivity();
    }

    @Override
    public String getGroupId() {
        return getAreaId();
    }

    @Override
    public void showImages(ArrayList images) {
        selectedGuids.clear();
        selectedImages.clear();
        // The selection lists are cleared before the upload starts, so showMultimedia can fill
        // them again for the next batch.
        chatView.uploadImages(images);
    }

    @Override
    public void markRead() {
        replyTarget = null;
    }

    public boolean isIndividualChat() {
        return individualChat;
    }

    @Override
    public void showMessageOptions(Activity activity, View targetView, MsgChat message, boolean isOwner) {
        // The isOwner flag goes into buildPopupOptions, which uses it to choose the delete,
        // show-conversation and dialog-text variants.
        ArrayList options = buildPopupOptions(message, isOwner);
        viewHost.showMenu(options, targetView);
    }

    @Override
    public void attachGroupView(GroupChatView groupView, Bundle args) {
        viewHost = groupView;
        // The interactor is created only on the first attach and reused after that.
        if (chatView == null) {
            chatView = new ChatInteractor(groupView.getActivity());
            chatView.attachView(this);
        }
        viewHost.setupViews();
        loginResponse = chatView.getUserData();
        experiments = ServerExperiments.getInstace(viewHost.getActivity());
        sessionTracker = new ChatBase();
        // The arguments must be read before showEmpty, because the realtime subscription needs
        // currentArea.
        readArguments(args);
        showEmpty();
        initLinkHandler();

        // Enables the host when the shared controller is already connected from an earlier attach.
        if (videoChatSession != null && videoChatSession.isConnected()) {
            viewHost.setEnabled(true);
        }
        showPendingContent();

        // The cache is taken only after the pending share has been handled.
        chatDb = chatView.getChatDB();
    }

    @Override
    public void hideAttachments() {
        // Stops realtime updates for this area, then reloads. The loaded response is not kept.
        unsubscribeRealtime();
        fetchChat(50, false);
    }

    @Override
    public void refresh() {
        fetchChat(50, true);
    }

    @Override
    public boolean isEmpty2() {
        // True only when the user's config allows interaction and the loaded chat allows creating
        // messages.
        return loginResponse != null &&
                loginResponse.getConfig().isInteractiveEnabled() && hasMoreMessages();
    }

    @Override
    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Empty titles are ignored. updateReply true makes this the only sender that attaches
            // replyTarget.
            dispatchMessage(createMessage(null, title, null, null, null, "", 0, null, null, "", "", false, true));
        }
    }

    @Override
    public void showLocation(LocationEvent location) {
        dispatchMessage(createMessage(null, "", null, null, null, "", 0, location, null, "", "",false, false));
    }

    @Override
    public void setRefreshing(boolean enabled) {
        viewHost.setEnabled(enabled);
    }

    @Override
    public String getMessageTitle(MsgChat message) {
        // Messages sent by the current user are titled with the localized "YOU" text instead of
        // the sender name.
        String senderName = message.getUser().getName();
        String displayName = senderName;
        if (loginResponse.getId().equals(message.getUser().getId())) {
            displayName = SessionStore.getText("YOU");
        }
        return displayName;
    }

    @Override
    public boolean handleAnnouncement(MsgChat message) {
        // Announcements for other areas return false and leave the list unchanged. A matching one
        // is remembered as the last seen guid and appended.
        if (belongsToArea(message)) {
            chatView.saveString(getAreaId(), message.getGuid());
            chatResponse.getMessages().add(message);

            if (!TextUtils.isEmpty(message.getAreaId())) {
                // An announcement of type 11 with an area id makes the interactor reload that
                // group's info.
                if (message.getAnnouncement() != null && message.getAnnouncement().getType() == 11) {
                    chatView.loadGroupInfo((message.getAreaId()));
                }
            }

            // The list is rebuilt on the UI thread. At the bottom it scrolls to the end; otherwise
            // the new-message badge goes up.
            viewHost.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    ArrayList messageList = buildMessageList(false);
                    int indexToUpdate = indexOfGuid(messageList, message);
                    if (chatAdapter != null) {
                        chatAdapter.replaceItemAt(messageList, indexToUpdate);
                        if (viewHost.isAtBottom()) {
                            int scrollPos = 0;
                            if (chatResponse.getMessages().size() > 0) {
                                scrollPos = chatAdapter.getItemCount() - 1;
                            }
                            viewHost.selectPosition(scrollPos);
                        } else {
                            newMessageCount++;
                            viewHost.setColor2(newMessageCount);
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onLoaded(String socketUrl) {
        viewHost.onLoaded(socketUrl);
    }

    @Override
    public String getGroupName() {
        return currentArea != null ? currentArea.getName() : "";
    }

    @Override
    public boolean isLoading() {
        return pendingShare != null;
    }

    @Override
    public boolean isSameGroup(String messageType, String areaId) {
        // True only for message type "4" or "5" in the current area.
        return ((String.valueOf(4).equals(messageType)) || String.valueOf(5).equals(messageType)) &&
                areaId.equals(getAreaId());
    }

    @Override
    public void dismissDialog() {
        // Does nothing without a category. A saved draft is shown and then deleted so it appears
        // once. Pending shared content takes priority over the draft.
        if (currentCategory != null) {
            Draft draft = chatView.getDraft(getAreaId(), getCategoryId());
            if (draft != null && pendingShare == null) {
                viewHost.showDraft(draft);
                chatView.removeDraft(getAreaId(), getCategoryId());
            } else {
                viewHost.onReady();
            }
        }
    }

    @Override
    public void previewUri(Uri file) {
        chatView.uploadFile(file, "document");
    }

    @Override
    public void showVideoUri(Uri file) {
        chatView.uploadFile(file, "video");
    }

    @Override
    public void openDocument(Document file) {
        chatView.downloadDocument(file);
    }

    @Override
    public void setProgress(float percent) {
        viewHost.setProgress(percent);
    }

    @Override
    public void refreshList() {
        // Only individual chats load the other member and start the availability task on the
        // shared thread pool.
        if (currentArea != null && currentArea.isIndividual()) {
            loadIndividualMembers();
            memberTask = new UserAvailabilityTask(this);
            memberTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public void onUserTyping(String link) {
        // Links containing the configured host string are resolved and opened through openLink.
        // Any other link is copied.
        if (link.contains("tenant.platform.example")) {
            linkHandler.resolve(this::openLink, link);
        } else {
            viewHost.copyText(link);
        }
    }

    @Override
    public void onLoadStart() {
        // Saves the draft, marks the room seen, then stores the last valid message guid.
        // refreshMessages later reads that guid as the scroll target.
        saveDraft();
        markChatSeen();

        if (chatAdapter != null) {
            MsgChat itemChat = chatAdapter.findLastValidChat();
            if (itemChat != null) {
                chatView.saveString(getAreaId(), itemChat.getGuid());
            }
        }
    }

    @Override
    public void errorService(HappyException error) {
        viewHost.errorService(error);
    }

    @Override
    public void onFailed(String errorMessage) {
        // Builds a Coworker whose id is the given string. showCoworkerCard then decides whether a
        // profile opens.
        Coworker fakeColleague = new Coworker();
        fakeColleague.setId(errorMessage);
        showCoworkerCard(fakeColleague, null);
    }

    @Override
    public void onBack() {
        skipNextLoad = true;
    }

    @Override
    public void showNewMessage() {
        // Publishes a type 1 MsgChat for the current user, with empty text and a final argument of
        // 1. hideKeyboard publishes the same with 0. Nothing is sent without a realtime session.
        UserChat chatter = new UserChat(loginResponse.getId(), loginResponse.getFullName(), loginResponse.getImage());
        String msgId = UUID.randomUUID().toString();
        String payload = UrlBuilder.toJson(new MsgChat(msgId, getAreaId(), chatter, "", 1, DateUtils.currentUtcDateTime(), false, 1));
        if (videoChatSession != null) {
            videoChatSession.publish(payload);
        }
    }

    protected void setReplyTarget(MsgChat messageChat) {
        // The host is told so it can show the message being replied to.
        replyTarget = messageChat;
        viewHost.forwardMessage(messageChat);
    }

    @Override
    public void removeMessage(String cacheName) {
        // Builds an mp4 document from the cache name and shows it only when no download with that
        // cache name exists yet.
        Document cachedFile = new Document();
        cachedFile.setName("Video");
        cachedFile.setType("mp4");
        cachedFile.setUrl(cacheName);
        StorageDocumentController fileDownloader = new StorageDocumentController(viewHost.getContext());
        if (!fileDownloader.downloadExists(cachedFile.getNameCache())) {
            viewHost.showDocument(cachedFile);
        }
    }

    @Override
    public void removeItemAt(int position) {
        chatAdapter.toggleFavourite(position);
    }

    /**
     * The position is ignored, and the new-message badge count goes back to 0.
     */
    @Override
    public void notifyItemChanged(int position) {
        newMessageCount = 0;
    }

    @Override
    public String getMessageText() {
        // Checked in this order: individual chat, creation restriction 2, restriction 3, then the
        // general text.
        if (isIndividualChat()) {
            return getGroupName() + ". " + SessionStore.getText("CHAT_CREATE_DISABLED_INDIVIDUAL");
        }
        if (getStatus() == 2) {
            return SessionStore.getText("CHAT_CREATE_DISABLED_PUBLISHER");
        }
        if (getStatus() == 3) {
            return SessionStore.getText("CHAT_CREATE_DISABLED_ADMIN");
        }
        return SessionStore.getText("CHAT_CREATE_DISABLED");
    }

    protected void initLinkHandler() {
        linkHandler = new UrlResolver(getActivity());
    }

    @Override
    public void showEmpty() {
        // Registers with the shared controller only when logged in, and subscribes to the area
        // only when one is known.
        if (loginResponse != null) {
            videoChatSession = ChatController.getInstance(viewHost.getActivity(), loginResponse.getSessionId(), loginResponse.getId());
            videoChatSession.addListener(this);

            if (currentArea != null) {
                videoChatSession.subscribeChat(loginResponse.getCompany().getId(), getAreaId());
            }
        }
    }

    @Override
    public void showContact(Uri file) {
        Contact contactDetails = chatView.readContact(file);
        if (contactDetails != null) {
            viewHost.showToast(contactDetails.getName(), contactDetails.getPhone());
        }
    }

    @Override
    public void showProgress() {
        // Cancels a running availability check started by refreshList.
        if (memberTask != null) {
            memberTask.cancel(true);
        }
    }

    @Override
    public void hideMenu() {
        // Opens a chat with the user last chosen in openUserChat, and does nothing when none was
        // chosen.
        if (selectedUser != null) {
            chatView.createChat(selectedUser.getId());
        }
    }

    @Override
    public void showMultimedia(ProfileRecord media) {
        // Both lists grow together, so index n of each describes the same uploaded file.
        selectedGuids.add(media.getUploadFile().getFileUrl());
        selectedImages.add(new ImageSize(media.getUploadFile().getFileUrl(), media.getWidth(), media.getHeight()));
    }

    @Override
    public void showVideo(ImageSize video) {
        // Sends the uploaded video together with the text currently typed in the input.
        dispatchMessage(createMessage(null, viewHost.getText(), null, null, video, "", 0, null, null, "", "",false, false));
    }

    @Override
    public void refreshView() {
        BackPressTracker.refresh();
    }

    @Override
    public void startLoading(String action, boolean imageShare) {
        viewHost.showLoading(action);
    }

    @Override
    public void showMenu() {
        // Reloads up to 50 messages without rebuilding the list here.
        chatResponse = fetchChat(50, true);
    }

    @Override
    public void showArea(CompanyArea company) {
        viewHost.showArea(company);
    }

    @Override
    public void onProgressComplete() {
        viewHost.onDone();
    }

    @Override
    public void updateItem(String imageUrl, int index) {
        // Sends the voice note URL, with index passed as its duration.
        dispatchMessage(createMessage(null, "", null, null, null, imageUrl, index, null, null, "", "",false, false));
    }

    @Override
    public void showEvent(ShareContent event) {
        // Only stored here. showPendingContent and showChat act on it later.
        pendingShare = event;
    }

    @Override
    public void showFile(String contentType, String previewText) {
        dispatchMessage(createMessage(null, "", null, null, null, "", 0, null, null, contentType, previewText,false, false));
    }

    @Override
    public void hideKeyboard() {
        UserChat chatter = new UserChat(loginResponse.getId(), loginResponse.getFullName(), loginResponse.getImage());
        String msgId = UUID.randomUUID().toString();
        String payload = UrlBuilder.toJson(new MsgChat(msgId, getAreaId(), chatter, "", 1, DateUtils.currentUtcDateTime(), false, 0));
        if (videoChatSession != null) {
            videoChatSession.publish(payload);
        }
    }

    @Override
    public synchronized void showKeyboard() {
        if (refreshThread != null) {
            refreshThread.interrupt();
        }

        refreshThread = new Thread() {
            // Resends the oldest cached message, if any. Because updateMessageSent removes the
            // sent one and calls here again, cached messages go out one after another.
            private void dispatchFirst() {
                if(!getChatDb(ChatPresenter.this).getMessages().isEmpty()) {
                    onMessageReceived((MsgChat) getChatDb(ChatPresenter.this).getMessages().get(0));
                }
            }

            public void run() {
                // The resend is posted to the UI thread only while the host still has an activity.
                if(viewHost.getActivity() != null) {
                    viewHost.getActivity().runOnUiThread(this::dispatchFirst);
                }
            }
        };
        refreshThread.start();
    }

    @Override
    public void onChatReply(MsgChat message) {
        // Only type 1 messages from other users are passed to shareMessage.
        if (message.getType() == 1 && !message.getUser().getId().equals(loginResponse.getId())) {
            viewHost.shareMessage(message);
        }
    }

    @Override
    public void onMessageSent(MsgChat message) {
        // Scrolls only when the adapter finds the message; -1 means it is absent.
        int newPosition = chatAdapter.indexOfGuid(message.getGuid());
        if (newPosition != -1) {
            viewHost.selectPosition(newPosition);
        }
    }

    @Override
    public void onMultimediaDone() {
        // Sends the collected images and their URLs with the typed text.
        dispatchMessage(createMessage(null, viewHost.getText(), selectedImages, selectedGuids, null, "", 0, null, null, "", "",false, false));
    }

    @Override
    public void updateMessageError(MsgChat chatMessage) {
        handleChatMessage(chatMessage, false);
    }

    @Override
    public void clearMessages() {
        viewHost.showUploadProgress();
    }

    /**
     * Updates the row in place and keeps the message in the cache so showKeyboard can resend it.
     */
    @Override
    public void removePendingMessage(MsgChat message) {
        handleChatMessage(message, false);
        saveToCache(message);
    }

    @Override
    public void onNewMessageAdded() {
        showKeyboard();
    }

    @Override
    public void showMessage(MsgChat messageChat, boolean deleted) {
        // A message that never reached the server is dropped locally only. Any other message is
        // marked deleted, with a text naming who deleted it.
        if (messageChat.hasError()) {
            removeFromCache(messageChat);
            chatAdapter.removeChat(messageChat);
        } else {
            dispatchMessage(createMessage(messageChat, buildDeletedText(messageChat, deleted), null, null, null, "", 0, null, null, "", "",false, false));
        }
    }

    @Override
    public void showAvailability(int textResId) {
        viewHost.setTitleRes(textResId);
    }

    @Override
    public void updateMessageSent(MsgChat messageChat) {
        // Once confirmed, a message leaves the cache. One queued for removal is marked deleted by
        // the current user. It then moves to the end of the list, and the next cached message is
        // sent.
        removeFromCache(messageChat);
        if (messageChat.getPendingRemove()) {
            messageChat.setDeleted(1);
            messageChat.setDeletedUser(loginResponse.getName());
            messageChat.setDeletedDate(DateUtils.currentUtcDateTime());
        }
        handleChatMessage(messageChat, true);
        showKeyboard();
    }

    public void saveDraft() {
        // Stores the typed text and mentions under this area and category so dismissDialog can
        // restore them.
        Draft draft = new Draft();
        draft.setComment(viewHost.getText());
        draft.setMentions(viewHost.getItems());
        chatView.saveDraft(draft, getAreaId(), getCategoryId());
    }

    @Override
    public void showChatInfo(ResponseChatInfo response) {
        int serverStatus = response.getVideocallStatus();
        // Only the videocall status is used, and the host refreshes only when it changed.
        updateViewState(serverStatus);
    }

    @Override
    public void scrollToEnd() {
        if (chatAdapter != null) {
            // The current row count is taken before loading, so scrollToPosition can keep the same
            // rows in view. With pageSize 50, 100 messages are requested.
            previousItemCount = chatAdapter.getItemCount();
        }
        fetchChat(pageSize *2, true);
    }

    @Override
    public void onSelectStart() {
        // Loads the other member of an individual chat when selection starts.
        loadIndividualMembers();
    }

    public void markChatSeen() {
        // Only a meeting room's actions keep a seen mark.
        if (chatView instanceof MeetingChatContract) {
            ((MeetingChatContract) chatView).markSeen(getAreaId());
        }
    }

    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            // The area comes from the "group" argument, and its category of type 8 is used as the
            // draft key.
            currentArea = (CompanyArea) arguments.getSerializable("group");
            if (currentArea != null) {
                currentCategory = currentArea.findCategoryByType(8);
            }
            individualChat = arguments.getBoolean("is_individual");
        }
    }

    /**
     * Asks the interactor about the single other user of an individual chat.
     */
    protected void loadIndividualMembers() {
        if (currentArea != null && currentArea.isIndividual()) {
            ArrayList userList = new ArrayList();
            userList.add(currentArea.getUserId());
            chatView.shareMessages(userList);
        }
    }

    protected void unsubscribeRealtime() {
        // Both calls are skipped when no realtime session exists.
        if (videoChatSession != null) {
            videoChatSession.removeListener(this);
            videoChatSession.unsubscribeChat(loginResponse.getCompany().getId(), getAreaId());
        }
    }

    protected MsgChat createMessage(MsgChat messageChat, String text, ArrayList photos,
                                    ArrayList photoIds, ImageSize videoSegment, String voiceNote, int duration,
                                    LocationEvent location, Contact contact, String file, String documentName,
                                    boolean pendingRemove, boolean updateReply) {
        // Three modes. pendingRemove re-stamps a forwarded message as new, a non-null messageChat
        // is marked deleted by the current user, and null builds a new message from the given
        // parts. pendingRemove with a null messageChat would throw on the first setter.
        MsgChat resultChat = messageChat;
        int deletionStatus;
        if (pendingRemove) {
            UserChat sender = new UserChat(loginResponse.getId(), loginResponse.getFullName(), loginResponse.getImage());
            messageChat.setGuid(UUID.randomUUID().toString());
            messageChat.setDate(DateUtils.formatUtc(new Date()));
            messageChat.setUser(sender);
            messageChat.setAreaId(getAreaId());
            messageChat.setForwarded(true);
            deletionStatus = 0;
        } else if (messageChat != null) {
            messageChat.setDeleted(1);
            messageChat.setDeletedUser(loginResponse.getName());
            messageChat.setDeletedDate(DateUtils.currentUtcDateTime());
            deletionStatus = 1;
        } else {
            UserChat sender = new UserChat(loginResponse.getId(), loginResponse.getFullName(), loginResponse.getImage());
            String msgGuid = UUID.randomUUID().toString();
            String dateStr = DateUtils.formatUtc(new Date());
            resultChat = new MsgChat(msgGuid, getAreaId(), sender, text, photos, photoIds, videoSegment, voiceNote, duration, location, contact, file, documentName, 0, dateStr, false, 0, viewHost.getItems());
            deletionStatus = 0;
        }
        // Normalises the audio duration to a number string, so "" becomes "0".
        resultChat.setAudioDuration(String.valueOf(
                !TextUtils.isEmpty(resultChat.getAudioDuration()) ? Integer.parseInt(resultChat.getAudioDuration()) : 0));

        resultChat.setDeleted(deletionStatus);

        // The nested reply is cleared first so replies do not chain more than one level.
        if (replyTarget != null && updateReply) {
            replyTarget.setReplyMsg(null);
            resultChat.setReplyMsg(replyTarget);
        }

        // Only a newly composed message is added to the list right away
        if (messageChat == null) {
            // The new message is appended, the input is reset and the list scrolls to the last
            // row. Forwarded and deleted messages are not added here.
            replyTarget = null;
            viewHost.onRefresh();
            viewHost.dismiss();
            chatResponse.getMessages().add(resultChat);
            refreshMessages(true, false, false);
            viewHost.selectPosition(chatAdapter.getItemCount() - 1);
        }

        return resultChat;
    }

    private String buildDeletedText(MsgChat chatMessage, boolean deleted) {
        String deletedSuffix;
        // An admin deleting someone else's message is named as the deleter. Otherwise the message
        // author is named. Both forms add the current time as HH:mm dd/MM/yyyy.
        if (deleted && currentArea != null && currentArea.isAdmin()) {
            deletedSuffix = CommonUtils.replacePlaceholderX(SessionStore.getText("CHAT_MSG_DELETED"),
                    loginResponse.getName()) + " " +
                    DateUtils.format2(new Date(), "HH:mm dd/MM/yyyy");
        } else {
            deletedSuffix = CommonUtils.replacePlaceholderX(SessionStore.getText("CHAT_MSG_DELETED"),
                    chatMessage.getUser().getName()) + " " +
                    DateUtils.format2(new Date(), "HH:mm dd/MM/yyyy");
        }
        return deletedSuffix;
    }

    protected void dispatchMessage(MsgChat message) {
        if (message.isDeleted()) {
            chatView.sendMessage(message);
        } else {
            chatView.deleteMessage(message);
        }
    }

    /**
     * Returns one past the matching index, or -1 when nothing matches. A match at index 3 yields 4.
     * Every row's item is cast to MsgChat, date headers included.
     */
    private int findIndexByGuid(String guid, ArrayList items) {
        int foundIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            // Each row's payload is read as a MsgChat, so the loop assumes every payload is a
            // message with a guid.
            MsgChat itemChat = (MsgChat) ((app.feed.FeedItem)items.get(i)).getPayload();
            if (itemChat.getGuid().equals(guid)) {
                foundIndex = i + 1;
                break;
            }
        }
        return foundIndex;
    }

    private int indexOfGuid(ArrayList items, MsgChat targetMessage) {
        // Returns the last matching row, or 0 when none matches. Header rows hold a MsgChat too,
        // but their guid is not set. For rows [header, a, b] and target b the result is 2.
        int foundIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            app.feed.FeedItem item = (app.feed.FeedItem) items.get(i);
            if (item.getPayload() instanceof MsgChat && ((MsgChat) item.getPayload()).getGuid().equals(targetMessage.getGuid())) {
                foundIndex = i;
            }
        }
        return foundIndex;
    }

    protected String getAreaId() {
        return currentArea != null ? currentArea.getId() : "";
    }

    // Adds a date header before the first message and wherever the day changes
    protected ArrayList buildMessageList(boolean includePending) {
        // includePending true merges the cached messages into chatResponse itself, not into a
        // copy.
        ArrayList sourceList = includePending ? insertPendingMessages() : chatResponse.getMessages();
        ArrayList feedItems = new ArrayList();
        ArrayList guidTracker = new ArrayList();

        if (sourceList != null) {
            for (int i = 0; i < sourceList.size(); i++) {
                MsgChat currentChat = (MsgChat) sourceList.get(i);
                if (i == 0) {
                    feedItems.add(new app.feed.FeedItem(5, createDateHeader(currentChat.getDate()),
                            new media.MediaItem("", 0, 0)));
                } else if (DateUtils.isDifferentDay(((MsgChat) sourceList.get(i - 1)).getDate(), currentChat.getDate())) {
                    feedItems.add(new app.feed.FeedItem(5, createDateHeader(currentChat.getDate()),
                            new media.MediaItem("", 0, 0)));
                }
                // A repeated guid adds no second row, but date headers are still decided from
                // every message. For dates Mon, Mon, Tue the rows are header, m1, m2, header, m3.
                if (!guidTracker.contains(currentChat.getGuid())) {
                    guidTracker.add(currentChat.getGuid());
                    feedItems.add(new app.feed.FeedItem(5, currentChat, currentChat.getVideo()));
                }
            }
        }
        return feedItems;
    }

    @Override
    public int getCount() {
        // Gives the span count kept by the session tracker.
        return sessionTracker.getSpanCount();
    }

    protected void copyToClipboard(MsgChat messageChat) {
        // Copies only the message text, under a fixed label.
        ClipData clip = ClipData.newPlainText("label", messageChat.getMessage());
        viewHost.getClipboardManager().setPrimaryClip(clip);
    }

    protected void showForwardDialog(MsgChat targetChat) {
        viewHost.copyMessage(targetChat);
    }

    protected ArrayList buildPopupOptions(MsgChat targetChat, boolean deleted) {
        ArrayList optionList = new ArrayList();
        // Copy is offered only for messages with no audio, location or contact. Forward and reply
        // are always offered.
        if (TextUtils.isEmpty(targetChat.getAudioUrl()) &&
                targetChat.getLocationEvent() == null && targetChat.getContact() == null) {
            optionList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_COPY,
                    SessionStore.getText("COPY"),
                    String.valueOf(R.drawable.edit_icon), "", CommonUtils.accentColor),
                    PopupOptionType.OPTION_COPY, null, bundle -> copyMessage(targetChat, bundle)));
        }
        optionList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_FOWARD,
                SessionStore.getText("FORWARD"),
                String.valueOf(R.drawable.chat_icon_forward), "",
                CommonUtils.accentColor), PopupOptionType.OPTION_FOWARD, null,
                bundle -> showDialog(targetChat, bundle)));
        optionList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_REPLY,
                SessionStore.getText("TO_REPLY"),
                String.valueOf(R.drawable.chat_icon_reply),
                "", CommonUtils.accentColor), PopupOptionType.OPTION_REPLY, null,
                bundle -> replyMessage(targetChat, bundle)));
        // Delete needs interaction enabled and creation allowed. Then the flag must be false or
        // the user must be an admin of the area.
        if (loginResponse.getConfig().isInteractiveEnabled() && chatResponse.isCreateEnabled()) {
            if (!deleted || currentArea != null && currentArea.isAdmin()) {
                optionList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_DELETE,
                        SessionStore.getText("DELETE"), String.valueOf(R.drawable.wow_icon_delete),
                        "", R.color.danger_dark_base), PopupOptionType.OPTION_DELETE, null,
                        bundle -> deleteMessage(targetChat, deleted, bundle)));
            }
        }
        // Show conversation appears only when the flag is set and the chat is a group chat.
        if (deleted && !individualChat) {
            optionList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_SHOW,
                    SessionStore.getText("CHAT_SHOW_CONVERSATION"),
                    String.valueOf(R.drawable.grouppickercell_icon_conversations), "",
                    CommonUtils.accentColor), PopupOptionType.OPTION_SHOW, null,
                    bundle -> showConversation(targetChat, bundle)));
        }
        // The favourite option switches between remove, which asks to confirm, and add, which is
        // sent at once.
        if (targetChat.isFavourite()) {
            optionList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_FAVOURITE,
                    SessionStore.getText("REMOVE_FAVOURITES"),
                    String.valueOf(R.drawable.wow_icon_favourites), "", CommonUtils.accentColor),
                    PopupOptionType.OPTION_FAVOURITE, null, bundle -> removeFavouriteMessage(targetChat, bundle)));
        } else {
            optionList.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_FAVOURITE,
                    SessionStore.getText("ADD_FAVOURITES"),
                    String.valueOf(R.drawable.wow_icon_favourites), "", CommonUtils.accentColor),
                    PopupOptionType.OPTION_FAVOURITE, null, bundle -> addFavouriteMessage(targetChat, bundle)));
        }
        return optionList;
    }

    @Override
    public void showCoworkerCard(Coworker coworker, View view) {
        // Profiles open only when the config enables them and the coworker is not the current
        // user.
        if (loginResponse.getConfig().isProfileEnabled() &&
                !coworker.getId().equals(loginResponse.getId())) {
            viewHost.openProfile(coworker);
        }
    }

    @Override
    public ResponsePreview getPreview(String rawUrl) {
        return chatView.parsePreview(rawUrl);
    }

    @Override
    public void showCompanyArea(CompanyArea targetArea, boolean fromMember, boolean fromWeb, boolean fromError) {
        // A resolved area is shown. Otherwise, for a web origin, the chosen user's name fills the
        // search.
        if (targetArea != null) {
            viewHost.showArea(targetArea);
        } else if (fromWeb && selectedUser != null) {
            viewHost.setQuery(selectedUser.getName());
        }
    }

    public boolean hasMoreMessages() {
        return chatResponse != null && chatResponse.isCreateEnabled();
    }

    protected void openUserChat(MsgChat selectedChat) {
        // Remembers the user so hideMenu and showCompanyArea can use it after the area lookup
        // answers.
        selectedUser = selectedChat.getUser();
        chatView.selectArea(selectedChat.getUser().getId());
    }

    @Override
    public void clearSearch() {
        String roomId = getAreaId();
        // The request URL for this room is encrypted, then URL-encoded into the join link's token
        // parameter.
        String encryptedToken = AesCipher.encrypt(chatView.buildRequestUrl(roomId, ""));
        String joinUrl = "";
        try {
            joinUrl = "https://admin.platform.example/api/chat/videochat_join?token=" +
                    URLEncoder.encode(encryptedToken, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException encodingError) {
            encodingError.printStackTrace();
        }
        // Status 2 is set before the call opens, so the host is refreshed once.
        updateViewState(2);
        viewHost.showVideocall(joinUrl, roomId, "");
    }

    @Override
    public void showChat(ResponseChat loadedChat) {
        chatResponse = loadedChat;
        // A forwarded pending message is appended when the loaded page does not already contain
        // it.
        if (pendingShare != null && !chatResponse.getMessages().contains(pendingShare.getMsgChat()) &&
                pendingShare.getMsgChat() != null) {
            chatResponse.getMessages().add(pendingShare.getMsgChat());
        }
        viewHost.clearState();
        refreshMessages(false, true, true);
        // The page size follows the number of messages loaded, which scrollToEnd later doubles.
        pageSize = chatResponse.getMessages().size();
        markUnreadAsRead();
    }

    @Override
    public ChatAdapter getUploadConfig() {
        return chatAdapter;
    }

    protected ResponseChat fetchChat(int index, boolean fullLoad) {
        // Returns an empty response when no interactor is attached yet. Loading always starts at
        // offset 0 and requests index messages.
        ResponseChat nullResponse = new ResponseChat();
        return chatView != null ? chatView.loadChat(getAreaId(), 0, index, fullLoad) : nullResponse;
    }

    protected void updateViewState(int affectedProjects) {
        // Refreshes the host only on a real change of status.
        if (viewState != affectedProjects) {
            viewState = affectedProjects;
            viewHost.hideSearch();
        }
    }

    protected boolean belongsToArea(MsgChat message) {
        // Null-safe comparison. A message with no area matches only when no area is set, since
        // getAreaId then gives "".
        return Objects.equals(message.getAreaId(), getAreaId());
    }

    @Override
    public int getPosition() {
        return viewState;
    }

    @Override
    public boolean handleChatMessage(MsgChat message, boolean moveToEnd) {
        // Messages for other areas return false. Any matching message returns true, whether it was
        // new or already known.
        if (belongsToArea(message)) {
            // Only a live, unread, error-free message becomes the stored last-seen guid.
            if (!message.isDeleted() && !message.isRead() && !message.hasError()) {
                chatView.saveString(getAreaId(), message.getGuid());
            }
            boolean found = false;
            for (int i = 0; i < chatResponse.getMessages().size() && !found; i++) {
                if (((MsgChat) chatResponse.getMessages().get(i)).getGuid().equals(message.getGuid())) {
                    // A confirmed send moves the message to the end. Any other update replaces it
                    // in place.
                    if (moveToEnd) {
                        chatResponse.getMessages().remove(i);
                        chatResponse.getMessages().add(message);
                    } else {
                        chatResponse.getMessages().set(i, message);
                    }
                    // Rows are rebuilt on the UI thread only while the fragment is attached.
                    if (viewHost.isAdded()) {
                        viewHost.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                ArrayList messageList = buildMessageList(false);
                                int indexToUpdate = findMessageIndex(ChatPresenter.this, messageList, message);
                                ChatAdapter adapter = chatAdapter;
                                if (adapter != null) {
                                    adapter.replaceItemAt(messageList, indexToUpdate);
                                    if (viewHost.isAtBottom()) {
                                        int scrollPos = chatResponse.getMessages().size() > 0 ? chatAdapter.getItemCount() - 1 : 0;
                                        viewHost.selectPosition(scrollPos);
                                    }
                                }
                            }
                        });
                    }
                    found = true;
                }
            }
            // Unknown messages are appended only when they are unread and not deleted.
            if (!found && !message.isRead() && !message.isDeleted()) {
                chatResponse.getMessages().add(message);
                if (viewHost.getActivity() != null) {
                    viewHost.getActivity().runOnUiThread(() -> showAddedMessage(message));
                }
            }
            // Messages from other users are marked read locally, and a receipt is posted, which
            // happens only in individual chats.
            if (!message.getUser().getId().equals(loginResponse.getId()) && !message.isRead()) {
                message.setReadStatus(1);
                ArrayList readIds = new ArrayList();
                readIds.add(message.getGuid());
                markAsRead(readIds);
            }
            return true;
        }
        return false;
    }

    protected void refreshMessages(boolean fromNet, boolean addNewRecords, boolean isNewContent) {
        // The cached guid stored by onLoadStart and handleChatMessage becomes the scroll target.
        updateViewState(chatResponse.getVideocallStatus());
        String cachedMessage = chatView.getCachedValue(getAreaId());

        if (viewHost.isAdded()) {
            if (chatResponse != null && !chatResponse.getMessages().isEmpty()) {
                viewHost.reset();
                ArrayList displayList = buildMessageList(addNewRecords);

                // The adapter is created on the first non-empty load, and later loads hand it the
                // new rows.
                if (chatAdapter == null) {
                    chatAdapter = new ChatAdapter(viewHost.getActivity(), loginResponse,
                            displayList, loginResponse.getId(), this,
                            individualChat, cachedMessage, this, this::clearSearch);
                    viewHost.setListener(chatAdapter);
                } else {
                    int previousCount = displayList.size();
                    // For a new message the adapter is pointed at the last row; otherwise at the
                    // first.
                    int newIndex = fromNet ? displayList.size() - 1 : 0;
                    chatAdapter.setItems(displayList, newIndex, previousCount);
                }

                viewHost.addSelected(displayList);
                viewHost.setAutoplayState(chatView.getUploadConfig());
                // Highlighting of new rows follows isNewContent.
                chatAdapter.setHighlightEnabled(isNewContent);

                // fromNet becomes scrollToPosition's keepPosition, so a sent message follows the
                // not-at-bottom case.
                scrollToPosition(fromNet, cachedMessage, displayList);
                viewHost.setCallback(chatAdapter);
                return;
            }
            // An empty or missing message list clears the host's list.
            viewHost.clearAll();
        }
    }

    public int getStatus() {
        // The creation restriction code read by getMessageText: 2 and 3 have their own texts.
        return chatResponse.getCreateRestriction();
    }

    @Override
    public void showContactCard(Contact contactInfo) {
        dispatchMessage(createMessage(null, "", null, null, null, "", 0, null, contactInfo, "", "",false, false));
    }

    private String getCategoryId() {
        // Empty when the area has no category of type 8, so drafts are then stored under an empty
        // category id.
        return currentCategory != null ? currentCategory.getId() : "";
    }

}
