package multimedia;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseMultimedia;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;

import app.api.requests.MultimediaLoader;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

/**
 * Se encarga de recuperar los datos: lee de la cache la lista guardada del área y pide la
 * multimedia al servicio con MultimediaLoader.load(). Guarda en cache la primera página
 * recibida y notifica al Presenter de los resultados.
 */
public class MultimediaRepository implements MultimediaDataSource, MultimediaLoader.MultimediaCallback {
    private final DbHelper cacheManager;
    private final Context context;

    private MultimediaView view;

    public MultimediaRepository(final Context context) {
        this.context = context;
        this.cacheManager = DbHelper.getInstance(context);
    }

    @Override
    public void setView(MultimediaView view) {
        this.view = view;
    }

    @Override
    public void onMultimediaLoaded(ResponseMultimedia response, Bundle request_parameters, String json) {

        if (view != null) {

            if (!json.equals(request_parameters.getString("cache"))) {
                final int page = response.getPage();
                // Solo si esta pidiendo la primera lista guardamos en cache.
                if (page == 0) {
                    cacheManager.putValue(CacheKeys.multimediaSentKey(request_parameters.getString("area_id"), request_parameters.getString("user_id")), json);
                }
            }

            view.showMultimedia(response);
            view.finishLoading();
        }
    }

    @Override
    public String getCache(String area_id) { //obtenemos el cache para el area
        ResponseLogin userData = getUserData();
        return userData != null? cacheManager.getValue(CacheKeys.multimediaSentKey(area_id, userData.getId())) : "";
    }

    /**
     * Recibimos resultados con errores
     *
     * @param msg - el mensaje de error
     */
    @Override
    public void failureCall(HappyException msg) {

        if (view != null) {
            view.errorService(msg);
            view.finishLoading();
        }
    }

    /**
     * Recuperamos la información con login de usuario
     *
     * @return - la información del usuario
     */
    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    /**
     * Cargamos las multimedia
     *
     * @param loading   si esta cargando
     * @param area_id   el id del area
     * @param page      la página que pide
     * @param pageSize  el tamaño de la página
     */
    @Override
    public void loadMultimedia(boolean loading, String area_id, int page, int pageSize, boolean force_load) {

        ResponseLogin userData = getUserData();

        if (userData != null) {

            String request = UrlBuilder.buildMultimediaUrl(userData.getSessionId(),
                                           area_id,
                                           page,
                                           pageSize,
                                           force_load,
                                           ContextUtils.getAppVersionCode(context),
                                           ContextUtils.getAppLanguage(context));

            if (view != null && !loading) view.startLoading(SessionStore.getText("LOADING"), false);

            Bundle bundle = new Bundle();
            bundle.putString("area_id",     area_id);
            bundle.putString("user_id",     userData.getId());
            bundle.putString("cache",    	getCache(area_id)); // enviamos el cache del area

            MultimediaLoader.load(request, bundle, this);
        }
    }
}
