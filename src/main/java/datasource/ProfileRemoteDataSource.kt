package datasource

import model.ProfileData
import result.Result

/** The company's server's profile routes (api/profile, api/get_office_image_user). */
interface ProfileRemoteDataSource {
    suspend fun fetchProfile(userId: String): Result<ProfileData>
    suspend fun fetchProfileLegacy(userId: String): Result<String>
    suspend fun syncMicrosoftProfileImage(): Result<String>
}
