package app.api

import query.QueryBase

/** Key of one fixed cache entry, "language". */
class LanguageKey : QueryBase() {

    override fun tableName(): String = "language"

}
