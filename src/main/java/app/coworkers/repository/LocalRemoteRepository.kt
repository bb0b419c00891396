/*
 * Answers CoworkerRepository's legal-text requests by passing type and locale to the local
 * contract and returning its result unchanged.
 */
package app.coworkers.repository

import app.coworkers.domain.CoworkerRepository

class LocalRemoteRepository(
   private val local: CoworkersRepositoryContract,
   private val remote: RemoteRepository,
): CoworkerRepository {
   override suspend fun fetchLegalText(type: String, locale: String): Any? {
      return local.fetchLegalText(type = type, locale = locale)
   }
}
