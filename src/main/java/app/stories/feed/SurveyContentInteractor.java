/*
 * Backs the survey list screen. It reads and writes per-user values in the DbHelper cache, builds
 * request URLs from the session id, app version code and language, and starts network calls whose
 * callbacks it implements itself. Results flow back to the SurveyView given to setView, so a view
 * should be attached before loading. onSurveysLoaded, onDto, onDtoLoaded and failureCall skip
 * their work when no view is set. The request methods do nothing when getUserData() returns null.
 * Survey lists are cached under a key built from survey type and user id, and a fetched list is
 * compared with that cache before it is shown.
 */
package app.stories.feed;

import android.content.Context;
import android.os.Bundle;

import app.api.requests.DtoRequest;
import app.api.requests.RemoveFavouriteRequest;
import app.api.requests.PostActionRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.coroutines2.AutoplayState;
import app.dalravo.DocumentCallback;
import app.survey2.SurveyFetcher;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.FileDownloader;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.HashMap;

class SurveyContentInteractor implements
        SurveyInteractor,
        SurveyFetcher.SurveyListCallback,
        DtoRequest.DtoCallback,
        DocumentCallback,
        RemoveFavouriteRequest.DtoCallback,
        PostActionRequest.PostActionCallback {

    private final Context context;
    private final DbHelper cache;
    /**
     * Null until setView is called.
     */
    private SurveyView view;

    public SurveyContentInteractor(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    @Override
    public void setView(SurveyView fragment) { this.view = fragment; }

    /**
     * Receives the bundle built in loadSurveys. A response equal to the text cached when the
     * request started is not shown again; only the loading state ends. A new response is shown
     * and, for a limit of 50, written back under the same key. Example: type 2, limit 50, changed
     * text: the cache is updated and the list is shown. With limit 20, the list is shown but the
     * cache is left alone.
     */
    @Override
    public void onSurveysLoaded(ArrayList surveys, Bundle bundle, String response) {
        if (this.view != null) {
            // When nothing was cached, the "cache" entry is null and never equals the response, so
            // the first load is always shown.
            if (!response.equals(bundle.getString("cache"))) {
                // Only a limit of exactly 50 writes the cache, so requests with other limits never
                // replace the stored list.
                if (bundle.getInt("new_limit") == 50) {
                    ResponseLogin userData = getUserData();
                    if (userData != null) {
                        cache.putValue(
                                CacheKeys.surveyListKey(String.valueOf(bundle.getInt("survey_type")), userData.getId()),
                                response);
                    }
                }
                this.view.showSurveys(surveys);
            }
            this.view.finishLoading();
        }
    }

    @Override
    public void onError(HappyException exception) {
        this.failureCall(exception);
    }

    @Override
    public void loadSurveys(int surveyType, int limit, boolean showLoading) {
        // The value stored under the user id goes into the URL as the last-survey parameter.
        String lastSurvey = getCacheToken();
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.surveyListUrl(userData.getSessionId(),
                    surveyType,
                    limit,
                    lastSurvey,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            // Read before the request so onSurveysLoaded can compare the fresh response with what
            // was cached at this moment.
            String cachedSurveys = cache.getValue(
                    CacheKeys.surveyListKey(String.valueOf(surveyType), userData.getId()));

            if (this.view != null && showLoading) {
                this.view.startLoading(SessionStore.getText("LOADING"), false);
            }

            // These three keys must match the ones onSurveysLoaded reads back from the same
            // bundle.
            Bundle bundle = new Bundle();
            bundle.putString("cache", cachedSurveys);
            bundle.putInt("new_limit", limit);
            bundle.putInt("survey_type", surveyType);
            SurveyFetcher.fetchSurveys(url, bundle, this);
        }
    }

    /**
     * Hands the error to the view only; failureCall also ends loading.
     */
    public void onServiceError(HappyException exception) {
        this.view.errorService(exception);
    }


    /**
     * Document selection and removal callbacks take no action in this class.
     */
    @Override
    public void onDocumentSelected(Document document) {}

    @Override
    public void onDocumentRemoved(Document document) {}

    /**
     * Returns null when there is no user or parsing throws HappyException (the error is logged),
     * so callers must handle null as well as a list.
     */
    @Override
    public ArrayList readSurveysFromCache(int surveyType) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String cachedSurveys = cache.getValue(CacheKeys.surveyListKey(String.valueOf(surveyType), userData.getId()));
            try {
                return JsonResponseParser.parseStoryList(cachedSurveys);
            } catch (HappyException e) {
                Logger.error("MySurveyContentInteractor", "json parse", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Completion callback with no effect; nothing on the view is refreshed here.
     */
    @Override
    public void onSuccess() {

    }

    /**
     * Reads the KEY_POSITION that deleteSurvey put in its request bundle, so the row removed is
     * the one the user deleted.
     */
    @Override
    public void onDto(BaseDto baseDto, Bundle bundle) {
        if (this.view != null) {
            this.view.removeSurveyAt(bundle.getInt("KEY_POSITION"));
            this.view.finishLoading();
        }
    }

    @Override
    public void deleteSurvey(String surveyId, int type, int position) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.deleteSurveyUrl(
                    userData.getSessionId(),
                    surveyId,
                    type,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            if (view != null) {
                this.view.startLoading(SessionStore.getText("DELETING"), false);
            }
            Bundle bundle = new Bundle();
            // The position travels in the bundle because the reply arrives later and this class
            // keeps no record of pending deletions.
            bundle.putInt("KEY_POSITION", position);
            RemoveFavouriteRequest.getDto(url, bundle, this);
        }
    }

    /**
     * Refreshes the whole list instead of editing a single row.
     */
    @Override
    public void onDtoLoaded(BaseDto dto) {
        if (this.view != null){
            this.view.refreshList();
            this.view.finishLoading();
        }
    }

    /**
     * Returns the value stored under the user id, or an empty string with no user. loadSurveys
     * sends it as the last-survey token, and sendVote uses the same stored value for anonymous
     * votes.
     */
    @Override
    public String getCacheToken() {
        ResponseLogin userData = getUserData();
        if (userData != null){
            return cache.getStoredValue(userData.getId());
        }
        return "";
    }

    @Override
    public void sendVote(String surveyId, Vote vote) {
        ResponseLogin userData = getUserData();
        // Both a user and a view are required; without a view no vote is sent at all.
        if (userData != null && this.view != null){
            // Anonymous votes carry the value stored under the user id; other votes pass null in
            // its place.
            String url = UrlBuilder.voteUrl(userData.getSessionId(),
                    surveyId,
                    vote.getValue(),
                    vote.isAnnonymous() ? cache.getStoredValue(userData.getId()) : null,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            if (this.view != null){
                this.view.startLoading(SessionStore.getText("SENDING"), false);
            }
            DtoRequest.request(url, this);
        }
    }

    @Override
    public void saveDraft(String surveyId) {
        ResponseLogin userData = getUserData();
        if (userData != null){
            // One draft slot per user, so a new id replaces the previous one.
            cache.putValue(CacheKeys.draftKey(userData.getId()), surveyId);
        }
    }

    @Override
    public String readCache(String surveyId) {
       // The key is derived with CacheKeys.contentKey, while saveCache takes a full key, so only
       // values saved under that derived key are read back here.
       return cache.getValue(CacheKeys.contentKey(surveyId));
    }

    @Override
    public void saveCache(String value, String key) {
        // The parameters arrive as value then key and are handed to putValue as key then value.
        cache.putValue(key, value);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (this.view != null) {
            this.view.errorService(exception);
            this.view.finishLoading();
        }
    }

    @Override
    public void downloadDocument(Document document) {
        new FileDownloader(this.view.getActivity(), document, this, 100).download();
    }

    @Override
    public void onFilterChanged(String category) {
        view.errorService(new HappyException(category));
    }

    @Override
    public String readUserSettings() {
        ResponseLogin userData = getUserData();
        return userData != null ? this.cache.getValue(CacheKeys.userSettingsKey(userData.getId())) : null;
    }

    @Override
    public AutoplayState getAutoplayStatus() {
        ResponseLogin userData = getUserData();
        String autoplayJson = userData != null ?
                cache.getValue(CacheKeys.autoplayStateKey(userData.getId()))
                : "1";
        return CommonUtils.parseAutoplayState(autoplayJson);
    }

    @Override
    public HashMap getCategories() {
        HashMap categories = new HashMap<>();
        ResponseLogin userData = getUserData();
        if (userData != null) {
            categories = userData.getCompany().getMapCategories();
            ResponsePersonalGroups groups = getPersonalGroups();
            if (groups != null) {
                HashMap groupsCategories = groups.getCategoriesMap();
                if (groupsCategories != null) {
                    categories.putAll(groupsCategories);
                }
            }
        }
        return categories;
    }

    @Override
    public HashMap getCategoryTypes() {
        HashMap types = new HashMap<>();
        ResponseLogin userData = getUserData();
        if (userData != null) {
            types = userData.getCompany().getMapCategoriesTypes();
        }
        return types;
    }

    @Override
    public HashMap getAreas2() {
        HashMap areas = new HashMap<>();
        ResponseLogin userData = getUserData();
        if (userData != null) {
            for (CompanyArea area : userData.getCompany().getAreas()){
                areas.put(area.getId(), area);
            }
            // get personal groups
            String groupsCache = cache.getValue(CacheKeys.personalGroupsKey(userData.getId()));
            ResponsePersonalGroups personalGroups = null;
            if (groupsCache != null){
                try {
                    personalGroups = JsonResponseParser.parseGroups(groupsCache);
                } catch (HappyException ignored){}
                if (personalGroups != null){
                    for(CompanyArea area : (ArrayList<CompanyArea>) personalGroups.getGroups()){
                        areas.put(area.getId(), area);
                    }
                }

            }
        }
        return areas;
    }

    /**
     * Returns an empty ResponsePersonalGroups when there is no user, no cached JSON, or a parse
     * failure (which is logged). Otherwise it returns the parsed groups.
     */
    public ResponsePersonalGroups getPersonalGroups() {
        ResponseLogin userData = getUserData();
        ResponsePersonalGroups personalGroups = new ResponsePersonalGroups();
        if (userData != null) {
            String groupsCache = cache.getValue(CacheKeys.personalGroupsKey(userData.getId()));
            if (groupsCache != null) {
                try {
                    personalGroups = JsonResponseParser.parseGroups(groupsCache);
                } catch (HappyException e) {
                    Logger.error("MySurveyContentInteractor", "json parse", e);
                }
            }
        }
        return personalGroups;
    }

    /**
     * isFavourite is sent as 1 or 0. PostActionRequest receives this object as its callback.
     */
    @Override
    public void toggleFavourite(Story story, boolean isFavourite) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.favouriteUrl(
                    userData.getSessionId(),
                    userData.getId(),
                    story.getId(),
                    isFavourite ? 1 : 0,
                    false, "",
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            PostActionRequest.postAction(url, this);
        }
    }

    /**
     * Called again by each user-dependent method; the result is never kept in a field.
     */
    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(this.context);
    }

}
