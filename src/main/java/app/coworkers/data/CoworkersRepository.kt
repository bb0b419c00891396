/*
 * Resolves one coworker for an owner from the DAO and returns it as a User.
 */
package app.coworkers.data

import app.coworkers.dao.CoworkersDao
import app.coworkers.mapping.toDto
import app.coworkers.repository.CoworkersRepositoryContract
import app.coworkers2.User

class CoworkersRepository(private val coworkersDao: CoworkersDao):CoworkersRepositoryContract {
    override suspend fun findCoworker(
        ownerId: String,
        id: String
    ): User? {
        // Null when the owner has no meta record or no user id matches; with duplicate ids the
        // first match wins.
        return coworkersDao.getMeta(ownerId)?.users?.firstOrNull{
            it.id==id
        }?.toDto()
    }
}
