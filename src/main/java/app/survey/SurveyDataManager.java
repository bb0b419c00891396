/*
 * Cache and network layer for the survey screen. It reads and writes per-user values in the
 * DbHelper store, using CacheKeys built from the logged-in user's id. It builds request URLs from
 * the session id, app version code and language, and hands them to request helpers with this
 * object as their callback. The callbacks then route results back to the registered SurveyView.
 * setView must run before the first request or cache read, because several paths call the view
 * without a null check.
 */
package app.survey;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.PostponeSurvey;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.FileDownloader;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.BundleDtoService;
import app.api.requests.RemoveFavouriteRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.coroutines2.AutoplayState;
import app.dalravo.DocumentCallback;
import app.survey2.SurveyDetailFetcher;
import app.survey2.SurveyDismisser;

import java.util.Calendar;

/**
 * Implements the callback type of each request helper it calls and passes itself, so every
 * response comes back here before it reaches the view.
 */
public class SurveyDataManager implements SurveyDataSource,
        SurveyDetailFetcher.SurveyDetailCallback,
        SurveyDismisser.DismissCallback, DocumentCallback,
        RemoveFavouriteRequest.DtoCallback, BundleDtoService.BundleDtoCallback {

    private final Context context;
    private final DbHelper dataBase;

    /**
     * Set through setView and null until then; only some of the callbacks below check it.
     */
    private SurveyView view;

    public SurveyDataManager(Context context) {
        this.context = context;
        // Shared DbHelper instance for this context; every cache read and write in this class goes
        // through it.
        dataBase = DbHelper.getInstance(context);
    }

    @Override
    public void saveCacheEntry(String content, String key) {
        dataBase.putValue(key, content);
    }

    @Override
    public DbHelper getDataBase() {
        return this.dataBase;
    }

    /**
     * Closes the loading indicator before reporting the error, so a failed request does not leave
     * it open. Does nothing when no view is registered.
     */
    @Override
    public void failureCall(HappyException error) {
        if (view != null) {
            view.finishLoading();
            view.errorService(error);
        }
    }

    @Override
    public void downloadDocument(Document document) {
        // Downloads on the view's activity with this object as the document callback, so a view
        // must already be registered.
        FileDownloader downloader = new FileDownloader(view.getActivity(), document, this, 100);
        downloader.download();
    }

    @Override
    public void onDocumentSelected(Document document) {
    }

    @Override
    public void onDocumentRemoved(Document document) {
    }

    @Override
    public ResponseSurvey loadSurvey(String surveyId) {
        // Parses the survey JSON stored under the user's survey key, which is the key
        // saveSurveyFlag writes. Returns null when no user is logged in or parsing fails; on a
        // parse failure the error also goes to the view.
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String userId = userData.getId();
            String cacheKey = CacheKeys.surveyKey(surveyId, userId);
            String surveyJson = this.dataBase.getValue(cacheKey);

            try {
                return JsonResponseParser.parseSurvey(surveyJson);
            } catch (HappyException error) {
                view.errorService(error);
            }
        }

        return null;
    }

    @Override
    public void setView(SurveyView view) {
        this.view = view;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void saveSurveyFlag(String value, String surveyId) {
        // Writes to the key loadSurvey reads, so the JSON the presenter saves here is what the
        // next loadSurvey parses. Skipped when no user is logged in.
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String cacheKey = CacheKeys.surveyKey(surveyId, userData.getId());
            dataBase.putValue(cacheKey, value);
        }
    }

    @Override
    public void onFilterChanged(String value) {
        // Wraps the value in a HappyException and shows it as a service error.
        view.errorService(new HappyException(value));
    }

    @Override
    public AutoplayState getFilterQuery() {
        ResponseLogin userData = getUserData();
        // This default is parsed only when no user is logged in; otherwise the stored value
        // replaces it, with no fallback to "1".
        String filterValue = "1";

        if (userData != null) {
            String cacheKey = CacheKeys.autoplayStateKey(userData.getId());
            filterValue = dataBase.getValue(cacheKey);
        }

        return CommonUtils.parseAutoplayState(filterValue);
    }

    @Override
    public void onDto(BaseDto responseDto, Bundle info) {
        if (view != null) {
            // The position comes from the Bundle built in deleteSurveyItem, so the row that was
            // changed is the one refreshed. The response body is not read.
            view.refreshItem(info.getInt("KEY_POSITION"));
            view.finishLoading();
        }
    }

    @Override
    public void saveLastUpdateTime(String surveyId) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String cacheKey = CacheKeys.lastOpenedKey(surveyId, userData.getId());
            // Stored as the decimal string of epoch milliseconds.
            long timeMillis = Calendar.getInstance().getTimeInMillis();
            dataBase.putValue(cacheKey, String.valueOf(timeMillis));
        }
    }

    @Override
    public void onBundleDtoLoaded(BaseDto dto, Bundle extras) {
        if (view != null) {
            // Same handling as onDto, for the add path through BundleDtoService.
            view.refreshItem(extras.getInt("KEY_POSITION"));
            view.finishLoading();
        }
    }

    @Override
    public void onSurveyDetail(ResponseSurvey responseSurvey, String jsonResponse, String surveyID) {
        // Runs first, so the loading indicator closes even when the result is ignored below.
        view.finishLoading();

        // Only react when the fetched response differs from the cached one
        if (TextUtils.isEmpty(jsonResponse) || jsonResponse.equals(surveyID) || responseSurvey == null) {
            return;
        }

        // Status 1 passes the survey and its raw JSON on for display and storage; any other status
        // shows the server message instead.
        if (responseSurvey.getStatus() == 1) {
            view.onSurveyFetched(responseSurvey, jsonResponse);
            return;
        }

        view.showErrorMessage(responseSurvey.getMsg());
    }

    @Override
    public void requestSurveyList(String surveyId, String userId, boolean firstLoad, String processId, String action) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.surveyDetailUrl(userData.getSessionId(), processId, action, userId, surveyId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            // Holds the value stored under the user's survey key, which is what saveSurveyFlag
            // wrote; empty means nothing is stored yet.
            String cacheKey = encodeKey(surveyId, userData.getId());

            // A loading indicator appears only for a first load or when nothing is stored;
            // otherwise the fetch runs without one.
            if (TextUtils.isEmpty(cacheKey) || firstLoad) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            // The stored value goes along with the URL, and the fetcher reports back through this
            // object's detail callback.
            SurveyDetailFetcher.fetchSurveyDetail(url, cacheKey, this);
        }
    }

    @Override
    public String loadUserPreference() {
        // Returns an empty string rather than null when no user is logged in; otherwise returns
        // whatever getStoredValue gives for the user's id.
        ResponseLogin userData = getUserData();

        if (userData != null) {
            return dataBase.getStoredValue(userData.getId());
        }

        return "";
    }

    @Override
    public void saveUserValue(String value) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            // Written under the hashed-value key derived from the user's id.
            String cacheKey = CacheKeys.hashedValueKey(userData.getId());
            dataBase.putValue(cacheKey, value);
        }
    }

    /**
     * Returns the stored value at the survey key built from the two ids, not the key itself.
     */
    private String encodeKey(String processId, String userId) {
        String cacheKey = CacheKeys.surveyKey(processId, userId);
        return dataBase.getValue(cacheKey);
    }

    @Override
    public void deleteSurveyItem(String processId, int actionId, int position) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.removeItemUrl(userData.getSessionId(), processId, actionId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            // Loading is shown only when a view is registered; the request is sent either way.
            if (view != null) {
                view.startLoading(SessionStore.getText("DELETING"), false);
            }

            // The position rides in the Bundle and comes back in onDto, which refreshes that row.
            Bundle extras = new Bundle();
            extras.putInt("KEY_POSITION", position);
            RemoveFavouriteRequest.getDto(url, extras, this);
        }
    }

    @Override
    public void addSurveyItem(String processId, int actionId, String notes, int position) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.addItemUrl(userData.getSessionId(), processId, actionId, notes,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            if (view != null) {
                view.startLoading(SessionStore.getText("ADDING"), false);
            }

            // Same Bundle handoff as deleteSurveyItem; the result returns through
            // onBundleDtoLoaded.
            Bundle extras = new Bundle();
            extras.putInt("KEY_POSITION", position);
            BundleDtoService.fetchBundleDto(url, extras, this);
        }
    }

    @Override
    public void requestSurveyAction(String processId, String userId) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            // Uses the survey start URL, and the result returns through this object's
            // DismissCallback methods.
            String url = UrlBuilder.surveyStartUrl(userData.getSessionId(), processId, userId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            SurveyDismisser.dismissSurvey(url, this);
        }
    }

    @Override
    public void removePostponedSurvey(String surveyId) {
        // Saved back only when removeInfoSurveyById reports true.
        PostponeSurvey postponeSurvey = dataBase.getPostponeSurvey();

        if (postponeSurvey.removeInfoSurveyById(surveyId)) {
            dataBase.savePostponeSurvey(postponeSurvey.getList());
        }
    }

    @Override
    public String getSurveyKey(String surveyId) {
        // Returns the stored value at the preview key for this id; the presenter parses it as a
        // preview.
        String cacheKey = CacheKeys.previewKey(surveyId);
        return dataBase.getValue(cacheKey);
    }
}
