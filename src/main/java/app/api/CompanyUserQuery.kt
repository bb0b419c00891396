package app.api

import query.QueryBase

class CompanyUserQuery(
        private val companyId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "company_user"

    override fun buildPath(): String = joinKeys(companyId, userId)

}
