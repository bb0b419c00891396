/*
 * Returns autoplay_state as the table name and builds the path from userId with the default
 * separator of joinKeys.
 */
package app.api

import query.QueryBase

class AutoplayStateQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "autoplay_state"

    override fun buildPath(): String = joinKeys(userId)

}
