/*
 * Carries out chat operations for one screen by building request URLs from the stored login
 * session, app version and language, then handing them to request helpers with this instance as
 * the callback. The callback methods turn each reply into calls on the attached ChatView. A Bundle
 * passed with a request carries its context, such as the message or list position, so the callback
 * knows what the reply is about. A local key-value cache holds chat history JSON, drafts, link
 * previews and plain strings. The image upload counters are shared between uploadImages and the
 * upload callbacks, so one batch should finish before the next starts.
 */
package app.chat;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Size;

import app.api.requests.BundleDtoService;
import app.api.requests.CompanyAreaService;
import app.api.requests.RemoveFavouriteRequest;
import app.api.requests.UserAvailabilityService;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.chat2.ChatInfoRequests;
import app.chat2.ChatNavigationRequests;
import app.chat2.ChatReadRequests;
import app.chat2.ChatRequests;
import app.chat2.ConfirmRequests;
import app.chat2.NavigationRequests;
import app.coroutines2.AutoplayState;
import app.dalravo.DocumentCallback;
import app.group2.AreaCallback;
import app.group2.AreaSeekerPresenter;
import app.storage2.AudioUploadTask;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Contact;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.beans.UserAvailability;
import com.valtevel.brasarex.db.ChatDB;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseChat;
import com.valtevel.brasarex.dto.response.ResponseChatInfo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseUserAvailability;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.FileDownloader;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import androidx.documentfile.provider.DocumentFile;
import preferences.AppPreferences;
import ezvcard.Ezvcard;
import ezvcard.VCard;
import app.media.MediaUploader;
import app.media.ProfileCallback;
import app.media.ProfileRecord;

