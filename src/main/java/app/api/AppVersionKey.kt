package app.api

import query.QueryBase

/** Key of one fixed cache entry, "app_version". */
class AppVersionKey : QueryBase() {

    override fun tableName(): String = "app_version"

}
