package app.api

import query.QueryBase

class PersonalGroupsListQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "personal_groups_list"

    override fun buildPath(): String = joinKeys(userId)

}
