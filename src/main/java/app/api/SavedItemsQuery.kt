package app.api

import query.QueryBase

class SavedItemsQuery(
        private val profileId: String) : QueryBase() {

    override fun tableName(): String = "saved_items"

    override fun buildPath(): String = joinKeys(profileId)

}
