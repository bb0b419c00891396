/*
 * Presenter behind the wall screen. It reads cached JSON from the DbHelper store, starts network
 * requests whose URLs come from UrlBuilder, and turns each request callback into updates on the
 * attached WallView. Loading a wall returns the parsed cached copy immediately. The network
 * callback then compares the fresh JSON with that cached text and redraws only when nothing was
 * cached or the two differ. Most user-dependent operations skip their work when no logged-in user
 * is returned. Callbacks that touch the view first check that one is attached, except
 * onServiceError; openDocument and pickArea also use the view directly, so setView must run before
 * them.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import app.api.requests.AllCoworkersRequest;
import app.api.requests.DtoRequest;
import app.api.requests.RemoveFavouriteRequest;
import app.api.requests.LogBannerVisitRequest;
import app.api.requests.PostActionRequest;
import app.api.requests.VoidRequest;
import app.api.requests.WallRequest;
import app.api.requests.WallService;
import api.ItemDtoRequest;
import app.dalravo.DocumentCallback;
import app.group2.AreaCallback;
import app.group2.AreaSeekerPresenter;
import app.storage2.StorageDocumentController;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.coroutines2.AutoplayState;
import preferences.AppPreferences;

import com.valtevel.brasarex.beans.Banner;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseWall;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.FileDownloader;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every request callback interface itself, so each request started here can report back
 * to this one object.
 */
