/*
 * Implements the individual-chat check by delegating directly to the remote chat repository and
 * returning its Result unchanged.
 */
package chat

import chatdomain.IndividualChatCheck
import chatdata.RemoteChatRepository
import result.Result

class RemoteChatCheck(
    private val repository: RemoteChatRepository
) : IndividualChatCheck {
    override suspend fun invoke(): Result<Boolean> {
        return repository.checkIndividualChat()
    }
}
