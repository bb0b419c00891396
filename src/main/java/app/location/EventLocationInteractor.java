/*
 * Loads an area's event locations in two stages. loadEventLocations returns the list cached for
 * that area and user at once, then starts a network fetch. The fetch's callbacks report to the
 * attached EventTypeView. On success the raw response is written back to the cache under the same
 * key, and the parsed list is handed to the view; on failure the error is passed to the view.
 * attachView must be called before the response arrives, because both callbacks do nothing while
 * view is null.
 */
package app.location;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;

import api.BundleListRequest;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import contract.EventTypeView;

import java.util.ArrayList;

public class EventLocationInteractor implements EventLocationContract, BundleListRequest.BundleListCallback {
    private EventTypeView view;
    private final Context context;
    private final DbHelper dbHelper;

    public EventLocationInteractor(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(this.context);
    }

    @Override
    public ArrayList loadEventLocations(String areaId) {
        ResponseLogin user = getUserData();
        ArrayList localEvents = new ArrayList<>();
        // With no logged-in user nothing is read or fetched, and an empty list is returned.
        if (user != null) {
            String cachedEvents = dbHelper.getValue(CacheKeys.eventLocationsKey(areaId, user.getId()));
            try {
                localEvents = JsonResponseParser.parseLocationEvents(cachedEvents);
            } catch (HappyException e) {
                Logger.error("AddEventLocationListInteractor", "json parse", e);
            }
            // reload list
            String url = UrlBuilder.eventLocationsUrl(user.getSessionId(), areaId,
                    ContextUtils.getAppVersionCode(this.context),
                    ContextUtils.getAppLanguage(this.context));
            // area_id and user_id travel with the request so the callback can rebuild the same
            // cache key from params alone.
            Bundle params = new Bundle();
            params.putString("area_id", areaId);
            params.putString("user_id", user.getId());
            BundleListRequest.fetchBundleList(url, params, this);
        }
        return localEvents;
    }

    @Override
    public void attachView(EventTypeView view) {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException error) {
        if (view != null)
            view.errorService(error);
    }

    @Override
    public void onBundleListLoaded(ArrayList parsedList, Bundle params, String responseBody) {
        if (view != null) {
            String areaID = params.getString("area_id");
            String userID = params.getString("user_id");
            // Caching happens only while a view is attached, so a response that arrives with no
            // view is neither stored nor shown.
            dbHelper.putValue(CacheKeys.eventLocationsKey(areaID, userID), responseBody);
            view.showLocations(parsedList);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(this.context);
    }
}
