package coworker

import app.coworkers2.User

/**
 * Gives one coworker of a user's directory.
 */
interface CoworkerRepository {
    suspend fun getCoworker(userId: String, coworkerId: String): User?
}
