package app.api

import query.QueryBase

/** Key of one fixed cache entry, "base_url". */
class BaseUrlKey : QueryBase() {

    override fun tableName(): String = "base_url"

}
