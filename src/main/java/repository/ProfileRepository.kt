/*
 * Splits profile access into a stored-profile Flow that may emit null, a one-shot server fetch,
 * and raw JSON read and write by user id.
 */
package repository

import kotlinx.coroutines.flow.Flow
import model.ProfileData
import result.Result

/** Profiles: stored ones, and fetching them from the server. */
interface ProfileRepository {
    fun getProfile(userId: String, requestedUserId: String): Flow<ProfileData?>
    suspend fun fetchProfile(userId: String, requestedUserId: String): Result<ProfileData?>
    suspend fun getProfileRaw(userId: String): Result<String>
    /**
     * Takes the raw response text and reports the outcome as a Boolean rather than a Result.
     */
    suspend fun updateProfile(userId: String, rawResponse: String): Boolean
    suspend fun syncMicrosoftProfileImage(): Result<String>
}
