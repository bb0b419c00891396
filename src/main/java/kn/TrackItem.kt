package kn

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack

/**
 * The current track as the player shows it; [progress] is in thousandths of a percent (0..100000),
 * the unit that [PlayerAction.SeekTo] takes back.
 */
data class TrackItem(
    val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val audioUrl: String?,
    val isDownloadable: Boolean,
    val isDownloaded: Boolean,
    val progress: Int,
    val durationText: String,
    val currentTimeText: String,
)

fun AudioTrack.toTrackItem() = TrackItem(
    id = url,
    title = title,
    description = description,
    imageUrl = imageUrl,
    audioUrl = url,
    isDownloadable = downloadable,
    isDownloaded = stored,
    progress = if (totalDuration > 0) (currentPlaybackTime * 100_000 / totalDuration).toInt() else 0,
    durationText = formatTime(totalDuration),
    currentTimeText = formatTime(currentPlaybackTime),
)

/** mm:ss of a time in milliseconds, e.g. 125000 gives "02:05". */
private fun formatTime(millis: Long): String {
    val seconds = millis / 1000
    return "%02d:%02d".format(seconds / 60, seconds % 60)
}
