package app.coworkers.repository

import app.coworkers2.User

/**
 * Looks coworkers up in the local cache ([app.coworkers.data.CoworkersRepository]).
 */
interface CoworkersRepositoryContract {
    suspend fun findCoworker(ownerId: String, id: String): User?
}
