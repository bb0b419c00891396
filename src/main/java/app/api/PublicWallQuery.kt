/*
 * Returns public_wall as the table name. The path joins areaId, categoryId and userId, in that
 * order, with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class PublicWallQuery(
        private val areaId: String,
        private val categoryId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "public_wall"

    override fun buildPath(): String = joinKeys(areaId, categoryId, userId)

}
