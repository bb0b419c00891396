package multimedia;

import app.mvp.BasePresenter;

/**
 * Define las funciones que implementa el Repository para manejar los datos
 */
public interface MultimediaDataSource extends BasePresenter {

    String getCache(final String area_id);

    void loadMultimedia(boolean loading, String areaId, int page, int pageSize, boolean forceLoad);

    void setView(MultimediaView view);
}
