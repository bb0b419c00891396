/*
 * Returns advanced_documents as the table name. The path joins categoryId, externalId and userId,
 * in that order, with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class AdvancedDocumentsQuery(
        private val categoryId: String,
        private val externalId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "advanced_documents"

    override fun buildPath(): String = joinKeys(categoryId, externalId, userId)

}
