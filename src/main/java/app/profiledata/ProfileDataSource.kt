/*
 * Room DAO over ProfileDataEntity rows matched by both userId and requestedUserId. getProfileData
 * is a Flow that can emit null when no row matches, upsert suspends, and the two deletes block
 * their calling thread.
 */
package app.profiledata

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.profile.entity.ProfileDataEntity
import kotlinx.coroutines.flow.Flow

/** Room access to the stored profiles (ProfileDatabase). */
@Dao
interface ProfileDataSource {
    @Query("SELECT * FROM ProfileDataEntity WHERE userId = :userId AND requestedUserId = :requestedUserId")
    fun getProfileData(userId: String, requestedUserId: String): Flow<ProfileDataEntity?>

    @Query("DELETE FROM ProfileDataEntity")
    fun deleteAll()

    @Upsert
    suspend fun upsert(profileData: ProfileDataEntity)

    /**
     * Removes every row of this userId, whatever its requestedUserId.
     */
    @Query("DELETE FROM ProfileDataEntity WHERE userId = :userId")
    fun deleteByUserId(userId: String)
}
