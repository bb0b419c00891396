/*
 * Returns advanced_chat_history as the table name and builds the path by joining areaId, then
 * userId, with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class AdvancedChatHistoryQuery(
        private val areaId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "advanced_chat_history"

    override fun buildPath(): String = joinKeys(areaId, userId)

}
