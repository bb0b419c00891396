/*
 * Keys the wall_draft table by userId, type and parentId, joined through joinKeys in that order.
 */
package app.api

import query.QueryBase

class WallDraftQuery(
        private val userId: String,
        private val type: String,
        private val parentId: String) : QueryBase() {

    override fun tableName(): String = "wall_draft"

    override fun buildPath(): String = joinKeys(userId, type, parentId)

}
