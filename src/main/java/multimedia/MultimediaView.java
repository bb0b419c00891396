package multimedia;

import com.valtevel.brasarex.dto.response.ResponseMultimedia;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * Define las funciones que puede invocar el Repository en el Presenter
 */
public interface MultimediaView {

    void setTitle();
    void showMultimedia(ResponseMultimedia response);
    void errorService(HappyException message);

    void finishLoading();
    void startLoading(final String msg, final boolean show_logout);

}