class WallPresenterImpl
        implements WallPresenter,
        WallService.WallCallback,
        WallRequest.WallCallback,
        VoidRequest.VoidCallback,
        ItemDtoRequest.ItemDtoCallback,
        DtoRequest.DtoCallback,
        RemoveFavouriteRequest.DtoCallback,
        DocumentCallback,
        AreaCallback,
        AllCoworkersRequest.AllCoworkersListener,
        PostActionRequest.PostActionCallback {

    /**
     * Used for system services, the package name, and the app version and language appended to
     * every URL.
     */
    private final Context context;
    /**
     * Shared key-value store for cached wall JSON, per-user settings and flags.
     */
    private final DbHelper storage;
    /**
     * Set by both load methods before any user check; onWall compares it before deciding to cache.
     */
    private int page = 0;
    /**
     * Null until setView; callbacks that find it null drop their results silently.
     */
    private WallView view;

    public WallPresenterImpl(Context context) {
        this.context = context;
        storage = DbHelper.getInstance(context);
    }

    /**
     * Walks the area tree depth-first and keys every area and descendant by id in one flat map; a
     * later area with the same id replaces the earlier one. Example: area A with children B and C,
     * where C has child D, adds four entries A, B, C and D.
     */
    private void addAreaToMap(HashMap map, CompanyArea area) {
        map.put(area.getId(), area);
        if (area.getAreas() != null) {
            for (CompanyArea item : area.getAreas()) {
                addAreaToMap(map, item);
            }
        }
    }

    /**
     * Parses the cached personal-groups JSON for the current user; a missing user and a parse
     * failure both give null, so callers must null-check.
     */
    private ResponsePersonalGroups getPersonalGroups() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String groupsJson = storage.getValue(CacheKeys.personalGroupsKey(userData.getId()));
            try {
                return JsonResponseParser.parseGroups(groupsJson);
            } catch (HappyException ex) {
                return null;
            }
        }
        return null;
    }


    /**
     * A success that carries no payload only asks the view to refresh its list.
     */
    @Override
    public void onSuccess() {
        if (view != null)
            view.updateList();
    }


    /**
     * Sent through failureCall so this error gets the same view handling as the other failures.
     */
    @Override
    public void onError(HappyException exception) {
        failureCall(exception);
    }

    /**
     * Unlike failureCall, this leaves the loading indicator running and requires an attached view.
     */
    public void onServiceError(HappyException exception) {
        view.errorService(exception);
    }

    /**
     * Network result of the WallService fetch started by loadWallWithCode. params carries the
     * cached text that was sent with the request. An unchanged wall therefore causes neither a
     * redraw nor a cache write, while the refresh and loading indicators stop in every case.
     */
    @Override
    public void onWall(ResponseWall response, Bundle params, String originalJson) {
        if (view != null) {
            String cachedJson = params.getString("cache");
            if (TextUtils.isEmpty(cachedJson) || !originalJson.equals(cachedJson)) {
                if (response != null) {
                    // only the first page is cached
                    if (page == 20) {
                        // The cache key is rebuilt from the group, category and user id that the
                        // loader stored in params.
                        saveToCache(originalJson, CacheKeys.wallKey(params.getString("group"), params.getString("category"), params.getString("user_id")));
                    }
                    view.showWall(response);
                }
            }
            view.stopRefreshing();
            view.finishLoading();
        }
    }


    /**
     * The message is wrapped in a ServiceBadResponseException so the view shows it through its
     * normal error path.
     */
    @Override
    public void onFilterChanged(String message) {
        if (view != null) {
            view.errorService(new ServiceBadResponseException(message));
        }
    }


    /**
     * Returns a new list that leaves out banners the user has hidden in preferences, keeping the
     * input order and leaving the argument unchanged. Every element must be a Banner, or the cast
     * throws ClassCastException.
     */
    @Override
    public ArrayList filterBanners(ArrayList banners) {
        ArrayList list = new ArrayList();
        for (Object item : banners) {
            Banner banner = (Banner) item;
            if (!AppPreferences.isBannerHidden(banner.getId())) {
                list.add(banner);
            }
        }
        return list;
    }

    /**
     * Overwrites any earlier value under key; the argument order is json first, then key.
     */
    @Override
    public void saveToCache(String json, String key) {
        storage.putValue(key, json);
    }

    /**
     * True only when a user is logged in, the experiments whitelist check passes for that user id,
     * and the system is not already ignoring battery optimizations for this package.
     */
    @Override
    public boolean needsBatteryExemption() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            if (ServerExperiments.getInstace(context).getWhitelist(userData.getId())) {
                String packageName = context.getPackageName();
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onDocumentSelected(Document item) {
    }
    /**
     * Result of the request started by loadBanners: a non-empty list is appended to the view as
     * banners, and loading ends in both cases.
     */
    @Override
    public void onCoworkersLoaded(ArrayList banners, String originalJson, Bundle params) {
        if (view != null) {
            if (!banners.isEmpty())
                view.addBanners(banners);
            view.finishLoading();
        }
    }

    @Override
    public void onDocumentRemoved(Document item) {
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean change, Coworker coworker) {

    }
    /**
     * Shared error path: shows the error, then ends the loading indicator.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    /**
     * Result of deletePost's request: the position it stored under KEY_POSITION tells the view
     * which row to remove.
     */
    @Override
    public void onDto(BaseDto response, Bundle params) {
        if (view != null) {
            view.removeAt(params.getInt("KEY_POSITION"));
            view.finishLoading();
        }
    }

    /**
     * Same handling as onDtoLoaded and resetPaging: show the empty state, then end loading.
     */
    @Override
    public void onItemLoaded(BaseDto response) {
        if (view != null) {
            view.showEmptyState();
            view.finishLoading();
        }
    }

    @Override
    public void onDtoLoaded(BaseDto response) {
        if (view != null) {
            view.showEmptyState();
            view.finishLoading();
        }
    }

    @Override
    public void onAllCoworkersError(HappyException exception) {

    }

    /**
     * Parses the cached link metadata for group; a parse failure returns null instead of throwing.
     */
    @Override
    public ResponsePreview getPreview(String group) {
        String preview = storage.getValue(CacheKeys.urlMetasKey(group));
        try {
            return JsonResponseParser.parsePreview(preview);
        } catch (HappyException exception) {
            return null;
        }
    }

    /**
     * Cached client code of the current user; null when logged out or unparsable, which makes
     * loadWallWithCode skip its network request.
     */
    public ResponseClientCode getClientCode() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String clientCode = storage.getValue(CacheKeys.clientCodeKey(userData.getId()));
            try {
                return JsonResponseParser.parseClientCode(clientCode);
            } catch (HappyException exception) {
                return null;
            }
        }
        return null;
    }

    /**
     * Starts a download with this presenter as its document callback; an attached view is required
     * for the activity.
     */
    @Override
    public void openDocument(Document item) {
        new FileDownloader(view.getActivity(), item, this, 100).download();
    }

    /**
     * Stored value keyed by the user id, or an empty string when logged out; loadWall puts it into
     * wall URLs, and sendVote reads the same entry for anonymous votes.
     */
    public String getSessionKey() {
        ResponseLogin userData = getUserData();
        return userData != null ? storage.getStoredValue(userData.getId()) : "";
    }


    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setView(WallView view) {
        this.view = view;
    }

    /**
     * Most methods here call this first and skip their work when it returns null.
     */
    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public String getCachedUserData() {
        ResponseLogin userData = getUserData();
        return userData != null ? storage.getValue(CacheKeys.userDataKey(userData.getId())) : "";
    }


    /**
     * Builds an id-to-area map from the company's area tree, then overlays the personal groups
     * parsed from cache. Personal groups are added without their sub-areas and replace company
     * areas that share an id. If the cached groups fail to parse, only company areas are returned;
     * when logged out, the map is empty.
     */
    @Override
    public HashMap getAllAreas() {
        HashMap areas = new HashMap();
        ResponseLogin userData = getUserData();
        if (userData != null) {
            ArrayList<CompanyArea> areaList = userData.getCompany().getAreas();
            for (CompanyArea area : areaList) {
                addAreaToMap(areas, area);
            }
            String savedGroups = storage.getValue(CacheKeys.personalGroupsKey(userData.getId()));
            if (savedGroups != null) {
                ResponsePersonalGroups groups = null;
                try {
                    groups = JsonResponseParser.parseGroups(savedGroups);
                } catch (HappyException exception) {
                }

                if (groups != null) {
                    for (CompanyArea area : (ArrayList<CompanyArea>) groups.getGroups()) {
                        areas.put(area.getId(), area);
                    }
                }
            }
        }
        return areas;
    }

    /**
     * Starts from the company's category map and adds the personal-group categories over it, so on
     * a duplicate key the group entry wins; the result is empty when logged out.
     */
    @Override
    public HashMap getCategories() {
        ResponseLogin userData = getUserData();
        HashMap categories = new HashMap();
        if (userData != null) {
            categories = userData.getCompany().getMapCategories();
            ResponsePersonalGroups groups = getPersonalGroups();
            if (groups != null) {
                HashMap groupCategories = groups.getCategoriesMap();
                if (groupCategories != null)
                    categories.putAll(groupCategories);
            }
        }
        return categories;
    }

    /**
     * Answers whether the document has already been downloaded to storage, not whether access is
     * permitted.
     */
    @Override
    public boolean isAllowed(String document) {
        return new StorageDocumentController(context).downloadExists(document);
    }

    /**
     * Runs the shared failure handling, then also shows the load-error state.
     */
    public void onFailure(HappyException exception) {
        failureCall(exception);
        if (view != null)
            view.showLoadError();
    }

    /**
     * Network result of loadWall. It follows the same pattern as onWall, but caches every page
     * under the stories key and passes the view only the filtered story list. Example: the cache
     * held text X and the server returns X again, so neither the cache nor the list changes, yet
     * refreshing and loading still stop.
     */
    @Override
    public void onWallLoaded(ResponseWall response, Bundle params, String originalJson) {
        if (view != null) {
            String cachedJson = params.getString("cache");
            if (TextUtils.isEmpty(cachedJson) || !originalJson.equals(cachedJson)) {
                ArrayList wall = response.getFilteredWall();
                if (wall != null) {
                    storage.putValue(CacheKeys.storiesKey(params.getString("group"), params.getString("category"), params.getString("user_id")), originalJson);
                    view.setStories(wall);
                }
            }
            view.stopRefreshing();
            view.finishLoading();
        }
    }



    /**
     * True only when the storage reports the flag for type as unset and also reports a first run.
     */
    @Override
    public boolean isCached(String type) {
        return storage.isFlagUnset(type) && storage.isFirstRun();
    }


    /**
     * Sets the flag for type rather than deleting any cached entry.
     */
    @Override
    public void removeCache(String type) {
        storage.setFlagTrue(type);
    }

    /**
     * False when logged out; otherwise the interactive setting from the user's config.
     */
    @Override
    public boolean isInteractiveEnabled2() {
        ResponseLogin userData = getUserData();
        return userData != null && userData.getConfig().isInteractiveEnabled();

    }
    /**
     * Shows the empty state and ends loading; the page field is left as it is.
     */
    @Override
    public void resetPaging() {
        if (view != null) {
            view.showEmptyState();
            view.finishLoading();
        }
    }

    @Override
    public void setFirstRunDone() {
        storage.putValue(CacheKeys.firstRunKey(), "true");
    }

    /**
     * Loads the keyed cached JSON for this user, removes the mood field from its response object,
     * and writes the result back under the wall key built from the same key, clave and user id.
     * Malformed JSON or a missing response object throws JSONException, which is swallowed,
     * leaving the cache untouched.
     */
    @Override
    public void removeMood(String key, String clave) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String response = storage.getKeyedSetting(key, clave, userData.getId());
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject userObject = jsonObject.getJSONObject("response");
                userObject.remove("mood");
                storage.putValue(CacheKeys.wallKey(key, clave, userData.getId()), jsonObject.toString());
            } catch (JSONException e) {
            }
        }

    }

    /**
     * Requires both the install-source check from ContextUtils and the update_app preference flag.
     */
    @Override
    public boolean isUpdateRequired() {
        boolean isInstalledFromPlayStore = ContextUtils.isInstalledFromPlayStore(context);
        return isInstalledFromPlayStore && AppPreferences.isEnabled("update_app");
    }

    /**
     * First top-level company area, or null when logged out or when the company has no areas.
     */
    @Override
    public CompanyArea getFirstArea() {
        ResponseLogin userData = getUserData();
        CompanyArea area = null;
        if (userData != null) {
            if (userData.getCompany().getAreas() != null && userData.getCompany().getAreas().size() > 0)
                area = userData.getCompany().getAreas().get(0);
        }
        return area;
    }

    /**
     * Only area and result reach the view; the private and personal flags are not passed on.
     */
    @Override
    public void onAreaOpened(CompanyArea area, boolean isPrivate, boolean isPersonal, boolean result) {
        if (view != null) {
            view.showArea(area, result);
        }

    }

    /**
     * Starts the coworkers request, with this presenter as listener, whose list is later added to
     * the view as banners; does nothing when logged out.
     */
    @Override
    public void loadBanners() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.allCoworkersUrl(userData.getSessionId(), "", 8,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            AllCoworkersRequest.fetch(url, null, this);
        }
    }

    /**
     * Parses the cached autoplay state for the user; when logged out it parses the literal "1"
     * instead.
     */
    @Override
    public AutoplayState getTheme() {
        ResponseLogin userData = getUserData();
        String json = userData != null ? storage.getValue(CacheKeys.autoplayStateKey(userData.getId())) : "1";
        return CommonUtils.parseAutoplayState(json);
    }

    /**
     * Builds a one-off AreaSeekerPresenter with this object as area callback and looks up the area
     * by the position converted to a string. Needs an attached view for its activity, and returns
     * null when logged out.
     */
    @Override
    public CompanyArea pickArea(int position) {

        ResponseLogin user = getUserData();
        if (user != null) {
            AreaSeekerPresenter presenter = new AreaSeekerPresenter(view.getActivity(), getUserData(), this);
            return presenter.findArea(String.valueOf(position), false, true, true, 1550);
        }
        return null;
    }

    /**
     * Only logs a banner visit to the server; it does not set the hidden-banner preference that
     * filterBanners checks.
     */
    @Override
    public void dismissBanner(Banner banner) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.bannerVisitUrl(userData.getSessionId(), banner.getId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            LogBannerVisitRequest.logBannerVisit(url);
        }
    }

    /**
     * Records the page and returns the cached wall for area and order right away, or an empty wall
     * if nothing parses. When a client code is cached, it also starts a WallService fetch whose
     * result arrives in onWall. The loading indicator appears only when load is true. Returns null
     * when logged out.
     */
    @Override
    public ResponseWall loadWallWithCode(String area, String order, int page, boolean refresh, boolean load) {
        this.page = page;
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String wall = storage.getKeyedValue(area, order, userData.getId());
            ResponseWall response = null;
            try {
                response = JsonResponseParser.parseWall(wall);
            } catch (HappyException exc) {
            }
            if (response == null) {
                response = new ResponseWall();
                response.setWall(new ArrayList<Story>());
            }
            ResponseClientCode clientCode = getClientCode();
            if (clientCode != null) {
                String url = UrlBuilder.clientWallUrl(order, String.valueOf(clientCode.getClientId()), area, page, refresh ? 1 : 0,
                        ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
                if (view != null && load)
                    view.showLoading(SessionStore.getText("LOADING"));
                // Carries the cached text and key parts to onWall, which uses them to skip
                // unchanged data and to rebuild the cache key.
                Bundle params = new Bundle();
                params.putString("cache", wall);
                params.putString("group", area);
                params.putString("category", order);
                params.putString("user_id", userData.getId());
                WallService.fetchWall(url, params, this);
            }
            return response;
        }
        return null;
    }
    /**
     * Follows the same pattern as loadWallWithCode, but reads the cached copy from the keyed
     * setting store and reports to onWallLoaded through WallRequest. The endpoint depends on
     * order: for example "-2" selects the user wall URL, while any ordinary category selects the
     * area wall URL with refresh sent as 1 or 0.
     */
    @Override
    public ResponseWall loadWall(String area, String order, int page, boolean refresh, boolean load) {
        this.page = page;
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String wall = storage.getKeyedSetting(area, order, userData.getId());
            ResponseWall response = null;
            try {
                response = JsonResponseParser.parseWall(wall);
            } catch (HappyException exc) {
            }
            if (response == null) {
                response = new ResponseWall();
                response.setWall(new ArrayList<Story>());
            }
            // Without the do_login preference, only the cached copy is returned and no request
            // starts.
            if (AppPreferences.isEnabled("do_login")) {
                String sessionKey = getSessionKey();
                String url;
                // categories -2 and -11 use their own per-user endpoints
                if (order.equals(String.valueOf(-2))) {
                    url = UrlBuilder.userWallUrl(userData.getSessionId(), sessionKey, userData.getId(), page,
                            ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
                } else if (order.equals(String.valueOf(-11))) {
                    url = UrlBuilder.userWallWithFlagUrl(userData.getSessionId(), sessionKey, userData.getId(), page, 1,
                            ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
                } else {
                    url = UrlBuilder.wallUrl(userData.getSessionId(), sessionKey, order, page, area, refresh ? 1 : 0,
                            ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
                }
                // The indicator appears when there is no cached text to show, or when the caller
                // asks for it.
                if (view != null && (TextUtils.isEmpty(wall) || load))
                    view.showLoading(SessionStore.getText("LOADING"));
                Bundle params = new Bundle();
                params.putString("cache", wall);
                params.putString("group", area);
                params.putString("category", order);
                params.putString("user_id", userData.getId());
                // The timestamp query parameter of the built URL travels with the request params.
                params.putString("timestamp", UrlBuilder.getUrlParameter("timestamp", url));
                WallRequest.getWall(url, params, this);
            }
            return response;
        }
        return null;
    }

    /**
     * Event stories with a nonzero event date id send the event flag and that date id; every other
     * story sends false and an empty date. liked is sent as 1 or 0.
     */
    @Override
    public void likeStory(Story story, boolean liked) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url;
            if (story.isEvent() && story.getIdEventDate() != 0) {
                url = UrlBuilder.likeUrl(userData.getSessionId(), userData.getId(), story.getId(), liked ? 1 : 0,
                        story.isEvent(), String.valueOf(story.getIdEventDate()),
                        ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            } else {
                url = UrlBuilder.likeUrl(userData.getSessionId(), userData.getId(), story.getId(), liked ? 1 : 0, false, "",
                        ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            }
            PostActionRequest.postAction(url, this);
        }
    }

    /**
     * Shows the sending indicator, then issues an item request with this presenter as its
     * callback.
     */
    @Override
    public void sendPoll(int answerId, int postId, int voteValue) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.pollUrl(userData.getSessionId(), answerId, postId, voteValue,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null)
                view.showLoading(SessionStore.getText("SENDING"));
            ItemDtoRequest.fetchItemDto(url, this);
        }
    }

    /**
     * Same request flow as sendPoll, built with the counters URL.
     */
    @Override
    public void updateAttendance(int eventId, int eventDateId, int status) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.buildCountersUrl(userData.getSessionId(), eventId, eventDateId, status,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null)
                view.showLoading(SessionStore.getText("SENDING"));
            ItemDtoRequest.fetchItemDto(url, this);
        }
    }

    /**
     * The first argument goes into the URL as the session key, and the second as the comment id.
     */
    @Override
    public void sendReply(String sessionKey, String commentId, boolean showName, boolean announceOptOut) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.replyUrl(userData.getSessionId(), sessionKey, commentId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null)
                view.showLoading(SessionStore.getText("SENDING"));
            VoidRequest.fetchVoid(url, this);
        }
    }
    /**
     * For anonymous votes the user's stored value is sent as auth; otherwise UrlBuilder receives
     * null for it.
     */
    @Override
    public void sendVote(final String postId, final Vote vote) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String auth = null;
            if (vote.isAnnonymous())
                auth = storage.getStoredValue(user.getId());
            String url = UrlBuilder.voteUrl(user.getSessionId(), postId, vote.getValue(), auth,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null)
                view.showLoading(SessionStore.getText("SENDING"));
            DtoRequest.request(url, this);
        }
    }


    /**
     * Stores the list position under KEY_POSITION so that onDto can remove the matching row once
     * the server answers.
     */
    @Override
    public void deletePost(final String type, int id, int position) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String sessionKey = user.getSessionId();
            String url = UrlBuilder.deletePostUrl(sessionKey, type, id, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null)
                view.showLoading(SessionStore.getText("DELETING"));
            Bundle params = new Bundle();
            params.putInt("KEY_POSITION", position);
            RemoveFavouriteRequest.getDto(url, params, this);
        }
    }
}
