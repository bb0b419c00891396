package coworker2

import domain.ChatRepository
import app.coworkers2.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

/**
 * Lets non-suspending code use the suspending ChatRepository lookup; exceptions from the lookup
 * are rethrown to the caller.
 */
internal class CoworkerFetcher(
    private val getCoworkerById: ChatRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {
    // Blocks the calling thread until the coworker has been loaded on the IO dispatcher.
    fun fetchCoworker(userId: String, coworkerId: String): User? =
        runBlocking(ioDispatcher) { getCoworkerById(userId, coworkerId) }
}
