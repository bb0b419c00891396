package app.api

import query.QueryBase

/** Key of one fixed cache entry, "session_flag". */
class SessionFlagKey : QueryBase() {

    override fun tableName(): String = "session_flag"

}
