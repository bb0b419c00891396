package app.chats.datasource

import result.Result

/** Where the user's individual chats come from; the result says whether more chats remain. */
interface IndividualChatsDataSource {
    suspend fun fetchIndividualChats(): Result<Boolean>
}
