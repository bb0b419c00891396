/*
 * Holds the given Context and the DbHelper instance obtained for it; it declares no methods beyond
 * its constructor.
 */
package com.valtevel.brasarex.ui.profile.awards.catalog_tabs;

import android.content.Context;

import app.cache4.DbHelper;

class CatalogTabsDataSourceImpl implements CatalogTabsDataSource {

    private final Context context;
    private final DbHelper tabsRepository;

    public CatalogTabsDataSourceImpl(Context context) {
        this.context = context;

        tabsRepository = DbHelper.getInstance(context);

    }

}
