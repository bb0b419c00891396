package usecases

/** Keeps the time a wall group was last seen for the wall metrics (SetGroupTimestampDefault; WallRequest calls it). */
interface SetGroupTimestamp {
    suspend operator fun invoke(groupId: Int, timestamp: Long)
}
