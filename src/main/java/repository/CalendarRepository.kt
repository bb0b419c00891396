package repository

import result.Result

/**
 * Signs the user in to the company's server with a Google ID token; the result holds the
 * session id the server answers (null when it sends none).
 */
interface CalendarRepository {
    suspend fun login(token: String): Result<String?>
}
