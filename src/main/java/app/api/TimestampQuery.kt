/*
 * Keys the timestamp table by reference then userId, joined through joinKeys in that order.
 */
package app.api

import query.QueryBase

class TimestampQuery(
        private val reference: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "timestamp"

    override fun buildPath(): String = joinKeys(reference, userId)

}
