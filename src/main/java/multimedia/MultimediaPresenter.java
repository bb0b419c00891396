package multimedia;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.dto.response.ResponseMultimedia;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import gallery.MediaGalleryAdapter;

import java.util.ArrayList;

/**
 * El punto principal de comunicación entre View y Presenter
 *
 * Se comunica con el Repository para buscar información y nos devuelve resultado y/o error
 * para ejecutar las funciones en la View.
 */
public class MultimediaPresenter implements MultimediaView {

    private final String cachedJson;
    private MultimediaActivityView activityView;
    private MultimediaDataSource repository;
    private MediaGalleryAdapter adapter;

    private int areaType;
    private CompanyArea companyArea;
    private String areaId = "";

    private int page = 0;
    private int pageSize = 51;
    private boolean loading;

    public MultimediaPresenter(MultimediaActivityView activityView, Intent intent) {

        this.activityView   = activityView;
        this.repository     = new MultimediaRepository(activityView.getContext());
        this.repository.setView(this);

        readIntent(intent);

        cachedJson = repository.getCache(areaId);

        if (cachedJson != null) {
            loading = true;
            try {
                ResponseMultimedia response = JsonResponseParser.parseMultimedia(cachedJson);
                populateList(response);

            } catch (HappyException e) {
                AppLogger.error("MultimediaPresenter", "json parse", e);
            }
        }
        loadPage(areaId, page, pageSize);
        loading = false;
    }

    /**
     * Crea un elemento de header que muestra la fecha en la lista
     *
     * @param date la fecha
     * @return multimedia header
     */
    private Multimedia createHeader(String date) {
        Multimedia multimedia = new Multimedia();
        multimedia.setDate(date);
        multimedia.setHeader(true);
        return multimedia;
    }

    /**
     * Ve los elementos que tiene la lista y los separa por día verificando la fecha, para armar la
     * lista completa y que podamos ver todos en el adaptador para llenar el recycler view.
     *
     * @param response la respuesta del servicio que vamos a procesar
     */
    private void populateList(ResponseMultimedia response) {

        ArrayList<Multimedia> list = new ArrayList<>();

        for(int i = 0; i < response.getMultimedia().size(); i++) {
            Multimedia item = response.getMultimedia().get(i);

            if (i == 0) {
                list.add(createHeader(item.getDate())); //el header con la fecha
            } else if (DateUtils.isDifferentDay(DateUtils.reformatDateWithParse(response.getMultimedia().get(i - 1).getDate(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"),
                                                DateUtils.reformatDateWithParse(item.getDate(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"))) {
                list.add(createHeader(item.getDate())); //el header con la fecha
            }

            list.add(item);
        }

        if (response.getMultimedia().isEmpty()) {
            activityView.showMessage(SessionStore.getText("NO_ELEMENTS_FOUND"));
        } else {

            activityView.showContent();

            if (adapter == null) {
                adapter = new MediaGalleryAdapter(activityView.getActivity(),
                        list,
                        response.getMultimedia(),
                        page,
                        response.getTotalPages(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                page++;
                                loadPage(areaId, page, pageSize);
                            }
                        }
                );

                GridLayoutManager glm = new GridLayoutManager(activityView.getActivity(), 3);
                glm.setSpanSizeLookup(
                        new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                int viewType = adapter.getItemViewType(position);
                                return (viewType == 1 || viewType == 3 ) ? 3 : 1;
                            }
                        }
                );
                activityView.getRecyclerView().setLayoutManager(glm);
                activityView.getRecyclerView().setAdapter(adapter);
            } else {
                if (page == 0) {
                    adapter.addPage(list, response.getMultimedia(), page, response.getTotalPages(), true);
                } else {
                    adapter.addPage(list, response.getMultimedia(), page, response.getTotalPages(), false);
                }
            }
        }

        //Si la página viene vacía y quedan más páginas, pedimos la siguiente.
        if (list.size() == 0 && (page + 1) < response.getTotalPages())
            loadPage(areaId, ++page, pageSize);

    }

    /**
     * Lee el intent con los extras
     *
     * @param intent el intent enviado para leer
     */
    private void readIntent(Intent intent) {
        if (intent.hasExtra("origin_settings")) {
            areaId = "";
            areaType = 0;
        } else {
            companyArea = (CompanyArea)intent.getSerializableExtra("area");
            areaId      = companyArea.getId();
            areaType    = 1;
        }
    }

    @Override
    public void setTitle() {
        if (areaType == 0) {
            activityView.setToolbarTitle(areaType, SessionStore.getText("MULTIMEDIA_CONTENT"));
        } else {
            activityView.setToolbarTitle(areaType, SessionStore.getText("MULTIMEDIA_CONTENT") + " " + companyArea.getName());
        }
    }

    @Override
    public void showMultimedia(ResponseMultimedia response) {
        populateList(response);
    }

    @Override
    public void errorService(HappyException message) {
        activityView.errorService(message);
    }

    @Override
    public void finishLoading() {
        activityView.finishLoading();
    }

    /**
     * Inicia el loading
     *
     * @param msg - el mensaje a mostrar
     * @param show_logout - true/false si necesita mostrar el logout
     */
    @Override
    public void startLoading(String msg, boolean show_logout) {
        activityView.showLoading(msg);
    }

    /**
     * Genera el pedido de load incorporando el área y la página
     *
     * @param areaId la id del área
     * @param page la página
     */
    public void loadPage(String areaId, int page, int pageSize) {
        repository.loadMultimedia(loading, areaId, page, pageSize, false);
    }
}
