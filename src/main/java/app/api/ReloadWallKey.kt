package app.api

import query.QueryBase

/** Key of one fixed cache entry, "reload_wall". */
class ReloadWallKey : QueryBase() {

    override fun tableName(): String = "reload_wall"

}
