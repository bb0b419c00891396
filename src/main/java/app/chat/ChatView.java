/*
 * Lists what the chat screen offers to the code that drives it: loading indicators, chat data and
 * areas, per-message updates after send attempts, upload progress, errors, keyboard, menu and
 * selection handling. ChatInteractor calls some of these from its network and upload callbacks,
 * usually after checking that a view is attached. Each startLoading it issues is matched by a
 * later finishLoading from the reply callback.
 */
package app.chat;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Contact;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.dto.response.ResponseChat;
import com.valtevel.brasarex.dto.response.ResponseChatInfo;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.media.ProfileRecord;
import share.ShareContent;

public interface ChatView {
    /**
     * ChatInteractor passes a localized text from SessionStore and false for icon.
     */
    void startLoading(String msg, boolean icon);

    void scrollToEnd();

    boolean isLoading();

    void showProgress();

    void onLoadStart();

    String getMessageText();

    String getGroupName();

    void attachGroupView(GroupChatView fragment, Bundle args);

    void showKeyboard();

    void finishLoading();

    void showChat(ResponseChat data);

    int getCount();

    boolean isEmpty2();

    void showAvailability(int type);

    void clearInput();

    void showMultimedia(ProfileRecord recordInfo);

    void showContact(Uri url);

    void clearSearch();

    ChatAdapter getUploadConfig();

    void updateItem(String md5, int action);

    void previewUri(Uri url);

    void updateMessageSent(MsgChat message);

    void showContactCard(Contact contact);

    void showVideoUri(Uri url);

    void updateMessageError(MsgChat message);

    void showImages(ArrayList multimedia);

    /**
     * Receives the int ChatInteractor stored under KEY_POSITION when a delete or add-member
     * request succeeds.
     */
    void removeItemAt(int id);

    void dismissDialog();

    String getGroupId();

    void showChatInfo(ResponseChatInfo info);

    /**
     * ChatInteractor.onAreaOpened passes its own fetchData as firstLoad and its url flag as
     * fetchData.
     */
    void showCompanyArea(CompanyArea area, boolean firstLoad, boolean fetchData, boolean collapse);

    void showTitle(String title);

    void showEmpty();

    void showMessage(MsgChat item, boolean showMenu);

    void errorService(HappyException e);

    void hideAttachments();

    void showMenu();

    void notifyItemChanged(int position);

    Activity getActivity();

    /**
     * During an image batch this receives a running percentage built from per-file shares of 100.
     */
    void setProgress(float progress);

    void onProgressComplete();

    int getPosition();

    void refreshView();

    void clearMessages();

    void onBack();

    void showArea(CompanyArea area);

    void hideKeyboard();

    void markRead();

    void hideMenu();

    void refreshList();

    void onSelectStart();

    /**
     * onUploadFinished passes the uploaded file's URL as the second argument.
     */
    void showFile(String name, String md5);

    void removePendingMessage(MsgChat item);

    void onNewMessageAdded();

    void showVideo(ImageSize video);

    String getMessageTitle(MsgChat message);

    void showEvent(ShareContent eventContent);

    void openDocument(Document document);

    void showLocation(LocationEvent location);

    boolean isSameGroup(String currGroupId, String groupId);

    void showNewMessage();

    void onMultimediaDone();
}
