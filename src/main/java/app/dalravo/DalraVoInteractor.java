/*
 * Loads a category's document area for the logged-in user in two stages. It first returns whatever
 * is cached in the local database, then fetches fresh data from the web service and reports back
 * through the presenter. The bundle given to the fetcher carries the cached text and ids, so the
 * callback can compare and re-store the response without shared fields. Presenter callbacks are
 * skipped while no presenter is set.
 */
package app.dalravo;

import android.content.Context;
import android.os.Bundle;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.documents.service.DocumentAreaFetcher;

import com.valtevel.brasarex.dto.response.ResponseDalraVo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class DalraVoInteractor implements AreaDataSource, DocumentAreaFetcher.DocumentAreaListener {
    private final DbHelper service;
    private final Context context;
    private AreaPresenter presenter;


    public DalraVoInteractor(Context context) {
        this.context = context;
        this.service = DbHelper.getInstance(context);
    }


    @Override
    public ResponseDalraVo loadArea(String categoryId, String categoryExternalId) {
        // Without a user, nothing is read or fetched and null is returned.
        ResponseLogin user = getUserData();

        ResponseDalraVo area = null;
        if (user != null) {
            String userId = user.getId();

            /**
             * Obtengo almacenado en base de datos segun id y external_id.
             * -- No mostrar error
             * */
            String cache = service.getPrefixedValue(categoryId, userId, categoryExternalId);
            // A parse failure is only logged; the returned area stays null and the fetch below
            // still runs.
            try {
                area = JsonResponseParser.parseDalraVo(cache);
            } catch (HappyException exception) {
                Logger.error("DalraVoInteractor", "json parse", exception);
            }

            /**
             * Obtengo los datos de la seccion desde la api y actualizo los datos almacenados en base de datos
             *
             * */
            String urlDocuments = UrlBuilder.getDalraVoUrl(user.getSessionId(),
                    categoryId,
                    categoryExternalId,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            /**
             * Cargando
             * */
            if (this.presenter != null && cache == null) {
                // The loading indicator appears only when there is no cached text; with a cache,
                // the old data stays on screen while fetching.
                this.presenter.startLoading(SessionStore.getText("LOADING"), false);
            }

            // The fetcher reports through this listener, and these values come back in
            // onAreaLoaded to decide whether and under which key to store the response.
            Bundle bundle = new Bundle();
            bundle.putString("cache", cache);
            bundle.putString("user_id", userId);
            bundle.putString("category_id", categoryId);
            bundle.putString("category_external_id", categoryExternalId);

            DocumentAreaFetcher.fetchArea(urlDocuments, bundle, this);
        }

        return area;
    }

    @Override
    public void setPresenter(AreaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAreaLoaded(ResponseDalraVo response, Bundle bundle, String json) {
        if (this.presenter != null) {
            //Actualiza Docs area con la ultima información
            String cache = bundle.getString("cache", "");
            // When the fetched JSON equals the cached text, the view already shows it, so neither
            // the presenter nor the database is updated; finishLoading runs in both cases.
            if (!json.equals(cache)) {
                this.presenter.updateArea(response);
                this.service.putValue(CacheKeys.advancedDocumentsKey(bundle.getString("category_id"), bundle.getString("category_external_id"), bundle.getString("user_id")), json);
            }

            this.presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        // Reports the error, then ends loading so the dialog and refresh indicator are cleared.
        if (presenter != null) {
            this.presenter.errorService(exception);
            this.presenter.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }
}
