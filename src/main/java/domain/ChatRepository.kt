package domain

import app.coworkers2.User

/**
 * Finds the coworker that a chat is started with: invoke(userId, coworkerId).
 */
interface ChatRepository {
    suspend operator fun invoke(userId: String, coworkerId: String): User?
}
