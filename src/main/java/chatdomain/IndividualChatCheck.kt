package chatdomain

import result.Result

/** Whether the user may hold individual (one-to-one) chats, as the server says. */
interface IndividualChatCheck {
    suspend operator fun invoke(): Result<Boolean>
}
