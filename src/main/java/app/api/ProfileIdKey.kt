package app.api

import query.QueryBase

/** Key of one fixed cache entry, "profile_id". */
class ProfileIdKey : QueryBase() {

    override fun tableName(): String = "profile_id"

}
