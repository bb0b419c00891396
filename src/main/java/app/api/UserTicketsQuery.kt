/*
 * Returns get_user_tickets as the table name and builds the path by joining userId, then
 * idTicketCategory, through joinKeys with an empty separator.
 */
package app.api

import query.QueryBase

class UserTicketsQuery(
        private val userId: String,
        private val idTicketCategory: String) : QueryBase() {

    override fun tableName(): String = "get_user_tickets"

    override fun buildPath(): String = joinKeys(userId, idTicketCategory, separator = "")

}
