/*
 * Returns openid_required_config as the table name and builds the path from userID through
 * joinKeys with an empty separator.
 */
package app.api

import query.QueryBase

class OpenidRequiredConfigQuery(
        private val userID: String) : QueryBase() {

    override fun tableName(): String = "openid_required_config"

    override fun buildPath(): String = joinKeys(userID, separator = "")

}
