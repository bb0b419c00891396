package app.api

import query.QueryBase

/** Key of one fixed cache entry, "default". */
class DefaultKey : QueryBase() {

    override fun tableName(): String = "default"

}
