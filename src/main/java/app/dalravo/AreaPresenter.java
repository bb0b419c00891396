package app.dalravo;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.dto.response.ResponseDalraVo;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * Presenter contract for a documentary area. The data source calls updateArea, errorService and
 * finishLoading when a fetch ends.
 */
public interface AreaPresenter {

    /**
     * Devuelve categoria actual.
     */
    Category getCategory();

    /**
     * Devuelve true en caso de poder añadir un nuevo documento.
     */
    boolean canCreate();


    /**
     * Tipo de galeria
     */
    int getGalleryType();

    /**
     * Actualizar categiria y gallery docs area
     */

    void updateArea(ResponseDalraVo item);

    /**
     * Recargar datos
     */
    void reload();

    /**
     * Error en una llamada a un servicio web.
     */
    void errorService(HappyException exception);

    /**
     * Completo de cargar todos los datos.
     */
    void finishLoading();

    /**
     * Called before a network load when nothing is cached. DalraVoPresenter does not use
     * the boolean.
     */
    void startLoading(String message, boolean forDialog);
}
