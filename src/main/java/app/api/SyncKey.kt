package app.api

import query.QueryBase

/** Key of one fixed cache entry, "sync". */
class SyncKey : QueryBase() {

    override fun tableName(): String = "sync"

}
