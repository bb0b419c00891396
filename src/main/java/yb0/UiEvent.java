/*
 * The presenter sets the tab title, callback and fromInterval first. loadIntervals and
 * deleteInterval each build a JSON body from the logged user, send it asynchronously and report
 * through InteractorCallback: startLoading, then finishLoading with the results, or errorService
 * then finishLoading. Without a logged user both return without telling the presenter. The first
 * page of a tab is cached as raw JSON, which getStoredIntervals parses back.
 */
package yb0;

import android.content.Context;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.api2.WorkingHoursApi;
import app.api3.ResponseChecks;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The working-hours list interactor: pages of intervals from /api/working_hours/intervals (tab
 * type, page, page size and, for a day or week, its dates), removal through
 * /api/working_hours/remove_interval. The first page of a tab is kept in the cache under the
 * user and tab type.
 */
public class UiEvent extends ResponseChecks implements WorkingHoursDetailInteractor {
    private final Context context;
    private final DbHelper dbHelper;
    /**
     * May be null or set late; every use checks it, so answers arriving without a presenter are
     * dropped, though the cache is still written.
     */
    private InteractorCallback callback;
    private String tabTitle = "";
    /**
     * When true, pages are kept out of the cache, so a day or week view never replaces a tab's
     * stored list.
     */
    private boolean fromInterval = false;
    /**
     * True from sending a page request until its answer or failure arrives; deleteInterval leaves
     * it untouched.
     */
    private boolean loading = false;

    public UiEvent(Context context) {
        this.context = context;
        this.dbHelper = DbHelper.getInstance(context);
    }

    @Override
    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    @Override
    public void setCallback(InteractorCallback callback) {
        this.callback = callback;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    /**
     * Null when no user is logged in or nothing is cached for the tab; otherwise the cached JSON
     * is parsed again on each call.
     */
    @Override
    public ArrayList getStoredIntervals(int tabType) {
        ResponseLogin login = getUserData();
        if (login == null) {
            return null;
        }
        String json = dbHelper.getIndexedValue(login.getId(), tabType);
        return TextUtils.isEmpty(json) ? null : JsonResponseParser.parseIntervals(json);
    }

    @Override
    public void setFromInterval(boolean fromInterval) {
        this.fromInterval = fromInterval;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * page starts at 0 and only page 0 can be cached; isNew is handed to onIntervalsReceived as
     * renew.
     */
    @Override
    public void loadIntervals(int tabType, int page, int pageSize, String startDate, String endDate,
                              boolean showLoading, boolean isNew) {
        ResponseLogin login = getUserData();
        if (login == null) {
            return;
        }
        // Null start and end dates drop out of the body, since JSONObject.put with a null value
        // removes the key.
        String body = body(login, "type", tabType, "page", page, "page_size", pageSize,
                "start_date", startDate, "end_date", endDate);
        // When shouldSkipSession(true, body) is false, nothing is sent, loading stays false and
        // the presenter gets a BadRequestException.
        if (!ApiClient.shouldSkipSession(true, body)) {
            fail(new BadRequestException());
            return;
        }
        // Set before the call is queued, so isLoading reports true for the whole time the request
        // is out.
        loading = true;
        if (showLoading && callback != null) {
            callback.startLoading(SessionStore.getText("LOADING"), false);
        }
        DeeplogHelper.sendEvent("WorkingHours " + tabTitle, "Request intervals page " + page);
        ApiClient.client().create(WorkingHoursApi.class).getIntervals(ApiClient.jsonBody(body))
                .enqueue(new RequestLogCallback() {
                    @Override
                    public void handleSuccess(Call call, Response response) {
                        // Cleared before the status check, so a rejected answer also ends the
                        // loading state.
                        loading = false;
                        try {
                            // A HappyException thrown here skips both the cache write and the
                            // delivery and goes to fail.
                            checkResponse(response.code());
                            String json = (String) response.body();
                            ArrayList<Interval> intervals = JsonResponseParser.parseIntervals(json);
                            // Only a tab's first page is kept, the one shown on the next opening.
                            if (!fromInterval && page == 0) {
                                // The raw JSON is stored, keyed by user id and tab type; a later
                                // page 0 of the same tab overwrites it.
                                dbHelper.putValue(CacheKeys.intervalTypeKey(login.getId(), tabType), json);
                            }
                            // finishLoading closes the indicator before the list is handed over;
                            // onFullyLoaded then lets later pages continue after these intervals.
                            if (callback != null) {
                                callback.finishLoading();
                                callback.onIntervalsReceived(intervals, isNew);
                                callback.onFullyLoaded();
                            }
                        } catch (HappyException e) {
                            fail(e);
                        }
                    }

                    @Override
                    public void handleFailure(Call call, Throwable throwable) {
                        loading = false;
                        fail(new ConnectionServiceException());
                    }
                });
    }

    @Override
    public void deleteInterval(String intervalId) {
        ResponseLogin login = getUserData();
        if (login == null) {
            return;
        }
        String body = body(login, "interval_id", intervalId);
        if (!ApiClient.shouldSkipSession(true, body)) {
            fail(new BadRequestException());
            return;
        }
        // Unlike loadIntervals, the indicator always shows here and the loading flag is not set.
        if (callback != null) {
            callback.startLoading(SessionStore.getText("LOADING"), false);
        }
        ApiClient.client().create(WorkingHoursApi.class).removeInterval(ApiClient.jsonBody(body))
                .enqueue(new RequestLogCallback() {
                    @Override
                    public void handleSuccess(Call call, Response response) {
                        try {
                            // A rejected status code goes to fail, and the list is not reloaded.
                            checkResponse(response.code());
                            if (callback != null) {
                                callback.finishLoading();
                                // The list is asked again from its first page, without the
                                // removed interval.
                                callback.reloadStatus();
                            }
                        } catch (HappyException e) {
                            fail(e);
                        }
                    }

                    @Override
                    public void handleFailure(Call call, Throwable throwable) {
                        fail(new ConnectionServiceException());
                    }
                });
    }

    /**
     * The error is delivered before finishLoading; with no callback set, the failure is dropped.
     */
    private void fail(HappyException e) {
        if (callback != null) {
            callback.errorService(e);
            callback.finishLoading();
        }
    }

    /**
     * The request's JSON: the session, the app version and language, then the given pairs.
     */
    private String body(ResponseLogin login, Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("session_id", login.getSessionId());
            // Arguments are read as name and value pairs: ("interval_id", "7") adds interval_id 7,
            // and an odd trailing name without a value is ignored.
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            json.put("version", ContextUtils.getAppVersionCode(context));
            json.put("idiom", ContextUtils.getAppLanguage(context));
        } catch (JSONException e) {
            // Any JSONException yields an empty string instead of a partial body.
            return "";
        }
        return json.toString();
    }
}
