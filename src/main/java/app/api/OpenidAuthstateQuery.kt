/*
 * Returns openid_authstate as the table name and builds the path from userID through joinKeys with
 * an empty separator.
 */
package app.api

import query.QueryBase

class OpenidAuthstateQuery(
        private val userID: String) : QueryBase() {

    override fun tableName(): String = "openid_authstate"

    override fun buildPath(): String = joinKeys(userID, separator = "")

}
