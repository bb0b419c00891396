package app.api

import query.QueryBase

/** Key of one fixed cache entry, "clean_cache". */
class CleanCacheKey : QueryBase() {

    override fun tableName(): String = "clean_cache"

}
