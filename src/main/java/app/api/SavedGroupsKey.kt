package app.api

import query.QueryBase

/** Key of one fixed cache entry, "saved_groups". */
class SavedGroupsKey : QueryBase() {

    override fun tableName(): String = "saved_groups"

}
