package app.api

import query.QueryBase

class WallQuery(
        private val areaId: String,
        private val categoryId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "wall"

    override fun buildPath(): String = joinKeys(areaId, categoryId, userId)

}
