/*
 * Bridges WikiScreen and WikiDataSource. initView shows progress, lays out the screen and reads
 * the client id from SessionStorage, defaulting to -1. It then takes the cached wiki synchronously
 * and renders its categories. Later showWiki callbacks replace the wiki and refresh the same
 * adapter. A category tap packs the category's id, its name and the client id into a Bundle for
 * the screen to open.
 */
package wiki;

import android.os.Bundle;

import app.adapter.CategoryAdapter;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.dto.response.ResponseWiki;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import storage.SessionStorage;

public class WikiPresenter implements WikiView {

    private final WikiScreen view;
    private final WikiDataSource interactor;
    /**
     * Created on the first non-empty category list and installed on the screen once. After that it
     * is updated in place.
     */
    private CategoryAdapter categoryAdapter;
    private ResponseWiki wiki;
    private int clientId;

    public WikiPresenter(WikiScreen view) {
        this.view = view;
        this.interactor = new WikiInteractor(view.getContext());
        this.interactor.setView(this);
    }

    private void onCategoryClick(Category category) {
        Bundle bundle = new Bundle();
        bundle.putString("identifier", category.getId());
        bundle.putString("area_name", category.getName());
        // Passes on the client id captured in initView, which is -1 when none was stored.
        bundle.putInt("client_id", this.clientId);
        view.openCategory(bundle);
    }

    private void showCategories() {
        // An empty category list leaves the previously shown categories untouched.
        if (!wiki.getWikis().isEmpty()) {
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(view.getContext(), wiki.getWikis(), category -> onCategoryClick(category));
                view.setCategoryAdapter(categoryAdapter);
            } else {
                categoryAdapter.showCategories(wiki.getWikis());
            }
        }
    }

    @Override
    public void initView() {
        view.showProgress();
        view.initLayout();
        // A stored value of -1 means no client, which the interactor turns into an empty client id
        // unless a user is logged in.
        this.clientId = (int) SessionStorage.get("client_id", -1);
        this.wiki = this.interactor.getWiki(this.clientId);
        showCategories();
    }

    @Override
    public void showMessage(String message) {
        view.showLoading(message);
    }

    @Override
    public void showWiki(ResponseWiki responseWiki) {
        this.wiki = responseWiki;
        showCategories();
    }

    @Override
    public void errorService(HappyException exception) {
        this.view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }
}
