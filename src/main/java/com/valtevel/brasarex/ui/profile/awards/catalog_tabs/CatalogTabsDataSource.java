package com.valtevel.brasarex.ui.profile.awards.catalog_tabs;

/**
 * What the catalog tabs presenter holds its data source as (it takes the shared storage at
 * construction; nothing is called on it afterwards).
 */
interface CatalogTabsDataSource {
}
