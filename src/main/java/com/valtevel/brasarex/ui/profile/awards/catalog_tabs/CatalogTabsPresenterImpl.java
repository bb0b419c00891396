/*
 * Builds its data source from the view's context and, during construction, fills the view with two
 * tabs before calling setupTabs.
 */
package com.valtevel.brasarex.ui.profile.awards.catalog_tabs;

import com.valtevel.brasarex.utils.SessionStore;

public class CatalogTabsPresenterImpl implements CatalogTabsPresenter {

    private final CatalogTabsView view;
    private final CatalogTabsDataSource dataSource;

    public CatalogTabsPresenterImpl(CatalogTabsView view) {
        this.view = view;
        this.dataSource = new CatalogTabsDataSourceImpl(view.getContext());

        // Runs inside the constructor, so the view must already accept addTab calls when the
        // presenter is created.
        loadTabs();
    }

    private void loadTabs() {
        // The third argument is the id the view stores as the tab tag: 1001 for the catalog and
        // 1002 for exchanges.
        view.addTab(0, SessionStore.getText("CATALOG"), 1001);
        view.addTab(1, SessionStore.getText("MY_EXCHANGES"), 1002);
        view.setupTabs();
    }

}
