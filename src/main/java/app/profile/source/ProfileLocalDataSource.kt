/*
 * Profiles stored per userId and requestedUserId pair; getProfile observes one as a Flow, while
 * writes and deletes suspend.
 */
package app.profile.source

import model.ProfileData
import kotlinx.coroutines.flow.Flow

/** The profiles stored on the device. */
interface ProfileLocalDataSource {
    fun getProfile(userId: String, requestedUserId: String): Flow<ProfileData?>
    suspend fun upsertProfile(userId: String, profile: ProfileData)
    suspend fun deleteProfile(userId: String)
    suspend fun deleteAllProfiles()
}
