/*
 * Returns get_url_metas as the table name and builds the path from url through joinKeys with an
 * empty separator.
 */
package app.api

import query.QueryBase

class UrlMetasQuery(
        private val url: String) : QueryBase() {

    override fun tableName(): String = "get_url_metas"

    override fun buildPath(): String = joinKeys(url, separator = "")

}
