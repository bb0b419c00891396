package app.api

import query.QueryBase

/** Key of one fixed cache entry, "current_session". */
class CurrentSessionKey : QueryBase() {

    override fun tableName(): String = "current_session"

}
