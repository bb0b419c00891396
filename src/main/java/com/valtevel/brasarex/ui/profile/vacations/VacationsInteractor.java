/*
 * Loads the vacation calendar and the category-7 ticket types for the presenter using a
 * cache-then-network pattern. Each fetch first parses and returns the JSON cached in DbHelper,
 * then starts a network request whose callback comes back to this object. The request Bundle
 * carries the user id, year, guid and cached JSON so the callback can rebuild the cache key and
 * compare. Only a response whose JSON differs from the cache is pushed to the presenter and
 * stored. setView must run first: with no presenter, the callbacks neither show nor cache
 * anything.
 */
package com.valtevel.brasarex.ui.profile.vacations;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.requests.VacationsYearRequest;

import app.ticket.TicketRecordRequest;
import app.ticket.VacationsCalendarRequest;
import app.vacations.VacationsCalendar;

import com.valtevel.brasarex.dto.response.ResponseCalendarLegendItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import legend.LegendCache;

import vacation.VacationCalendarApi;
import vacation.VacationCalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

class VacationsInteractor
    implements VacationCalendarApi,
    VacationsYearRequest.VacationsYearCallback,
    TicketRecordRequest.TicketRecordCallback,
    VacationsCalendar.CalendarCallback {

    private final Context context;
    private final DbHelper cache;
    /**
     * Every callback checks this for null before touching the presenter.
     */
    private VacationCalendarView presenter;

    public VacationsInteractor(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    @Override
    public void setView(VacationCalendarView presenter) {
        this.presenter = presenter;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public ResponseVacationsCalendar fetchVacationsCalendar(int year, String date, boolean showLoader) {
        // This empty calendar is returned when there is no user or the cached JSON fails to parse.
        ResponseVacationsCalendar calendar = new ResponseVacationsCalendar();
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String vacationsUrl = UrlBuilder.buildVacationsCalendarUrl(
                userData.getSessionId(),
                year,
                date,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context));
            String vacationsCache = cache.getValue(
                CacheKeys.calendarKey(
                    String.valueOf(year),
                    userData.getId(),
                    date
                )
            );

            // A parse failure is only logged, and the empty calendar stays as the result.
            try {
                calendar = JsonResponseParser.parseVacationsCalendar(vacationsCache);
            } catch (HappyException e) {
                Logger.error("vacationsInteractor", "json parse", e);
            }

            if (presenter != null && showLoader) {
                // The loader is shown only when requested and nothing is cached, so cached content
                // appears without one.
                if (TextUtils.isEmpty(vacationsCache)) {
                    presenter.startLoading(SessionStore.getText("LOADING"), false);
                }
            }

            Bundle params = new Bundle();
            params.putString("user_id", userData.getId());
            params.putString("year", String.valueOf(year));
            params.putString("guid", date);
            // The cached JSON goes with the request so onCalendarLoaded can tell whether the
            // server sent anything new.
            params.putString("cache", vacationsCache);

            // An empty date selects the year request; otherwise the date-specific calendar request
            // is used. Both report back to this object.
            if (TextUtils.isEmpty(date)) {
                VacationsYearRequest.loadVacationsYear(vacationsUrl, params, this);
            } else {
                VacationsCalendarRequest.loadVacationsCalendar(vacationsUrl, params, this);
            }
        }
        // This returns before the network answers. Fresh data reaches the presenter later through
        // showVacationsCalendar.
        return calendar;
    }

    @Override
    public ResponseTicketTypes getVacationsInfo() {
        ResponseLogin userData = getUserData();
        ResponseTicketTypes types = new ResponseTicketTypes();

        if (userData != null) {
            // Category 7 is used for both the cache key and the URL, and onRecordLoaded writes
            // under the same key.
            String key = CacheKeys.categoriesKey(7, userData.getId());
            String recordCache = cache.getValue(key);

            try {
                types = JsonResponseParser.parseTypeTickets(recordCache);
            } catch (HappyException e) {
                Logger.error("vacationsInteractor", "json parse", e);
            }

            String recordUrl = UrlBuilder.buildTicketTypesUrl(
                userData.getSessionId(),
                7,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context)
            );

            // The loader is shown only when the cache gave no ticket types.
            if (presenter != null && types.getTicketTypes().isEmpty()) {
                presenter.startLoading(SessionStore.getText("LOADING"), false);
            }

            Bundle requestParams = new Bundle();
            requestParams.putString("cache", recordCache);
            requestParams.putString("user_id", userData.getId());
            TicketRecordRequest.loadTicketRecord(recordUrl, requestParams, this);
        }
        return types;
    }

    @Override
    public void onCalendarLoaded(ResponseVacationsCalendar calendar, Bundle bundle, String json) {
        if (this.presenter != null) {
            // An unchanged response skips both the redraw and the cache write. The key is rebuilt
            // from the Bundle's strings, so year 2024 becomes "2024" exactly as String.valueOf
            // produced in the fetch.
            if (!json.equals(bundle.getString("cache"))) {
                this.presenter.showVacationsCalendar(calendar);
                this.cache.putValue(
                    CacheKeys.calendarKey(
                        bundle.getString("year"),
                        bundle.getString("user_id"),
                        bundle.getString("guid")
                    ),
                    json
                );
            }

            // The legend is rebuilt on every response, changed or not, mapping each item name to
            // its color. A repeated name keeps the last color.
            Map legend = new HashMap();
            ArrayList legendItems = calendar.getLegend();

            for (int i = 0; i < legendItems.size(); i++) {
                ResponseCalendarLegendItem legendModel = (ResponseCalendarLegendItem)legendItems.get(i);
                String itemName = legendModel.getName();
                String color = legendModel.getColor();
                legend.put(itemName, color);
            }

            LegendCache legendCache = KoinJavaComponent.get(LegendCache.class);
            legendCache.setLegend(legend);

            // finishLoading runs even when no loader was started.
            this.presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (this.presenter != null) {
            // The error is reported before loading ends, so the presenter handles it while still
            // in its loading state.
            this.presenter.errorService(error);
            this.presenter.finishLoading();
        }
    }

    @Override
    public void onRecordLoaded(ResponseTicketTypes responseTicketTypes, Bundle bundle, String json) {
        if (this.presenter != null) {
            // Ticket types follow the same compare, show and store steps under the category-7 key.
            if (!json.equals(bundle.getString("cache"))) {
                this.presenter.showCalendarSettings(responseTicketTypes);
                this.cache.putValue(
                    CacheKeys.categoriesKey(7, bundle.getString("user_id")),
                    json
                );
            }

            this.presenter.finishLoading();
        }
    }
}
