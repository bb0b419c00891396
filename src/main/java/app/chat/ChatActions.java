/*
 * Declares the operations the chat screen asks of its data layer: loading and caching chat
 * history, sending, retrying and deleting messages, member and group requests, media, file and
 * contact handling, drafts and small cached values. ChatInteractor implements it. Many calls start
 * a network request and report back later through the attached ChatView instead of returning a
 * value.
 */
package app.chat;

import android.net.Uri;

import com.valtevel.brasarex.beans.Contact;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.db.ChatDB;
import com.valtevel.brasarex.dto.response.ResponseChat;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;

import java.util.ArrayList;

import app.coroutines2.AutoplayState;
import ezvcard.VCard;

public interface ChatActions {
    /**
     * The view set here is the one ChatInteractor's callbacks update, so it should be attached
     * before any request whose result must reach the screen.
     */
    void attachView(ChatView view);

    ChatDB getChatDB();

    ResponseChat loadChat(String groupID, int ini, int size, boolean fromBack);

    void saveString(String key, String value);

    String getCachedValue(String key);

    void deleteChat(String groupId, int chatId, int position);

    String buildRequestUrl(String groupId, String userId);

    void uploadImages(ArrayList<String> images);

    void addMember(String groupId, int memberId, String memberName, int id);

    void loadMembers(String groupId);

    void loadGroupInfo(String groupId);

    void resendMessage(MsgChat message);

    void deleteMessage(MsgChat message);

    void retryMessage(MsgChat message);

    void sendMessage(MsgChat message);

    void createChat(String groupId);

    void selectArea(String link);

    void markIntentConsumed();

    void uploadFile(Uri uri, String name);

    VCard readVCard(ArrayList data);

    Contact readContact(Uri uri);

    void saveDraft(Draft draft, String chatId, String userId);

    Draft getDraft(String chatId, String userId);

    void removeDraft(String chatId, String userId);

    void setDatabase(ChatDB database);

    void shareMessages(ArrayList chats);

    void postResult(String data, ArrayList collection);

    ResponsePreview parsePreview(String url);

    void downloadDocument(Document document);

    ResponseLogin getUserData();

    AutoplayState getUploadConfig();
}
