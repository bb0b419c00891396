package app.api

import query.QueryBase

/** Key of one fixed cache entry, "screenshot". */
class ScreenshotKey : QueryBase() {

    override fun tableName(): String = "screenshot"

}
