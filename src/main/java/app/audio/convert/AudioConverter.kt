package app.audio.convert

import app.media.AudioItem
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack

/** Turns the list's audio items into the player's tracks (keyed by the document's URL) and back. */
object AudioConverter {

    fun toTrack(item: AudioItem): AudioTrack = AudioTrack(
        url = item.document.url,
        title = item.name,
        imageUrl = item.image,
        downloadable = item.canDownload,
        stored = item.isDownloaded,
    )

    /** The item with the track's playback progress and stored flag. */
    fun toItem(track: AudioTrack, item: AudioItem): AudioItem = item.copy(
        isDownloaded = track.stored,
        progress = if (track.totalDuration > 0) (track.currentPlaybackTime * 100_000 / track.totalDuration).toInt() else 0,
    )

    /** The items in their own order, each joined with the track of its URL where there is one. */
    fun mergeTracks(tracks: List<AudioTrack>, items: List<AudioItem>): List<AudioItem> = items.map { item ->
        tracks.firstOrNull { it.url == item.document.url }?.let { toItem(it, item) } ?: item
    }
}
