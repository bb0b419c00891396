/*
 * Connects a social wall screen to its server calls and to a local string key-value store. Each
 * action from the screen gets the current login, builds a URL with the session id, app version
 * code and language, shows a status text and starts a request helper, passing this presenter as
 * the callback. The matching callback then stops the loading state and hands the result to the
 * attached StoryView. The context, the DbHelper store and the view are the shared state.
 * attachView must run before results can reach the screen. Wall items use the same cache key on
 * both the load path and the cached-read path.
 */
package app.social.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseEventAssistance;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponsePublicPost;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.dto.response.ResponseWallItemComments;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;
import com.valtevel.brasarex.utils.FileDownloader;

import app.api.requests.RemoveCommentRequest;
import app.api.requests.BundleDtoService;
import app.api.requests.CommentService;
import app.api.requests.ConfirmLoader;
import app.api.requests.DtoDetailCall;
import app.api.requests.DtoRequest;
import app.api.requests.RemoveFavouriteRequest;
import app.api.requests.PostActionRequest;
import app.api.requests.ProfileCall;
import app.api.requests.PublicPostService;
import app.api.requests.SilentActionRequest;
import app.api.requests.VoidCall;
import app.api.requests.VoidRequest;
import app.api.requests.WallCommentsRequest;
import app.api.requests.WallItemRequest;

import api.DetailRequest;
import api.EventAssistanceRequest;
import api.ItemDtoRequest;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.dalravo.DocumentCallback;
import app.group2.AreaCallback;
import app.group2.AreaSeekerPresenter;
import app.storage2.StorageDocumentController;
import app.coroutines2.AutoplayState;

import java.util.ArrayList;

import preferences.AppPreferences;

/**
 * Implements all of these callback interfaces so that one presenter object can be passed as the
 * listener to every request helper it starts. Each callback then ends the view's loading state and
 * shows a result.
 */
public class WallPresenter implements WallView, WallItemRequest.WallItemCallback, SilentActionRequest.SilentActionCallback, AreaCallback, VoidRequest.VoidCallback, WallCommentsRequest.WallCommentsCallback, DtoRequest.DtoCallback, RemoveCommentRequest.BaseDtoCallback, ProfileCall.ProfileCallback, DocumentCallback, VoidCall.VoidCallback, ConfirmLoader.ConfirmCallback, DetailRequest.DetailCallback, DtoDetailCall.DtoDetailCallback, ItemDtoRequest.ItemDtoCallback, CommentService.CommentCallback, EventAssistanceRequest.EventAssistanceCallback, RemoveFavouriteRequest.DtoCallback, BundleDtoService.BundleDtoCallback, PostActionRequest.PostActionCallback, PublicPostService.PublicPostCallback {

    /**
     * Used for the app version code and language on every URL, and for the login and storage
     * lookups.
     */
    private final Context context;
    /**
     * A single shared store that holds cached JSON, flags, drafts and timestamps as strings under
     * keys built by CacheKeys.
     */
    private final DbHelper storage;
    /**
     * Null until attachView runs. Most callbacks check it first, so a response that arrives with
     * no view attached changes nothing on screen.
     */
    private StoryView view;

    /**
     * Only stores the context and looks up the store, so no request starts until a view method is
     * called.
     */
    public WallPresenter(Context context) {
        this.context = context;
        this.storage = DbHelper.getInstance(context);
    }

    /**
     * An eventId of 0 marks a plain post, which is keyed by post id and user. Any other eventId is
     * keyed by event id and date id, and postId is ignored. For example, ("42", 0, 5, u) gives
     * wallItemKey("42", u), and ("42", 7, 3, u) gives wallItemEventKey("7", "3", u). Every caller
     * must pass the same values so that the write and the read use one key.
     */
    private String buildKey(String postId, int eventId, int eventDateId, String userId) {
        if (eventId == 0) {
            return CacheKeys.wallItemKey(postId, userId);
        }
        return CacheKeys.wallItemEventKey(String.valueOf(eventId), String.valueOf(eventDateId), userId);
    }

