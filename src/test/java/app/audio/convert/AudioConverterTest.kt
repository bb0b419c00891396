/*
 * Checks the conversion between audio list rows and the player's stored tracks. mergeTracks
 * matches each row to a stored track by its document's url and keeps the rows' order. toItem
 * derives a row's progress from a track, and toTrack builds a track from a row.
 */
package app.audio.convert

import app.audio.list.model.AudioItem
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.valtevel.brasarex.beans.Document
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** How the audio list's rows and the player's stored tracks meet (by the document's url). */
class AudioConverterTest {

    /**
     * Builds a list row whose document carries url, so each test picks which stored track the row
     * matches; the id also fills the date and the name.
     */
    private fun row(id: String, url: String, downloaded: Boolean = false) = AudioItem(
        id = id, date = "2026-01-0$id", image = null, name = "Episode $id", videoTime = "01:15",
        isFavourite = false, isDownloaded = downloaded, canDownload = true, canSend = true,
        canSendByEmail = true, canEdit = false, isActive = false,
        document = Document().apply { setUrl(url) },
    )

    @Test
    fun rowsTakeThePlayersProgressAndListenedMarkByUrlKeepingTheirOrder() {
        val first = row("1", "https://host/a.mp3")
        val second = row("2", "https://host/b.mp3")
        val unknown = row("3", "https://host/c.mp3")
        val stored = listOf(
            AudioTrack(url = "https://host/b.mp3", totalDuration = 200_000, currentPlaybackTime = 200_000, complete = true),
            AudioTrack(url = "https://host/a.mp3", totalDuration = 80_000, currentPlaybackTime = 20_000),
        )

        val merged = AudioConverter.mergeTracks(stored, listOf(first, second, unknown))

        assertEquals(listOf("1", "2", "3"), merged.map { it.id })
        // Progress is expected on a scale of 100_000: 20_000 played of 80_000 gives 25_000.
        assertEquals(25_000, merged[0].progress)
        assertFalse(merged[0].isChecked)
        assertEquals(100_000, merged[1].progress)
        assertTrue(merged[1].isChecked)
        // A row with no stored track for its url comes back as the very same instance.
        assertSame(unknown, merged[2])
    }

    @Test
    fun aTrackWithNoDurationYetShowsNoProgressAndARowBecomesThePlayersTrack() {
        val item = row("1", "https://host/a.mp3", downloaded = true)

        // A track given only a playback time and no duration is expected to give progress 0.
        assertEquals(0, AudioConverter.toItem(AudioTrack(url = "https://host/a.mp3", currentPlaybackTime = 5_000), item).progress)

        val track = AudioConverter.toTrack(item)
        assertEquals("https://host/a.mp3", track.url)
        assertEquals("Episode 1", track.title)
        assertTrue(track.downloadable)
        assertTrue(track.stored)
    }
}
