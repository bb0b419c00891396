/*
 * Operations a catalog tab screen offers: add a named tab with an id at a position, finish tab
 * setup and show a loading message.
 */
package com.valtevel.brasarex.ui.profile.awards.catalog_tabs;

import app.base.BaseView;

interface CatalogTabsView extends BaseView {

    void addTab(int position, String tabName, int id);

    void setupTabs();

    void showLoading(String message);

}
