package app.api

import query.QueryBase

/** Key of one fixed cache entry, "chat_db". */
class ChatDbKey : QueryBase() {

    override fun tableName(): String = "chat_db"

}
