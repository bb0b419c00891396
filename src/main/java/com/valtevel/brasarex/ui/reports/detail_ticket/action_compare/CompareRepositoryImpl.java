package com.valtevel.brasarex.ui.reports.detail_ticket.action_compare;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseActiveCalendars;
import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import requests.ActiveCalendarsRequest;
import requests.ComparisonSearchRequest;
import requests.ProfileRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.ticket.ComparativeFetcher;
import app.ticket.TicketSubListFetcher;

import java.util.ArrayList;

/**
 * Clase para solicitar datos de las dependencias
 */
class CompareRepositoryImpl implements CompareInteractor, ComparativeFetcher.ComparativeCallback, TicketSubListFetcher.TicketSubListCallback, ActiveCalendarsRequest.ActiveCalendarsCallback, ComparisonSearchRequest.ComparativeCallback, ProfileRequest.ProfileCallback {

    private final DbHelper dbHelper;
    private ComparePresenter presenter;
    private final Context context;

    /*
     * CONSTRUCTOR
     */
    public CompareRepositoryImpl(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /*
     * OVERRIDE
     */

    @Override
    public void onComparativeLoaded(ResponseComparative comparative, Bundle params, String jsonResponse) {
        // When no presenter is set, every callback does nothing, including the cache write.
        if (presenter != null) {
            presenter.onComparisonLoaded(comparative);
            ResponseLogin login = getLogin();
            // These parts must equal the ones getComparisonJson uses. The bundle keys are the ones
            // put by saveComparisonJson, and renaming one side leaves the entries unreadable.
            if (login != null) {
                dbHelper.putValue(
                        CacheKeys.laborComparativeKey(
                                login.getId(),
                                params.getString("text_search"),
                                params.getString("area_id"),
                                params.getString("month"),
                                params.getString("year")),
                        jsonResponse);
            }
            presenter.finishLoading();
        }
    }

    /**
     * Método para asignar el presenter a utilizar
     *
     * @param presenter presenter a asignar
     */
    @Override
    public void setPresenter(ComparePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Método para solicitar las áreas del ticket
     *
     * @param guid    GUID del ticket
     */
    @Override
    public void loadTicketComparison(String guid) {
        // With no login, no request is sent and no loader is shown.
        ResponseLogin login = getLogin();
        if (login != null) {
            String url = UrlBuilder.buildTicketSubListUrl(
                    login.getSessionId(),
                    guid,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("LOADING"), false);
            }
            TicketSubListFetcher.loadTicketSubList(url, this);
        }
    }

    /**
     * Método para obtener el json guardado previamente
     *
     * @param guid    GUID del ticket
     * @param areaId  ID del área a consultar
     * @return       json guardado previamente
     */
    @Override
    public String getCachedComparisonJson(String guid, String areaId) {
        ResponseLogin login = getLogin();
        if (login != null) {
            // Same key that onTicketComparativeLoaded writes. There the user part comes from the
            // user_id stored from login.getId() when the request was made.
            return dbHelper.getValue(CacheKeys.comparativeKey(login.getId(), guid, areaId));
        } else {
            // Returns an empty string, not null, when there is no login.
            return "";
        }
    }

    /**
     * Método para solicitar la comparativa del ticket para un área
     *
     * @param guid    GUID del ticket
     * @param areaId  ID del área a consultar
     * @param proceso si está vacío se muestra la carga
     */
    @Override
    public void saveComparisonJsonForArea(String guid, String areaId, String proceso) {
        ResponseLogin login = getLogin();
        if (login != null) {
            String url = UrlBuilder.buildComparativeUrl(
                    login.getSessionId(),
                    guid,
                    areaId,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            // TextUtils.isEmpty treats null and "" alike, so either value shows the loader.
            if (presenter != null && TextUtils.isEmpty(proceso)) {
                presenter.startLoading(SessionStore.getText("LOADING"), false);
            }
            Bundle params = new Bundle();
            params.putString("guid", guid);
            params.putString("area_id", areaId);
            // Carried in the bundle so the response callback can build the cache key without
            // reading the login again.
            params.putString("user_id", login.getId());
            ComparativeFetcher.loadComparative(url, params, this);
        }
    }

    @Override
    public void onComparativeFailed(HappyException he) {
        // After the error is reported, the profile is fetched. Its result caches the profile JSON
        // and ends loading again. The profile is fetched only when there is a login.
        failureCall(he);
        ResponseLogin login = getLogin();
        if (login != null) {
            requestProfile(login.getId());
        }
    }

    /**
     * Método para solicitar el calendario de días activos
     */
    @Override
    public void loadCalendars() {
        ResponseLogin login = getLogin();
        if (login != null) {
            String url = UrlBuilder.buildActiveCalendarsUrl(
                    login.getSessionId(),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            ActiveCalendarsRequest.request(url, this);
        }
    }

    @Override
    public void onActiveCalendarsLoaded(ResponseActiveCalendars calendars, String jsonResponse) {
        if (presenter != null) {
            presenter.setActiveCalendars(calendars);
            ResponseLogin login = getLogin();
            // Cached under the current login id only, so every search shares one calendars entry.
            if (login != null) {
                dbHelper.putValue(
                        CacheKeys.activeCalendarsKey(
                                login.getId()),
                        jsonResponse);
            }
            presenter.finishLoading();
        }
    }

    /**
     * Método para obtener el json guardado previamente
     *
     * @param textSearch Texto de búsqueda
     * @param areaId     ID del área
     * @param month      Mes seleccionado
     * @param year       Año seleccionado
     * @return json guardado
     */
    @Override
    public String getComparisonJson(String textSearch, String areaId, String month, String year) {
        ResponseLogin login = getLogin();
        if (login != null) {
            return dbHelper.getValue(
                    CacheKeys.laborComparativeKey(
                            login.getId(),
                            textSearch,
                            areaId,
                            month,
                            year));
        } else {
            return "";
        }
    }

    /**
     * Método para mostrar errores al cargar los datos
     *
     * @param e Exception con los detalles del error
     */
    @Override
    public void failureCall(HappyException e) {
        // The error is handed over before loading ends.
        if (presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    /**
     * Método para solicitar la comparativa filtrada
     *
     * @param textSearch Término de búsqueda
     * @param areaId     id del área
     * @param month      Mes seleccionado
     * @param year       Año seleccionado
     * @param proceso    si está vacío se muestra la carga
     */
    @Override
    public void saveComparisonJson(String textSearch, String areaId, String month, String year, String proceso) {
        ResponseLogin login = getLogin();
        if (login != null) {
            String url = UrlBuilder.buildComparisonUrl(
                    login.getSessionId(),
                    textSearch,
                    areaId,
                    month,
                    year,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));

            if (presenter != null && TextUtils.isEmpty(proceso)) {
                presenter.startLoading(SessionStore.getText("LOADING"), false);
            }
            Bundle params = new Bundle();
            params.putString("text_search", textSearch);
            params.putString("area_id", areaId);
            params.putString("month", month);
            params.putString("year", year);
            ComparisonSearchRequest.request(url, params, this);
        }
    }

    /**
     * Método para obtener los datos del usuario
     *
     * @return Datos del usuario
     */
    public ResponseLogin getLogin() {
        // Each call reads ResponseLogin.getInstance, so the login current at that moment is used.
        return ResponseLogin.getInstance(context);
    }

    public void requestProfile(String userId) {
        ProfileRequest.request(UrlBuilder.buildProfileUrl(
                userId,
                getLogin().getSessionId(),
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context)), this);
    }


    @Override
    public void onProfileFailed(HappyException e) {
        failureCall(e);
    }

    @Override
    public void onProfileLoaded(ResponseProfile profile, String jsonResponse) {
        if (presenter != null) {
            // The key uses the id from the response, not the userId that was requested.
            dbHelper.putValue(CacheKeys.profileKey(profile.getId()), jsonResponse);
            presenter.finishLoading();
        }
    }

    @Override
    public void onComparativeLoaded2(ResponseComparative response, Bundle params, String jsonResponse) {
        if (presenter != null) {
            presenter.onComparisonLoaded(response);
            // Uses the request bundle, not the current login, for every part of the key.
            dbHelper.putValue(CacheKeys.comparativeKey(
                    params.getString("user_id"),
                    params.getString("guid"),
                    params.getString("area_id")),
                    jsonResponse);
            presenter.finishLoading();
        }
    }

    @Override
    public void onSubListLoaded(ArrayList subList) {
        if (presenter != null) {
            presenter.onAreasLoaded(subList);
            presenter.finishLoading();
        }
    }
}
