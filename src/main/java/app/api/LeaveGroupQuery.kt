package app.api

import query.QueryBase

class LeaveGroupQuery(
        private val areaId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "leave_group"

    override fun buildPath(): String = joinKeys(areaId, userId)

}