    /**
     * Reads the cached client-code JSON for the logged-in user and parses it. Returns null when
     * there is no login or when parsing throws HappyException, so callers must handle null.
     */
    private ResponseClientCode getClientCode() {
        ResponseLogin login = getUserData();
        if (login != null) {
            String json = storage.getValue(CacheKeys.clientCodeKey(login.getId()));
            try {
                return JsonResponseParser.parseClientCode(json);
            } catch (HappyException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the value stored directly under the user id, the same value submitVote sends for
     * anonymous votes. Returns an empty string when there is no login.
     */
    private String getChat() {
        ResponseLogin login = getUserData();
        if (login != null) {
            return storage.getStoredValue(login.getId());
        }
        return "";
    }

    /**
     * Replaces any earlier view, so callbacks for requests already started will reach the new one.
     */
    @Override
    public void attachView(StoryView view) {
        this.view = view;
    }

    /**
     * Sends a vote.
     */
    @Override
    public void submitVote(Vote vote, String id) {
        // Nothing is sent without a login, and the view then gets no message either. The vote
        // value and the post id go into the URL.
        ResponseLogin login = getUserData();
        if (login != null) {
            String answer = vote.getValue();
            // For an anonymous vote, the value stored under the user id is sent. Otherwise null is
            // passed, and the URL builder gets no anonymous part.
            String anonymous = vote.isAnnonymous() ? storage.getStoredValue(login.getId()) : null;
            String url = UrlBuilder.buildVoteUrl(login.getSessionId(), id, answer, anonymous, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("SENDING"));
            }
            DtoRequest.request(url, this);
        }
    }

    /**
     * Stops loading and shows the item first, even a null one. The raw JSON is cached only
     * afterwards, and only while a view is attached.
     */
    @Override
    public void onWallItemLoaded(ResponseWallItem wallItem, Bundle bundle, String json) {
        if (view != null) {
            view.finishLoading();
            view.showWallItem(wallItem);
            if (wallItem != null && wallItem.getPost() != null) {
                // Only a response whose post is present and whose status is 1 is written to the
                // cache. Other responses leave any earlier copy in place.
                if (wallItem.getStatus() == 1) {
                    // Save post
                    String key = buildKey(bundle.getString("id_post"), bundle.getInt("event_id"), bundle.getInt("id_event_date"), bundle.getString("user_id"));
                    storage.putValue(key, json);
                }
            }
        }
    }

    /**
     * Sends the failure to showException, not to errorService, which most other failures here use.
     */
    @Override
    public void onWallItemFailed(HappyException exception) {
        if (view != null) {
            view.finishLoading();
            view.showException(exception);
        }
    }

    /**
     * Publish a post.
     */
    @Override
    public void publishPost(int type, Integer owner, Integer area, boolean showPosts, String body, String thumbnail, String video, String reference, String image) {
        // The refresh flag is not in the URL. It travels in the bundle so that onSilentDone knows
        // whether to refresh the list.
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildPublishPostUrl(login.getSessionId(), body, type, owner, area, thumbnail, video, reference, image, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle bundle = new Bundle();
            bundle.putBoolean("refresh", showPosts);
            SilentActionRequest.request(url, bundle, this);
        }
    }

    /**
     * Refreshes the list through confirmDelete only when the publish asked for it. Without a
     * refresh flag, the request finishes with no change on screen.
     */
    @Override
    public void onSilentDone(Bundle bundle) {
        if (view != null && bundle.getBoolean("refresh")) {
            // Refresh list
            view.confirmDelete();
        }
    }

    @Override
    public void publishStory(String title, String content, String date, ArrayList dates, Boolean deliveryReport, int areaId, ArrayList segmentations, String tip) {
        ResponseLogin login = getUserData();
        if (login != null) {
            // An empty string and a null go into the story URL in fixed positions, and the dates,
            // delivery report, area and segmentations are passed as received.
            String url = UrlBuilder.buildStoryUrl(login.getSessionId(), "", title, content, date, dates, null, deliveryReport, areaId, segmentations, tip, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("LOADING"));
            }
            // No bundle is passed, and onCommentLoaded does not read its bundle.
            CommentService.fetchComment(url, null, this);
        }
    }

    /**
     * Sends the paging and sort values unchanged, and fromCache only becomes part of the URL. The
     * request neither reads nor writes the local store.
     */
    @Override
    public void loadPostsPage(String areaId, int pageSize, int sort, int order, int filter, boolean fromCache) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildPostsPageUrl(login.getSessionId(), areaId, pageSize, sort, order, filter, fromCache, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            WallCommentsRequest.request(url, this);
        }
    }

