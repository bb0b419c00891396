/*
 * Keys the user_settings table by the single userId path through joinKeys.
 */
package app.api

import query.QueryBase

class UserSettingsQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "user_settings"

    override fun buildPath(): String = joinKeys(userId)

}
