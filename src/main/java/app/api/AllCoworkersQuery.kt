package app.api

import query.QueryBase

class AllCoworkersQuery(
        private val view: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "all_coworkers"

    override fun buildPath(): String = joinKeys(view, userId)

}
