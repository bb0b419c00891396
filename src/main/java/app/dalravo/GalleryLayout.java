package app.dalravo;

import android.view.View;

import com.valtevel.brasarex.dto.response.ResponseDalraVo;

/**
 * Layout strategy chosen by gallery type. It renders an area into the fragment's list.
 */
public interface GalleryLayout {

    /**
     * Añadir dalraVo, utilizando el area de documentos, para llegar a esta nueva area documentos
     */

     void showArea(ResponseDalraVo area);

    /**
     * Añadir click listener cuando no es alone
     */

    void setOnAddClickListener(View.OnClickListener onAddClickListener);
}
