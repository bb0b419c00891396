package app.api

import query.QueryBase

class StoriesQuery(
        private val areaId: String,
        private val categoryId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "stories"

    override fun buildPath(): String = joinKeys(areaId, categoryId, userId)

}
