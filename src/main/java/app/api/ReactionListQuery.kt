/*
 * Returns reaction_list as the table name and builds the path by joining companyId, then userId,
 * with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class ReactionListQuery(
        private val companyId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "reaction_list"

    override fun buildPath(): String = joinKeys(companyId, userId)

}