    /**
     * The response goes to the view as is, with no loading state to stop, because loadPostsPage
     * shows no status message.
     */
    @Override
    public void onCommentsLoaded(ResponseWallItemComments response) {
        if (view != null) {
            view.showCommentPage(response);
        }
    }

    /**
     * Does not look up a login. It builds a public-post URL with an empty session, and it calls
     * showMessage without checking for a view, so a view must be attached first.
     */
    @Override
    public void fetchStory(String id) {
        view.showMessage(SessionStore.getText("LOADING"));

        String servicePath = UrlBuilder.buildPublicPostUrl("", id, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

        PublicPostService.fetchPublicPost(servicePath, this);
    }

    /**
     * On a comments failure the view only hides its menu. No error is shown.
     */
    @Override
    public void onCommentsFailed() {
        if (view != null) {
            view.hideMenu();
        }
    }

    /**
     * The public post is unwrapped before showStory, so response must not be null.
     */
    @Override
    public void onPublicPostLoaded(ResponsePublicPost response) {
        if (view != null) {
            view.finishLoading();
            view.showStory(response.getPost());
        }
    }

    /**
     * Shows the returned comment. The bundle and raw JSON are not used here.
     */
    @Override
    public void onCommentLoaded(Comment comment, Bundle bundle, String json) {
        if (view != null) {
            view.finishLoading();
            view.showComment(comment);
        }
    }

    /**
     * Sets the reload flag to the text "true" in the store. No request is sent.
     */
    @Override
    public void reloadWall() {
        storage.putValue(CacheKeys.reloadWallKey(), "true");
    }

    /**
     * Uses the same error path as failureCall.
     */
    @Override
    public void onCommentError(HappyException exception) {
        failureCall(exception);
    }

    /**
     * Set as favorite.
     */
    @Override
    public void setStoryFavourite(Story post, boolean isFavourite) {
        // The favourite is sent as 1 or 0. An event only sends its event flag and date id when the
        // date id is not 0. An event with date id 0 is sent like a plain post, with false and an
        // empty date string.
        ResponseLogin login = getUserData();
        if (login != null) {
            String url;
            if (post.isEvent() && post.getIdEventDate() != 0) {
                url = UrlBuilder.buildFavouriteUrl(login.getSessionId(), login.getId(), post.getId(), isFavourite ? 1 : 0, post.isEvent(), String.valueOf(post.getIdEventDate()), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            } else {
                url = UrlBuilder.buildFavouriteUrl(login.getSessionId(), login.getId(), post.getId(), isFavourite ? 1 : 0, false, "", ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            }
            PostActionRequest.postAction(url, this);
        }
    }

    /**
     * The status text shown is the one under the DELETING key, even though this call reports
     * content.
     */
    @Override
    public void reportContent(String id, Boolean event, int type) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildReportUrl(login.getSessionId(), id, event, type, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("DELETING"));
            }
            ConfirmLoader.load(url, this);
        }
    }

    /**
     * Ends loading and reports the update as done. The returned dto is not read.
     */
    @Override
    public void onDetailLoaded(BaseDto dto) {
        if (view != null) {
            view.finishLoading();
            view.showUpdateDone();
        }
    }

