package app.api

import query.QueryBase

/** Key of one fixed cache entry, "online_flag". */
class OnlineFlagKey : QueryBase() {

    override fun tableName(): String = "online_flag"

}
