package app.profile.entity

import androidx.room.Entity

/**
 * One stored profile: the profile [requestedUserId] as the signed-in [userId] saw it, its JSON
 * ([data]) and when it was stored.
 */
@Entity(primaryKeys = ["userId", "requestedUserId"])
data class ProfileDataEntity(
    val userId: String,
    val requestedUserId: String,
    val timestamp: Long,
    val data: String,
)