    /**
     * The position is not part of the URL. It is kept in the bundle that BundleDtoService hands
     * back with the result.
     */
    @Override
    public void sendReaction(String id, int reaction, String temp, int position) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildReactionUrl(login.getSessionId(), id, reaction, temp, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("ADDING"));
            }
            Bundle bundle = new Bundle();
            // The list position travels in the request bundle.
            bundle.putInt("KEY_POSITION", position);
            BundleDtoService.fetchBundleDto(url, bundle, this);
        }
    }

    /**
     * The bundle and its position are not read here. The whole list is refreshed through
     * confirmDelete before loading ends.
     */
    @Override
    public void onBundleDtoLoaded(BaseDto dto, Bundle bundle) {
        if (view != null) {
            // The post is read again, so its favourite shows as the server keeps it.
            view.confirmDelete();
            view.finishLoading();
        }
    }

    /**
     * Writes the message into the store under the given key. Nothing is shown on the view.
     */
    @Override
    public void showMessage(String message, String key) {
        storage.putValue(key, message);
    }

    /**
     * Reuses confirmDelete as the list refresh step, the same one taken after publishing, reacting
     * and updating reactions.
     */
    @Override
    public void resetPaging() {
        if (view != null) {
            view.confirmDelete();
        }
    }

    /**
     * A missing flag counts as online. Otherwise Boolean.parseBoolean decides: "true" or "TRUE"
     * gives true, while "false" or any other text gives false. setRefreshing writes this key.
     */
    @Override
    public boolean isOnline() {
        String json = storage.getValue(CacheKeys.onlineFlagKey());
        return (json == null) || Boolean.parseBoolean(json);
    }

    /**
     * Shared error path for the comment and assistance failures. It does nothing when no view is
     * attached.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.finishLoading();
            view.errorService(exception);
        }
    }

    /**
     * Wraps the message in a ServiceBadResponseException so that it goes through the view's usual
     * error display.
     */
    @Override
    public void onFilterChanged(String message) {
        if (view != null) {
            view.finishLoading();
            view.errorService(new ServiceBadResponseException(message));
        }
    }

    /**
     * Load a wall item.
     */
    @Override
    public ResponseWallItem fetchWallItem(String id, int eventId, int dateId) {
        // Reads only the cache, never the network. It uses buildKey with the same arguments as
        // loadWallItem. Returns null without a login or when the cached JSON cannot be parsed.
        ResponseLogin login = getUserData();
        if (login != null) {
            String json;
            String key = buildKey(id, eventId, dateId, login.getId());
            json = storage.getValue(key);
            try {
                return JsonResponseParser.parseWallItem(json);
            } catch (HappyException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void loadWallItem(String postId, int eventId, int eventDateId, boolean option, String firstExtra, String secondExtra) {
        ResponseLogin login = getUserData();
        if (login != null) {
            // The cached copy is looked up before the request only to decide whether to show the
            // loading text. The request is sent in either case.
            String key = buildKey(postId, eventId, eventDateId, login.getId());
            String json = storage.getValue(key);
            // Loading message only when there is no cached copy
            if (view != null && TextUtils.isEmpty(json)) {
                view.showMessage(SessionStore.getText("LOADING"));
            }
            String url;
            // A guest has no session. The URL carries the cached client id instead, or "0" when
            // none is cached, and it leaves out the date id, option and extra values.
            if (login.isGuest()) {
                ResponseClientCode code = getClientCode();
                url = UrlBuilder.buildPublicWallItemUrl(code != null ? String.valueOf(code.getClientId()) : "0", postId, getChat(), eventId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            } else {
                url = UrlBuilder.buildWallItemUrl(login.getSessionId(), postId, getChat(), eventId, eventDateId, option, firstExtra, secondExtra, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            }
            // The request carries the post id, event and date ids and the user, so that
            // onWallItemLoaded can rebuild the same cache key from the response.
            Bundle bundle = new Bundle();
            bundle.putString("id_post", postId);
            bundle.putInt("event_id", eventId);
            bundle.putInt("id_event_date", eventDateId);
            bundle.putString("user_id", login.getId());
            WallItemRequest.request(url, bundle, this);
        }
    }

    /**
     * Passes the exception straight to errorService without stopping the loading state.
     */
    public void onAlertError(HappyException exception) {
        view.errorService(exception);
    }

    /**
     * Ends loading before navigating back, so the loading state is cleared before the view goes
     * back.
     */
    @Override
    public void goBack() {
        if (view != null) {
            view.finishLoading();
            view.goBack();
        }
    }

    /**
     * Shared success path for requests whose result body is not read.
     */
    @Override
    public void onSuccess() {
        if (view != null) {
            view.finishLoading();
            view.onRequestSucceeded();
        }
    }

    /**
     * Ends loading, then reports the request as completed on the view.
     */
    @Override
    public void showIntro() {
        if (view != null) {
            view.finishLoading();
            view.onRequestCompleted();
        }
    }

    /**
     * The answer comes only from the store's flag state for the fixed key "birthday_id".
     */
    @Override
    public boolean hasPendingUploads() {
        return storage.isFlagUnset("birthday_id");
    }

    /**
     * Only stops the loading state. The exception is neither shown nor logged.
     */
    public void onWriteError(HappyException exception) {
        if (view != null) {
            view.finishLoading();
        }
    }

    /**
     * Like onWriteError, this drops the exception after stopping the loading state.
     */
    @Override
    public void onError(HappyException exception) {
        if (view != null) {
            view.finishLoading();
        }
    }

    /**
     * Creates a new StorageDocumentController on each call and checks whether a download already
     * exists for the given public URL.
     */
    @Override
    public boolean canEdit(String public_url) {
        StorageDocumentController storageDocumentController = new StorageDocumentController(context);
        return storageDocumentController.downloadExists(public_url);
    }

    @Override
    public void onDocumentSelected(Document docu) {
        /* Do nothing */
    }

    @Override
    public void onDocumentRemoved(Document docu) {
        /* Do nothing */
    }

    /**
     * Needs an attached view to get its activity. This presenter is passed as the
     * DocumentCallback, and its selection and removal handlers do nothing.
     */
    @Override
    public void openDocument(Document docu) {
        FileDownloader fileDownloader = new FileDownloader(view.getActivity(), docu, this, 100);
        fileDownloader.download();
    }

    @Override
    public void onCoworkerSelected(CompanyArea companyArea, boolean isFocusProblems, Coworker coworker) {
        /* Do nothing */
    }

    /**
     * Shows the sending text only when showLoading is true, so silent read-marking does not
     * disturb the screen.
     */
    @Override
    public void markRead(String feedId, String type, boolean showLoading) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildMarkReadUrl(login.getSessionId(), feedId, type, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null && showLoading) {
                view.showMessage(SessionStore.getText("SENDING"));
            }
            VoidRequest.fetchVoid(url, this);
        }
    }

    /**
     * Removes the per-user timestamp for the reference, the same key family that openProfile
     * writes.
     */
    @Override
    public void openExternalLink(String reference) {
        ResponseLogin login = getUserData();
        if (login != null) {
            storage.deleteKey(CacheKeys.timestampKey(reference, login.getId()));
        }
    }

    /**
     * Sends the category, favourite flag and status to the server. Nothing is saved locally.
     */
    @Override
    public void updateFilter(String category, boolean favourite, int status) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildFilterUrl(login.getSessionId(), category, favourite, status, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("DISABLING"));
            }
            VoidCall.fetch(url, this);
        }
    }

    /**
     * The returned dto is not read. The view only switches to its empty state.
     */
    @Override
    public void onDtoLoaded(BaseDto dto) {
        if (view != null) {
            view.finishLoading();
            view.showEmptyState();
        }
    }

    /**
     * Ends loading and hides the keyboard. The dto is not read.
     */
    @Override
    public void onProfileLoaded(BaseDto dto) {
        if (view != null) {
            view.finishLoading();
            view.hideKeyboard();
        }
    }

    /**
     * Looks the area up through a new AreaSeekerPresenter built on the view's activity, so a view
     * must be attached. If nothing is found, it falls back to the company group for the category
     * type.
     */
    @Override
    public CompanyArea getCompanyArea(int areaId, int type) {
        ResponseLogin login = getUserData();
        if (login != null) {
            AreaSeekerPresenter areaSeekerPresenter = new AreaSeekerPresenter(view.getActivity(), getUserData(), this);
            CompanyArea area = areaSeekerPresenter.getAreaByType(areaId);
            if (area == null) {
                return login.getCompany().getGroupByCategoryType(type);
            } else {
                return area;
            }
        }
        return null;
    }

    @Override
    public CompanyArea findCompanyArea(int areaId, boolean isFocusProblems, boolean fromCache, boolean isPublicChat) {
        ResponseLogin login = getUserData();
        if (login != null) {
            // Builds the seeker from the current login and passes the area id as a string. Returns
            // null when there is no login.
            return new AreaSeekerPresenter(view.getActivity(), login, this).findArea(String.valueOf(areaId), false, true, true, 1550);
        }
        return null;
    }

    /**
     * Passes on the cache and public-chat flags it receives. isFocusProblems is not passed to the
     * view.
     */
    @Override
    public void onAreaOpened(CompanyArea companyArea, boolean isFocusProblems, boolean fromCache, boolean isPublicChat) {
        if (view != null) {
            view.showCompanyArea(companyArea, fromCache, isPublicChat);
        }
    }

    /**
     * Shows the DELETING text while the group request runs. The result arrives through the
     * RemoveCommentRequest callback.
     */
    @Override
    public void openGroup(String key) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildOpenGroupUrl(login.getSessionId(), key, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("DELETING"));
            }
            RemoveCommentRequest.getBaseDto(url, this);
        }
    }

    /**
     * Sends followed and type as received. DtoDetailCall passes the response back to this
     * presenter.
     */
    @Override
    public void toggleFollow(String user, Boolean followed, int type) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildFollowUrl(login.getSessionId(), user, followed, type, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            DtoDetailCall.fetch(url, this);
        }
    }

    /**
     * Records the current time in milliseconds under the per-user timestamp key for this user.
     * openExternalLink deletes keys of this same kind.
     */
    @Override
    public void openProfile(String user) {
        ResponseLogin login = getUserData();
        if (login != null) {
            storage.putValue(CacheKeys.timestampKey(user, login.getId()), String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Shows the loading text, then fetches the comments through ProfileCall with this presenter as
     * the callback.
     */
    @Override
    public void openComments(String id) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildCommentsUrl(login.getSessionId(), id, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("LOADING"));
            }
            ProfileCall.fetch(url, this);
        }
    }

    /**
     * Ends loading, then shows send progress. The dto is not read.
     */
    @Override
    public void onDetailLoaded2(BaseDto dto) {
        if (view != null) {
            view.finishLoading();
            view.showSendProgress();
        }
    }

    /**
     * Serialises the draft with Gson and stores it per user and type with an empty third key part.
     * A later save for the same type overwrites it.
     */
    @Override
    public void saveDraft(Draft draft, String type) {
        ResponseLogin login = getUserData();
        if (login != null) {
            Gson gson = new Gson();
            String json = gson.toJson(draft);
            storage.putValue(CacheKeys.draftKey(login.getId(), type, ""), json);
        }
    }

    /**
     * Reads back the JSON saved by saveDraft. Gson returns null for a null string, so a missing
     * draft gives null, as does having no login.
     */
    @Override
    public Draft loadDraft(String type) {
        Draft draft = null;
        ResponseLogin login = getUserData();
        if (login != null) {
            String json = storage.getValue(CacheKeys.draftKey(login.getId(), type, ""));
            draft = new Gson().fromJson(json, Draft.class);
        }
        return draft;
    }

    /**
     * Only sets a store flag named by the type. The draft JSON itself is removed by openSearch.
     */
    @Override
    public void deleteDraft(String type) {
        storage.setFlagTrue(type);
    }

    /**
     * Deletes the draft stored for this user and type under the same key that saveDraft and
     * loadDraft use.
     */
    @Override
    public void openSearch(String type) {
        ResponseLogin login = getUserData();
        if (login != null) {
            storage.deleteKey(CacheKeys.draftKey(login.getId(), type, ""));
        }
    }

    /**
     * Every method calls this again rather than caching the result. A null result is treated as
     * logged out, and those methods skip their work.
     */
    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    /**
     * Returns an empty string instead of null when there is no login.
     */
    @Override
    public String getSessionId() {
        String sessionId = "";
        ResponseLogin login = getUserData();
        if (login != null) {
            sessionId = login.getSessionId();
        }
        return sessionId;
    }

    @Override
    public void updateReaction(String id, int reaction, int position) {
        ResponseLogin login = getUserData();
        if (login != null) {
            // The position is kept in the bundle, not in the URL.
            String url = UrlBuilder.buildUpdateReactionUrl(login.getSessionId(), id, reaction, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("DELETING"));
            }
            Bundle bundle = new Bundle();
            // As in sendReaction, the row position travels in the bundle.
            bundle.putInt("KEY_POSITION", position);
            RemoveFavouriteRequest.getDto(url, bundle, this);
        }
    }

    /**
     * Like onBundleDtoLoaded, this refreshes the list without reading the returned bundle.
     */
    @Override
    public void onDto(BaseDto dto, Bundle bundle) {
        if (view != null) {
            view.confirmDelete();
            view.finishLoading();
        }
    }

    /**
     * Sends the id, likes and comments counts as given. Nothing is calculated locally.
     */
    @Override
    public void updateCounters(int id, int likes, int comments) {
        ResponseLogin login = getUserData();
        if (login != null) {
            String url = UrlBuilder.buildCountersUrl(login.getSessionId(), id, likes, comments, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("SENDING"));
            }
            ItemDtoRequest.fetchItemDto(url, this);
        }
    }

    /**
     * The view is asked to show its retry state even though this is the success callback.
     */
    @Override
    public void onItemLoaded(BaseDto dto) {
        if (view != null) {
            view.finishLoading();
            view.showRetry();
        }
    }

    /**
     * Without a login, the text "1" is parsed. With a login, the stored value is parsed, and that
     * value may be null if nothing was saved.
     */
    @Override
    public AutoplayState getNavigator() {
        String json = "1";
        ResponseLogin login = getUserData();
        if (login != null) {
            json = storage.getValue(CacheKeys.autoplayStateKey(login.getId()));
        }
        return CommonUtils.parseAutoplayState(json);
    }

    /**
     * Reads the preference under "user_mail" followed by the user id. Returns an empty string when
     * there is no login.
     */
    public String getStoredMail() {
        String mail = "";
        ResponseLogin login = getUserData();
        if (login != null) {
            mail = AppPreferences.getString("user_mail" + login.getId());
        }
        return mail;
    }

    public String getStoredPassword() {
        String pass = "";
        ResponseLogin login = getUserData();
        if (login != null) {
            pass = AppPreferences.getString("user_pass" + login.getId());
        }
        return pass;
    }

    @Override
    public void setLikeState(int storyId, int calendarId, boolean isInvited) {
        ResponseLogin login = getUserData();
        if (login != null) {
            // The story id is turned into a string for the URL, while the calendar id and invited
            // flag are sent as they are.
            String url = UrlBuilder.buildLikeStateUrl(login.getSessionId(), String.valueOf(storyId), calendarId, isInvited, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("UPDATING"));
            }
            DetailRequest.fetchDetail(url, this);
        }
    }

    @Override
    public void sendFeedback(String eventId, String calendarId) {
        ResponseLogin login = getUserData();
        if (login != null) {
            // Both ids are parsed with Integer.parseInt before any message is shown, so text that
            // is not a number throws NumberFormatException here.
            String url = UrlBuilder.buildEventAssistanceUrl(login.getSessionId(), login.getId(), Integer.parseInt(eventId), Integer.parseInt(calendarId), 1, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(SessionStore.getText("VALIDATING"));
            }
            EventAssistanceRequest.fetchAssistance(url, null, this);
        }
    }

    /**
     * The body is unwrapped with getResponse, so a null body would fail. The bundle is not used.
     */
    @Override
    public void onAssistanceLoaded(ResponseEventAssistance body, Bundle bundle) {
        if (view != null) {
            view.finishLoading();
            view.showEventAssistance(body.getResponse());
        }
    }

    @Override
    public void onAssistanceError(HappyException exception) {
        failureCall(exception);
    }

    /**
     * Writes the state as "true" or "false" to the key that isOnline reads. For example,
     * setRefreshing(false) makes isOnline return false.
     */
    @Override
    public void setRefreshing(boolean state) {
        storage.putValue(CacheKeys.onlineFlagKey(), Boolean.toString(state));
    }

    /**
     * Returns null when there is no login, when nothing is stored, or when the stored JSON fails
     * to parse.
     */
    @Override
    public ResponsePersonalGroups getPersonalGroups() {
        ResponsePersonalGroups personalGroups = null;
        ResponseLogin login = getUserData();
        if (login != null) {
            String json = storage.getValue(CacheKeys.personalGroupsKey(login.getId()));
            if (json != null) {
                try {
                    personalGroups = JsonResponseParser.parseGroups(json);
                } catch (HappyException e) {
                    return null;
                }
            }
        }
        return personalGroups;
    }

    /**
     * Reports a public-post failure through showException, like onWallItemFailed.
     */
    @Override
    public void onPublicPostError(HappyException exception) {
        if (view != null) {
            view.finishLoading();
            view.showException(exception);
        }
    }

    /**
     * Ends loading and shows the empty view. The dto is not read.
     */
    @Override
    public void onBaseDto(BaseDto dto) {
        if (view != null) {
            view.finishLoading();
            view.showEmpty();
        }
    }

    /**
     * Needs no login because the cache key depends only on the link. Returns null when the cached
     * preview cannot be parsed.
     */
    @Override
    public ResponsePreview getLinkPreview(String link) {
        String json = storage.getValue(CacheKeys.urlMetasKey(link));
        try {
            return JsonResponseParser.parsePreview(json);
        } catch (HappyException e) {
            return null;
        }
    }
}
