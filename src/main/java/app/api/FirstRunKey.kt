package app.api

import query.QueryBase

/** Key of one fixed cache entry, "first_run". */
class FirstRunKey : QueryBase() {

    override fun tableName(): String = "first_run"

}
