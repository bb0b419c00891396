package usecase

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import app.schedule.AppUsageScore
import model.ProfileData
import result.Result

/** Stops the periodic profile sync. */
interface CancelSyncProfileAction {
    suspend operator fun invoke()
}

/** Fetches a profile (the signed-in user's when [requestedUserId] is null) from the server and stores it. */
interface FetchProfileUseCase {
    suspend operator fun invoke(requestedUserId: String?): Result<ProfileData?>
}

/** The stored profile (the signed-in user's when [requestedUserId] is null), updated as it changes. */
interface GetProfileUseCase {
    suspend operator fun invoke(requestedUserId: String?): Flow<ProfileData?>
}

/** Schedules the periodic sync of a profile every [duration]. */
interface GetScoreProfileUseCase {
    suspend operator fun invoke(userId: String?): Flow<AppUsageScore>
}

interface SyncProfileUseCase {
    suspend operator fun invoke(requestedUserId: String?, duration: Duration)
}

/** The Microsoft access token of the signed-in user, or null. */
interface ObtainMicrosoftTokenUseCase {
    suspend operator fun invoke(): String?
}

/** Asks the server to take the user's Microsoft picture; gives the new image URL, or null. */
interface SyncMicrosoftProfileImageUseCase {
    suspend operator fun invoke(): String?
}

/** The signed-in user's profile as the server's raw JSON, or null. */
interface SyncProfileLegacyUseCase {
    suspend operator fun invoke(): String?
}

/** Stores a profile given as the server's raw JSON; false when it can't be read. */
interface UpdateProfileUseCase {
    suspend operator fun invoke(userId: String, rawResponse: String): Boolean
}
