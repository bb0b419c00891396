/*
 * Returns advanced_wall_PROFILE_ as the table name and builds the path from userId through
 * joinKeys with an empty separator.
 */
package app.api

import query.QueryBase

class AdvancedWallProfileQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "advanced_wall_PROFILE_"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
