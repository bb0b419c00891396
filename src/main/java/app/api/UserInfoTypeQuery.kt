/*
 * Returns user_info_type as the table name and builds the path from userId with the default
 * separator of joinKeys.
 */
package app.api

import query.QueryBase

class UserInfoTypeQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "user_info_type"

    override fun buildPath(): String = joinKeys(userId)

}
