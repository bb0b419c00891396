/*
 * Coordinates one documentary category screen. It reads the category, area and flags from the
 * fragment arguments, picks a gallery layout by gallery type, and asks DalraVoInteractor for the
 * area. Cached data returned at once is bound immediately. Fresher data arrives later through
 * updateArea, which rebinds the area and refreshes the header. Loading, error and finish callbacks
 * from the interactor pass straight to the view.
 */
package app.dalravo;

import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseDalraVo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.wall.dalraVo.DalraVoActivity;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class DalraVoPresenter implements AreaPresenter {


    private Category category;
    private final AreaView view;
    private final ResponseLogin user;
    private final AreaDataSource interactor;
    /**
     * Chosen once in the constructor; receives every area to display.
     */
    private GalleryLayout galleryAdapter;

    private CompanyArea area;

    /**
     * Used by the add action to find the parent category to open; for audio galleries, whether it
     * is non-null is passed to the layout.
     */
    private String parentId;

    private boolean alone;
    private boolean showHeader;

    public DalraVoPresenter(AreaView view, Bundle bundle) {
        this.view = view;
        this.interactor = new DalraVoInteractor(view.getContext());
        // Set before any load, so startLoading and later results can reach this presenter.
        this.interactor.setPresenter(this);

        // Must run before the lines below, which read category and area.
        readArguments(bundle);

        this.parentId = category.getParentId();
        this.user = interactor.getUserData();

        // The gallery type selects the layout used to show the area
        switch (this.getGalleryType()) {
            case 1:
                this.galleryAdapter = new app.documents2.DalraVoPresenter(view.getActivity(), user, category, area, view.getBinding().recView, this);
                break;
            case 0:
                this.galleryAdapter = new app.documents.DalraVoPresenter(view.getActivity(), user, category, area, view.getBinding().recView, this);
                break;
            case 2:
                this.galleryAdapter = new app.audio.list.DalraVoPresenter(view.getActivity(), view.getFragment(), user, category, (parentId != null), area, view.getBinding(), this);
                break;
        }

        // The gallery's add click opens the parent category only when the category is not alone
        // and a header is shown; otherwise its listener is cleared.
        if (!alone && showHeader) {
            galleryAdapter.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DalraVoPresenter.this.onAddClick(v);
                }
            });
        } else {
            galleryAdapter.setOnAddClickListener(null);
        }


        // Returns cached data or null at once; a fresh response follows later through updateArea.
        ResponseDalraVo item = interactor.loadArea(category.getId(), category.getExternalId());
        if (item != null) {
            bindArea(item);
            if (view.getActivity() instanceof DalraVoActivity) {
                ((DalraVoActivity) view.getActivity()).setupActionBar(item.getCategory().getName(), item.getCategory().getImage(), item.getCategory().getProviderIcon());
            }
        }
    }

    private void onAddClick(View v) {
        // Opens nothing when the area contains no category with the parent id.
        Category parent = area.findCategoryById(this.parentId);
        if (parent != null) {
            this.view.openCategory(parent);
        }

    }

    private void bindArea(ResponseDalraVo item) {
        // An area with no documents shows the empty view; the gallery is given the area in both
        // cases.
        if (item.getDocuments().size() > 0) {
            view.showEmptyState(false);
        } else {
            view.showEmptyState(true);
        }

        galleryAdapter.showArea(item);
    }

    private void readArguments(Bundle bundle) {
        this.category = (Category) bundle.getSerializable("category");
        this.area = (CompanyArea) bundle.getSerializable("compary_area");
        this.alone = bundle.getBoolean("alone");
        this.showHeader = bundle.getBoolean("showHeader");
    }

    /**
     * Devuelve categoria actual.
     */
    @Override
    public Category getCategory() {
        return this.category;
    }

    @Override
    public boolean canCreate() {
        // All four must hold: the area allows interaction, a user is logged in, the user's config
        // allows interaction, and the category allows creation. Example: an enabled area whose
        // category has creation turned off hides the add button.
        return (area.isInteractiveEnabled() && user != null && user.getConfig().isInteractiveEnabled() && category.isCreateEnabled()) ? true : false;
    }


    /**
     * Tipo de galeria
     */
    public int getGalleryType() {
        return category.getGalleryType();
    }

    /**
     * Se actualiza su clase de modelo como su vista
     */

    @Override
    public void updateArea(ResponseDalraVo documentsArea) {
        // The category is replaced by the one in the response, so later reloads, canCreate and the
        // header use the fresh values.
        category = documentsArea.getCategory();
        bindArea(documentsArea);
        this.view.setHeader(category.getName(), category.getImage(), category.getProviderIcon());
    }

    /**
     * Recargar datos
     */
    @Override
    public void reload() {
        // The cached value returned here is ignored; new data arrives through updateArea, and only
        // when it differs from the cache.
        interactor.loadArea(category.getId(), category.getExternalId());
    }

    /**
     * Error en una llamada a un servicio web.
     */
    @Override
    public void errorService(HappyException exception) {
        this.view.errorService(exception);
    }

    /**
     * Completo de cargar todos los datos.
     */
    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean forDialog) {
        view.showLoading(message);
    }


}
