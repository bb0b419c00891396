/*
 * Returns update_translation as the table name and builds the path from lang with the default
 * separator of joinKeys.
 */
package app.api

import query.QueryBase

class UpdateTranslationQuery(
        private val lang: String) : QueryBase() {

    override fun tableName(): String = "update_translation"

    override fun buildPath(): String = joinKeys(lang)

}
