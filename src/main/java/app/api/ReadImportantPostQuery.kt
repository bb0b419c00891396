/*
 * Returns read_important_post as the table name and builds the path by joining postId, then
 * userId, with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class ReadImportantPostQuery(
        private val postId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "read_important_post"

    override fun buildPath(): String = joinKeys(postId, userId)

}
