package app.api

import query.QueryBase

class NetworkQuery(
        private val sync: String) : QueryBase() {

    override fun tableName(): String = "network"

    override fun buildPath(): String = joinKeys(sync)

}
