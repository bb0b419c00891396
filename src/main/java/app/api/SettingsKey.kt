package app.api

import query.QueryBase

/** Key of one fixed cache entry, "settings". */
class SettingsKey : QueryBase() {

    override fun tableName(): String = "settings"

}
