package app.api

import query.QueryBase

class TextQuery(
        private val key: String) : QueryBase() {

    override fun tableName(): String = "text"

    override fun buildPath(): String = joinKeys(key)

}
