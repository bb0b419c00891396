package chatdata

import result.Result

/** The server side of the individual-chats switch (api/chat/individual_chats). */
interface RemoteChatRepository {
    suspend fun checkIndividualChat(): Result<Boolean>
}
