package app.audio.convert

import app.audio.list.model.AudioItem
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack

/** Converts between the audio list's rows and the player's tracks (joined by the document url). */
object AudioConverter {

    fun toTrack(item: AudioItem): AudioTrack = AudioTrack(
        url = item.document.url.orEmpty(),
        title = item.name,
        imageUrl = item.image,
        downloadable = item.canDownload,
        stored = item.isDownloaded,
    )

    /** The row with the progress and the listened-to-the-end mark that the player keeps for [track]. */
    fun toItem(track: AudioTrack, item: AudioItem): AudioItem = item.copy(
        progress = if (track.totalDuration > 0) (track.currentPlaybackTime * 100_000 / track.totalDuration).toInt() else 0,
        isChecked = track.complete,
    )

    /** The rows of [items] in their order, each with what [tracks] hold for its url. */
    fun mergeTracks(tracks: List<AudioTrack>, items: List<AudioItem>): List<AudioItem> {
        val byUrl = tracks.associateBy { it.url }
        return items.map { item -> byUrl[item.document.url]?.let { toItem(it, item) } ?: item }
    }
}
