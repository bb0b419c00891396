package app.api

import query.QueryBase

/** Key of one fixed cache entry, "recent_languages". */
class RecentLanguagesKey : QueryBase() {

    override fun tableName(): String = "recent_languages"

}
