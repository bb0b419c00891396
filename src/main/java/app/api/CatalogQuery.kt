/*
 * Returns get_catalog as the table name and builds the path from userId through joinKeys with an
 * empty separator.
 */
package app.api

import query.QueryBase

class CatalogQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "get_catalog"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
