package app.api

import query.QueryBase

/** Key of one fixed cache entry, "user". */
class UserKey : QueryBase() {

    override fun tableName(): String = "user"

}
