package coworker2

import app.coworkers.repository.CoworkersRepositoryContract
import app.coworkers2.User
import coworker.CoworkerRepository

/**
 * The chat's coworker lookup over the coworkers cache: the signed-in user's stored coworker of
 * that id (the create-chat screen lists and picks only those), null when it is not stored.
 */
internal class CachedCoworkerRepository(
    private val cache: CoworkersRepositoryContract,
) : CoworkerRepository {
    override suspend fun getCoworker(userId: String, coworkerId: String): User? =
        cache.findCoworker(userId, coworkerId)
}