public class ChatInteractor implements ChatActions, ChatRequests.ChatCallback, NavigationRequests.SecondaryScreenCallback,
    NavigationRequests.PrimaryScreenCallback, ProfileCallback, AudioUploadTask.UploadCallback,
    UserAvailabilityService.AvailabilityCallback, ConfirmRequests.ConfirmCallback, AreaCallback,
    CompanyAreaService.CompanyAreaCallback, DocumentCallback, ChatInfoRequests.ChatInfoCallback,
    RemoveFavouriteRequest.DtoCallback, BundleDtoService.BundleDtoCallback {

    /**
     * Used for the content resolver, app version and language lookups, the login instance and
     * obtaining the cache helper.
     */
    protected final Activity activity;
    /**
     * Shared key-value cache from DbHelper.getInstance; every key used here is built by a
     * CacheKeys method.
     */
    protected final DbHelper storage;
    /**
     * Null until attachView is called; most callbacks check it first, so replies that arrive with
     * no view attached are dropped.
     */
    protected ChatView view;
    /**
     * Number of images in the current uploadImages batch; sent counts good results against it, and
     * progressSend sums finished-file percentages.
     */
    private int total = 0;
    private int sent = 0;
    private float progressSend = 0;

    public ChatInteractor(Activity activity) {
        this.activity = activity;
        storage = DbHelper.getInstance(activity);
    }

    @Override
    public void attachView(ChatView view) {
        this.view = view;
    }

    @Override
    public ResponseChat loadChat(String groupId, int ini, int size, boolean fromBack) {

        ResponseLogin user = getUserData();
        String api = "";
        String jsonCache = "";
        ResponseChat response = new ResponseChat();

        if (user != null) {
            api = user.getSessionId();
            jsonCache = storage.getValue(CacheKeys.advancedChatHistoryKey(groupId, user.getId()));

            try {
                response = JsonResponseParser.parseChat(jsonCache);
            } catch (HappyException e) {
                Logger.error("ChatInteractor", "json parse", e);
                response = new ResponseChat();
            }

            // The request starts at offset 0 and asks for size messages.
            String url = UrlBuilder.buildChatUrl(
                api,
                groupId,
                0,
                size,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            // The spinner is shown only when nothing cached could be parsed, a view is attached
            // and fromBack is set; otherwise cached messages stay visible while the fetch runs,
            // and onChat calls finishLoading when the reply comes.
            if (response.getMessages().isEmpty() && view != null && fromBack) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            // These are the keys onChat reads back: the cached JSON to compare against, and the
            // group and user ids it needs to rebuild the history cache key.
            Bundle cache = new Bundle();
            cache.putString("cache", jsonCache);
            cache.putString("group", groupId);
            cache.putString("user_id", user.getId());

            ChatRequests.fetchChat(url, cache, this);
        }
        return response;
    }

    @Override
    public void onChat(ResponseChat chat, Bundle cache, String json) {
        if (view != null) {

            // Only refresh the cache and the view when the server response differs from the cached one
            if (!json.equals(cache.getString("cache")) && chat != null) {
                storage.putValue(CacheKeys.advancedChatHistoryKey(cache.getString("group"), cache.getString("user_id")), json);
                view.showChat(chat);
            }
            view.finishLoading();
        }
    }

    @Override
    public String buildRequestUrl(String groupId, String userId) {
        ResponseLogin user = getUserData();

        if (user != null) {
            return UrlBuilder.buildUserUrl(
                user.getSessionId(),
                groupId,
                userId,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );
        }
        return "";
    }

    @Override
    public void setDatabase(ChatDB database) {
        storage.saveChat(database);
    }

    @Override
    public void shareMessages(ArrayList ideas) {

        ResponseLogin user = getUserData();
        if (user != null) {

            String url = UrlBuilder.buildShareUrl(
                user.getSessionId(),
                ideas,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            UserAvailabilityService.fetchUserAvailability(url, this);
        }
    }

    @Override
    public void markIntentConsumed() {
        AppPreferences.setBoolean("intent_consumed", true);
    }

    @Override
    public void createChat(String userId) {
        ResponseLogin user = getUserData();
        if (user != null && view != null) {

            ArrayList<String> members = new ArrayList<>();
            members.add(userId);

            String createUrl = UrlBuilder.buildCreateChatUrl(
                user.getSessionId(),
                false,
                1,
                "",
                null,
                "",
                members,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            if (view != null) {
                view.startLoading(SessionStore.getText("CREATING_CHAT"), false);
            }

            CompanyAreaService.fetchCompanyArea(createUrl, this);
        }
    }

    @Override
    public void onAreaOpened(CompanyArea area, boolean url, boolean fetchData, boolean collapse) {
        if (view != null) {
            view.showCompanyArea(area, fetchData, url, collapse);
        }
    }

    @Override
    public void onPrimarySuccess(Bundle result) {
        MsgChat msg = (MsgChat) result.getSerializable("msg_chat");

        if (msg != null && view != null) {
            msg.setSended(true);
            msg.setHasError(false);
            view.updateMessageSent(msg);
        }
    }

    @Override
    public void onSecondarySuccess(Bundle result) {
        MsgChat msgSecondary = (MsgChat) result.getSerializable("msg_chat_new");

        if (msgSecondary != null && view != null) {
            msgSecondary.setSended(true);
            view.onNewMessageAdded();
        }
    }

    @Override
    public void sendMessage(MsgChat message) {

        ResponseLogin user = getUserData();
        if (user != null) {

            String api = user.getSessionId();

            String url = UrlBuilder.buildMessageUrl(
                api,
                message,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            Bundle cache = new Bundle();
            cache.putSerializable("msg_chat", message);
            cache.putSerializable("msg_chat_new", message);

            ChatNavigationRequests.fetchAndRoute(url, cache, false, this);
        }
    }

    @Override
    public void selectArea(String areaId) {
        ResponseLogin user = getUserData();
        if (user != null) {

            if (view != null) {

                AreaSeekerPresenter seeker = new AreaSeekerPresenter(view.getActivity(), user, this);
                CompanyArea area = seeker.findAreaOrRequest(areaId, true, false, false, 1555, true);

                if (area != null) {
                    view.showCompanyArea(area, false, true, false);
                }
            }
        }
    }

    @Override
    public void onDocumentSelected(Document item) {

    }

    @Override
    public void retryMessage(MsgChat message) {
        ResponseLogin user = getUserData();
        if (user != null) {

            String url = UrlBuilder.buildMessageUrl(
                user.getSessionId(),
                message,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            Bundle cache = new Bundle();
            cache.putSerializable("msg_chat", message);

            ChatNavigationRequests.fetchAndRoute(url, cache, true, this);
        }
    }

    @Override
    public void onBundleDtoLoaded(BaseDto dto, Bundle result) {
        if (view != null) {

            int position = result.getInt("KEY_POSITION");
            view.removeItemAt(position);
            view.finishLoading();
        }
    }

    @Override
    public void uploadFile(Uri uri, String name) {
        ResponseLogin user = getUserData();
        if (user != null) {

            AudioUploadTask uploadTask = new AudioUploadTask(activity, this, user.getSessionId(),
                ContextUtils.getAppVersionCode(activity));

            // THREAD_POOL_EXECUTOR lets this upload run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor; the task receives uri, name and
            // null as its parameters.
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri, name, null);
        }
    }

    @Override
    public void onChatInfo(ResponseChatInfo info) {
        if (view != null) {
            view.showChatInfo(info);
        }
    }

    @Override
    public void loadGroupInfo(String groupId) {
        ResponseLogin user = getUserData();
        if (user != null) {

            String url = UrlBuilder.buildGroupInfoUrl(
                user.getSessionId(),
                groupId,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            ChatInfoRequests.fetchChatInfo(url, this);
        }
    }

    @Override
    public void onUploadAborted() {
        // No Implementado
    }

    @Override
    public void onDto(BaseDto dto, Bundle result) {

        if (view != null) {

            int position = result.getInt("KEY_POSITION");
            view.removeItemAt(position);
            view.finishLoading();
        }
    }

    @Override
    public void loadMembers(String groupId) {
        ResponseLogin user = getUserData();
        if (user != null) {

            String url = UrlBuilder.buildMembersUrl(
                user.getSessionId(),
                groupId,
                "",
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            ConfirmRequests.fetchAndConfirm(url, this);
        }
    }

    @Override
    public void onUploadProgress(long progress) {
        // With total 4 and progress 100 this gives progressSend + 25 * 100 / 100, that is 25
        // points on top of the finished files.
        float p = progressSend + (progress / (float) Math.max(total, 1)) * progress / 100;

        view.setProgress(p);

        if (progress == 100) {

            // DecimalFormat follows the default locale, which may write a comma as the decimal
            // separator; the replace turns it into the dot Float.parseFloat expects.
            NumberFormat formatter = new DecimalFormat("0.00");
            float send = Float.parseFloat(formatter.format((progress / (float) Math.max(total, 1))).replace(",", "."));

            progressSend += send;

            // With 4 files each completion adds 25.00 and the fourth reaches 100; with 3 files
            // each adds 33.33, summing to 99.99, which ceil lifts to 100 so completion is still
            // reported.
            if (Math.ceil(progressSend) >= 100) {
                view.onProgressComplete();
            }
        }
    }

    @Override
    public void onConfirmed() {
        if (view != null) {
            view.refreshView();
        }
    }

    @Override
    public void onCompanyAreaLoaded(CompanyArea area) {
        if (view != null) {

            if (area != null) {
                view.showArea(area);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean selected, Coworker coworker) {

    }

    @Override
    public void postResult(String cache, ArrayList coworkers) {

        ResponseLogin user = getUserData();
        if (user != null) {

            String url = UrlBuilder.buildPostUrl(
                user.getSessionId(),
                cache,
                coworkers,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            // Posting to the main looper runs the request on the main thread at a later turn of
            // its message loop, whichever thread called postResult.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> ChatReadRequests.markChatRead(url, null));
        }
    }

    @Override
    public void onAvailabilityLoaded(ResponseUserAvailability response, String message) {

        if (!response.getCoworkers().isEmpty()) {

            UserAvailability availability = (UserAvailability) response.getCoworkers().get(0);
            int type = availability.getType();

            if (type != 0 && view != null) {
                view.showAvailability(type);
            }
        }
    }

    @Override
    public void onDocumentRemoved(Document item) {

    }

    @Override
    public ResponsePreview parsePreview(String url) {
        String hash = CacheKeys.urlMetasKey(url);
        String jsonCache = storage.getValue(hash);

        try {
            return JsonResponseParser.parsePreview(jsonCache);
        } catch (HappyException e) {
            Logger.error("ChatInteractor", "response parse", e);
            return null;
        }
    }

    @Override
    public void saveString(String key, String value) {
        String hash = CacheKeys.stringKey(key);
        storage.putValue(hash, value);
    }

    @Override
    public String getCachedValue(String key) {
        String hash = CacheKeys.stringKey(key);
        return storage.getValue(hash);
    }

    @Override
    public void deleteChat(String groupId, int chatId, int position) {

        ResponseLogin user = getUserData();
        if (user != null) {

            String sessionId = user.getSessionId();

            String url = UrlBuilder.buildDeleteUrl(
                sessionId,
                groupId,
                chatId,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            if (view != null) {
                view.startLoading(SessionStore.getText("DELETING"), false);
            }

            Bundle cache = new Bundle();
            cache.putInt("KEY_POSITION", position);

            RemoveFavouriteRequest.getDto(url, cache, this);
        }
    }

    @Override
    public void uploadImages(ArrayList<String> images) {
        ResponseLogin user = getUserData();
        if (user != null) {

            total = 0;
            sent = 0;
            total = images.size();
            progressSend = 0;

            view.clearMessages();

            ArrayList<String> urls = new ArrayList<>();
            ArrayList<Uri> uris = new ArrayList<>();

            for (int i = 0; i < total; i++) {
                urls.add("");
                Uri uri = Uri.parse(images.get(i));
                uris.add(uri);
            }

            MediaUploader uploadTask = new MediaUploader(activity, user.getSessionId(),
                ContextUtils.getAppVersionCode(activity), this);
            uploadTask.upload(uris, "image", urls, null, false);
        }
    }

    @Override
    public void onUploadResult(ProfileRecord record) {

        if (view != null) {

            if (record.getUploadFile() != null && record.getUploadFile().getFileUrl().length() != 0) {
                view.showMultimedia(record);
                sent++;

                if (total == sent) {
                    view.onMultimediaDone();
                }
                return;
            }

            ServiceBadResponseException e = new ServiceBadResponseException(
                SessionStore.getText("ERROR_SEND_MULTIMEDIA")
            );
            view.errorService(e);
        }
    }

    @Override
    public void onUploadFinished(ProfileRecord record) {

        if (record.getUploadFile() != null && record.getUploadFile().getFileUrl().length() != 0) {

            if (record.getType().equals("video")) {

                Uri localUri = record.getUploadFile().getLocalUri();

                Size sizeFrame = ContextUtils.getVideoFrameSize(activity, localUri);

                int height = 0;
                int width = 0;

                if (sizeFrame != null) {
                    width = sizeFrame.getWidth();
                    height = sizeFrame.getHeight();
                }

                // ImageSize takes height before width.
                ImageSize image = new ImageSize(record.getUploadFile().getFileUrl(), height, width);
                view.showVideo(image);
                return;
            }

            if (record.getType().equals("document")) {

                Uri localUri = record.getUploadFile().getLocalUri();
                DocumentFile file = DocumentFile.fromSingleUri(activity, localUri);

                if (file != null) {
                    view.showFile(file.getName(), record.getUploadFile().getFileUrl());
                }
            }
            return;
        }

        ServiceBadResponseException e = new ServiceBadResponseException(
            SessionStore.getText("ERROR_SEND_MULTIMEDIA")
        );
        view.errorService(e);
    }

    @Override
    public Contact readContact(Uri uri) {

        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            int numberId = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameId = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            Contact contactCard = new Contact();
            contactCard.setName(cursor.getString(nameId));
            contactCard.setPhone(cursor.getString(numberId));

            cursor.close();
            return contactCard;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    @Override
    public void onFilterChanged(String query) {
        view.errorService(new HappyException(query));
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public AutoplayState getUploadConfig() {

        ResponseLogin user = getUserData();
        String jsonCache = "1";

        if (user != null) {
            String hash = CacheKeys.autoplayStateKey(user.getId());
            jsonCache = storage.getValue(hash);
        }
        return CommonUtils.parseAutoplayState(jsonCache);
    }

    @Override
    public void saveDraft(Draft draft, String chatId, String userId) {
        ResponseLogin user = getUserData();

        if (user != null) {
            Gson gson = new Gson();
            String json = gson.toJson(draft);

            String hash = CacheKeys.chatDraftKey(user.getId(), chatId, userId);
            storage.putValue(hash, json);
        }
    }

    @Override
    public Draft getDraft(String chatId, String userId) {

        ResponseLogin user = getUserData();

        if (user != null) {

            String hash = CacheKeys.chatDraftKey(user.getId(), chatId, userId);
            String json = storage.getValue(hash);

            Gson gson = new Gson();
            return gson.fromJson(json, Draft.class);
        }
        return null;
    }

    @Override
    public void removeDraft(String chatId, String userId) {
        ResponseLogin user = getUserData();

        if (user != null) {
            String hash = CacheKeys.chatDraftKey(user.getId(), chatId, userId);
            storage.deleteKey(hash);
        }
    }

    @Override
    public void downloadDocument(Document document) {

        new FileDownloader(view.getActivity(), document, this, 100).download();
    }

    @Override
    public void resendMessage(MsgChat msgChat) {
        ResponseLogin user = getUserData();

        if (user != null) {

            String api = user.getSessionId();

            String url = UrlBuilder.buildMessageUrl(
                api,
                msgChat,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            Bundle cache = new Bundle();
            cache.putSerializable("msg_chat", msgChat);

            NavigationRequests.fetchAndRouteTo(url, cache, true, this);
        }
    }

    @Override
    public void deleteMessage(MsgChat msgChat) {
        ResponseLogin user = getUserData();

        if (user != null) {

            String api = user.getSessionId();

            String url = UrlBuilder.buildMessageUrl(
                api,
                msgChat,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            Bundle cache = new Bundle();

            if (msgChat.isDeleted()) {
                cache.putSerializable("msg_chat", msgChat);
            }

            cache.putSerializable("msg_chat_new", msgChat);

            NavigationRequests.fetchAndRouteTo(url, cache, false, this);
        }
    }

    @Override
    public void addMember(String groupId, int memberId, String memberName, int id) {
        ResponseLogin user = getUserData();
        if (user != null) {

            String sessionId = user.getSessionId();

            String addUrl = UrlBuilder.buildAddMemberUrl(
                sessionId,
                groupId,
                memberId,
                memberName,
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
            );

            if (view != null) {
                view.startLoading(SessionStore.getText("ADDING"), false);
            }

            Bundle cache = new Bundle();
            // id comes back under KEY_POSITION in onBundleDtoLoaded, which turns that message's favourite mark over.
            cache.putInt("KEY_POSITION", id);

            BundleDtoService.fetchBundleDto(addUrl, cache, this);
        }
    }

    @Override
    public ChatDB getChatDB() {
        return storage.getChat();
    }

    @Override
    public void onSecondaryFailure(Bundle result) {

        MsgChat old = (MsgChat) result.getSerializable("msg_chat");
        MsgChat msgSecondary = (MsgChat) result.getSerializable("msg_chat_new");

        if (msgSecondary != null) {

            if (old != null) {
                msgSecondary.setPendingRemove(true);
            }
            msgSecondary.setSended(false);
            msgSecondary.error();
            view.removePendingMessage(msgSecondary);
        }
    }

    @Override
    public VCard readVCard(ArrayList data) {

        ContentResolver cr = activity.getContentResolver();

        StringBuffer cardString = new StringBuffer();
        InputStream inputStream = null;

        try {
            inputStream = cr.openInputStream((Uri) data.get(0));
            if (inputStream != null) {
                // The bytes are decoded as UTF-8.
                Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                // read returns -1 at end of stream; every other value is one decoded character.
                for (int i = 0; (i = reader.read()) != -1; ) {
                    cardString.append((char) i);
                }
            }
        } catch (IOException e) {
            Logger.error("ChatInteractor", "contact info", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // No se necesita acción en caso de error
                }
            }
        }

        String vCardString = new String(cardString);
        return Ezvcard.parse(vCardString).first();
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(activity);
    }

    @Override
    public void onPrimaryFailure(Bundle result) {
        MsgChat msg = (MsgChat) result.getSerializable("msg_chat");

        if (msg != null) {
            msg.setSended(false);
            msg.error();
            view.updateMessageError(msg);
        }
    }

}
