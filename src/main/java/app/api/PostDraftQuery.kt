/*
 * Returns post_draft as the table name. The path joins userId, groupId and categoryId, in that
 * order, with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class PostDraftQuery(
        private val userId: String,
        private val groupId: String,
        private val categoryId: String) : QueryBase() {

    override fun tableName(): String = "post_draft"

    override fun buildPath(): String = joinKeys(userId, groupId, categoryId)

}
