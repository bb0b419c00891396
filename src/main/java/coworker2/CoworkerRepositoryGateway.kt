/*
 * Adapts CoworkerRepository to ChatRepository: invoking the gateway forwards userId and coworkerId
 * to getCoworker and returns its possibly null User unchanged.
 */
package coworker2

import domain.ChatRepository
import app.coworkers2.User
import coworker.CoworkerRepository

internal class CoworkerRepositoryGateway(
    private val repository: CoworkerRepository,
) : ChatRepository {
    override suspend operator fun invoke(userId: String, coworkerId: String): User? {
        return repository.getCoworker(userId, coworkerId)
    }
}
