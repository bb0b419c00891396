/*
 * Returns get_awards_categories as the table name and builds the path from userId through joinKeys
 * with an empty separator.
 */
package app.api

import query.QueryBase

class AwardsCategoriesQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "get_awards_categories"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
