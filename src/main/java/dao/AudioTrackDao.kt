package dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import entity.AudioTrackEntity
import kotlinx.coroutines.flow.Flow

/** The audio player's local track table. */
@Dao
interface AudioTrackDao {
    @Upsert
    suspend fun upsert(entity: AudioTrackEntity)

    @Upsert
    suspend fun upsertAll(list: List<AudioTrackEntity>)

    @Query("UPDATE AudioTrackEntity SET uri = :uri, stored = :stored WHERE url = :url")
    fun updateUriAndStored(url: String, uri: String, stored: Boolean)

    /** The track whose remote url or local uri is [url], or null. */
    @Query("SELECT * FROM AudioTrackEntity WHERE url = :url OR uri = :url LIMIT 1")
    suspend fun getAudioTrack(url: String): AudioTrackEntity?

    @Query("SELECT * FROM AudioTrackEntity WHERE url IN (:urls)")
    fun getAudioTracks(urls: List<String>): Flow<List<AudioTrackEntity>>
}
