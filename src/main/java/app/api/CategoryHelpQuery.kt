/*
 * Returns CATEGORY_HELP as the table name and builds the path from categoryId with the default
 * separator of joinKeys.
 */
package app.api

import query.QueryBase

class CategoryHelpQuery(
        private val categoryId: String) : QueryBase() {

    override fun tableName(): String = "CATEGORY_HELP"

    override fun buildPath(): String = joinKeys(categoryId)

}
