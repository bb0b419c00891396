package app.api

import query.QueryBase

class GroupCoworkersQuery(
        private val view: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "group_coworkers"

    override fun buildPath(): String = joinKeys(view, userId)

}
