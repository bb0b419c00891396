package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the audio player's local track table: the track's remote [url] (the key), its local
 * [uri] once [stored], its texts, and the playback progress kept between runs.
 */
@Entity
data class AudioTrackEntity(
    @PrimaryKey val url: String,
    val uri: String,
    val title: String,
    val description: String?,
    val image: String?,
    val totalTime: Long,
    val currentTime: Long,
    val heard: Boolean,
    val downloadable: Boolean,
    val stored: Boolean,
)
