/*
 * Returns follow_coworkers as the table name and builds the path by joining view, then userId,
 * with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class FollowCoworkersQuery(
        private val view: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "follow_coworkers"

    override fun buildPath(): String = joinKeys(view, userId)

}
