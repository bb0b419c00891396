/*
 * Returns process_wall as the table name and builds the path by joining categoryId, then userId,
 * with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class ProcessWallQuery(
        private val categoryId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "process_wall"

    override fun buildPath(): String = joinKeys(categoryId, userId)

}
