package com.valtevel.brasarex.ui.profile.awards.catalog_tabs;

/**
 * What the catalog tabs screen holds its presenter as (the presenter builds the tabs in
 * its constructor; nothing is called on it afterwards).
 */
interface CatalogTabsPresenter {
}
