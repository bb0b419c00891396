package app.api

import query.QueryBase

class StringValueQuery(
        private val key: String) : QueryBase() {

    override fun tableName(): String = "string_value"

    override fun buildPath(): String = joinKeys(key)

}
