package app.api

import query.QueryBase

/** Key of one fixed cache entry, "topics". */
class TopicsKey : QueryBase() {

    override fun tableName(): String = "topics"

}
