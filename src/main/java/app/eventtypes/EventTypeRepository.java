/*
 * Supplies event types for an area in two steps. loadEventTypes returns whatever JSON is cached in
 * DbHelper for that area and user, then starts a network fetch. When the fetch succeeds,
 * onRosterLoaded stores the raw JSON under the same cache key and passes the parsed list to the
 * registered view. Failures go to the view's errorService. If no view is registered, both results
 * are discarded and the fetched JSON is not cached.
 */
package app.eventtypes;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.AppLogger;

import java.util.ArrayList;

import api.BundleRosterRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.eventtypes.contract.EventTypeView;

public class EventTypeRepository implements EventTypeDataSource, BundleRosterRequest.BundleRosterCallback {

    private EventTypeView view;
    private final Context context;
    private final DbHelper database;

    public EventTypeRepository(Context context) {
        this.context = context;
        database = DbHelper.getInstance(context);
    }

    @Override
    public void onRosterLoaded(ArrayList eventTypes, Bundle bundle, String json) {
        if (view != null) {
            // The ids travel in the request bundle so this key matches the one loadEventTypes
            // read.
            String key = CacheKeys.eventTypesKey(bundle.getString("area_id"), bundle.getString("user_id"));
            database.putValue(key, json);
            view.onEventTypesLoaded(eventTypes);
        }
    }

    @Override
    public void setView(EventTypeView view) {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public ArrayList loadEventTypes(String areaId) {
        ResponseLogin user = getUserData();
        ArrayList eventTypes = new ArrayList<>();

        // With no logged-in user, the method returns an empty list and sends no request.
        if (user != null) {
            String cacheKey = CacheKeys.eventTypesKey(areaId, user.getId());
            String cached = database.getValue(cacheKey);
            try {
                // A parse failure is only logged and leaves the empty list in place.
                eventTypes = JsonResponseParser.parseEventTypes(cached);
            } catch (HappyException e) {
                AppLogger.error("AddEventTypeListInteractor", "json parse", e);
            }

            String token = user.getSessionId();
            String url = UrlBuilder.buildEventTypesUrl(token, areaId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle bundle = new Bundle();
            bundle.putString("area_id", areaId);
            bundle.putString("user_id", user.getId());
            // The request completes later through onRosterLoaded or failureCall, after this method
            // has already returned the cached list.
            BundleRosterRequest.fetchRoster(url, bundle, this);
        }

        return eventTypes;
    }
}
