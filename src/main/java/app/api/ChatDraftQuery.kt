/*
 * Returns chat_draft as the table name. The path joins userId, areaId and categoryId, in that
 * order, with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class ChatDraftQuery(
        private val userId: String,
        private val areaId: String,
        private val categoryId: String) : QueryBase() {

    override fun tableName(): String = "chat_draft"

    override fun buildPath(): String = joinKeys(userId, areaId, categoryId)

}
