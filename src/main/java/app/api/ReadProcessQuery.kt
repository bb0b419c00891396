/*
 * Returns read_process as the table name and builds the path by joining processId, then userId,
 * with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class ReadProcessQuery(
        private val processId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "read_process"

    override fun buildPath(): String = joinKeys(processId, userId)

}
