package chat

import chatdomain.IndividualChatCheck
import chatdata.RemoteChatRepository
import common.Result
import common.UseCaseError

class RemoteChatCheck(
    private val repository: RemoteChatRepository
) : IndividualChatCheck {
    /**
     * Returns the repository result unchanged, errors included.
     */
    override suspend fun invoke(): Result<Boolean, UseCaseError> {
        return repository.checkIndividualChat()
    }
}
