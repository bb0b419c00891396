package app.api

import query.QueryBase

/** Key of one fixed cache entry, "global". */
class GlobalKey : QueryBase() {

    override fun tableName(): String = "global"

}
