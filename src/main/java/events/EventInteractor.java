/*
 * Bridges the events screen's presenter to the network and the local key-value cache, reporting
 * results back through the presenter set by setPresenter. loadStories returns whatever JSON is
 * already cached for an area, month, year and user, and also starts a network fetch whose
 * callback, onBundleSetLoaded, rewrites the cache and pushes fresh stories only when the response
 * text differs. loadEvents sends a removal request carrying a list position that onDto hands back
 * to the presenter. Every callback does nothing while no presenter is set, and no request is sent
 * when there is no logged-in user.
 */
package events;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;

import api.BundleSetRequest;

import app.api.requests.RemoveFavouriteRequest;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import java.util.ArrayList;

public class EventInteractor implements EventsModel, BundleSetRequest.BundleSetCallback, RemoveFavouriteRequest.DtoCallback {
    private final DbHelper cache;
    private final Context context;
    /**
     * Set after construction by setPresenter; responses that arrive before then are dropped.
     */
    private EventsPresenter presenter;

    public EventInteractor(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    /**
     * Sends the request built by UrlBuilder.getDeleteEventUrl for the given id and range, showing
     * the deleting message first; the answer arrives in onDto or failureCall.
     */
    @Override
    public void loadEvents(String areaId, int dateRange, int itemIndex) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.getDeleteEventUrl(userData.getSessionId(), areaId, dateRange, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("DELETING"), false);
            }
            Bundle params = new Bundle();
            // The position goes along with the request so onDto can tell the presenter
            // which row to remove.
            params.putInt("KEY_POSITION", itemIndex);
            RemoveFavouriteRequest.getDto(url, params, this);
        }
    }

    /**
     * Called when the removal succeeds; the stored position lets the presenter toggle that row
     * before the loading message is dismissed.
     */
    @Override
    public void onDto(BaseDto result, Bundle params) {
        if (presenter != null) {
            presenter.selectFilter(params.getInt("KEY_POSITION"));
            presenter.finishLoading();
        }
    }

    /**
     * Reports the request error through the presenter and clears the loading state.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (presenter != null) {
            presenter.errorService(exception);
            presenter.finishLoading();
        }
    }

    /**
     * Returns the cached parse at once (null when there is no user) and starts a fetch; the caller
     * can show the cached list, and onBundleSetLoaded replaces it later.
     */
    @Override
    public ArrayList loadStories(String areaId, int month, int year, boolean loadFromCache) {
        ArrayList events = null;
        ResponseLogin userData = getUserData();
        if (userData != null) {
            // Month and year are turned into strings here and in the bundle below, so both ends
            // build the same cache key from the same values.
            String cacheKey = CacheKeys.eventsKey(areaId, String.valueOf(month), String.valueOf(year), userData.getId());
            String cachedResult = cache.getValue(cacheKey);
            try {
                events = JsonResponseParser.parseStories(cachedResult);
            } catch (HappyException e) {
                Logger.error("EventFragmentInteractor", "json parse", e);
            }

            String url = UrlBuilder.getEventsUrl(userData.getSessionId(), areaId, month, year, loadFromCache, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            // The loading message appears only on a cache miss, so a cached list is refreshed
            // without it.
            if (presenter != null && TextUtils.isEmpty(cachedResult)) {
                presenter.startLoading(SessionStore.getText("LOADING"), false);
            }
            // The request parameters are used to rebuild the cache key when the response arrives
            Bundle bundle = new Bundle();
            bundle.putString("area_id", areaId);
            bundle.putString("month", String.valueOf(month));
            bundle.putString("year", String.valueOf(year));
            bundle.putString("user_id", userData.getId());
            BundleSetRequest.fetchBundleSet(url, bundle, this);

        }
        return events;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void setPresenter(EventsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBundleSetLoaded(ArrayList result, Bundle params, String resultString) {
        if (presenter != null) {
            String areaId = params.getString("area_id");
            String month = params.getString("month");
            String year = params.getString("year");
            String userId = params.getString("user_id");

            String cacheKey = CacheKeys.eventsKey(areaId, month, year, userId);
            String cachedResult = cache.getValue(cacheKey);
            // Identical text means the screen already shows this data, so neither cache nor UI is
            // touched; finishLoading still runs to clear any indicator.
            if (!resultString.equals(cachedResult)) {
                cache.putValue(cacheKey, resultString);
                presenter.updateStories(result);
            }
            presenter.finishLoading();
        }
    }
}
