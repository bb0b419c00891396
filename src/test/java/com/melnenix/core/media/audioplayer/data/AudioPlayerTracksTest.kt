/*
 * Takes AudioTrackLocalSource and AudioTrackListSource from the app's Koin. The first test saves a
 * track, updates it and saves it again, then reads it back. The second test drives the playlist
 * with next, looping and reversing. It reads the chosen track from the `selectTrack` flow and its
 * place from `trackPosition`.
 */
package com.melnenix.core.media.audioplayer.data

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackListSource
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackLocalSource
import com.melnenix.core.media.audioplayer.domain.model.TrackPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import com.valtevel.brasarex.AppTestRunner

/** The audio player's tracks (the app's own store and playlist, from its Koin): stored progress survives a reload of the list, and the playlist moves. */
@RunWith(AppTestRunner::class)
class AudioPlayerTracksTest {
    @Test
    fun reloadingAListKeepsTheStoredProgressAndTakesTheNewTexts() = runBlocking(Dispatchers.IO) {
        val source = get<AudioTrackLocalSource>(AudioTrackLocalSource::class.java)
        source.saveAudioTrack(listOf(AudioTrack(url = "https://h/a.mp3", title = "Old", totalDuration = 60_000)))
        // Stores 30 s of progress on the 60 s track.
        source.updateAudioTrack(source.getAudioTrack("https://h/a.mp3")!!.copy(currentPlaybackTime = 30_000))

        // This second save has the same URL, a new title and no total duration.
        source.saveAudioTrack(listOf(AudioTrack(url = "https://h/a.mp3", title = "New")))

        // `first()` takes the flow's current list, and `single()` fails unless exactly one track
        // matches the URL.
        val stored = source.getAudioTracks(listOf("https://h/a.mp3")).first().single()
        assertEquals("New", stored.title)
        // The progress saved before the reload is kept.
        assertEquals(30_000L, stored.currentPlaybackTime)
        // The earlier total duration is kept even though the reload gave none.
        assertEquals(60_000L, stored.totalDuration)
    }

    @Test
    fun nextStopsAtTheEndUnlessLoopingAndReversingFlipsThePosition() = runBlocking {
        val playlist = get<AudioTrackListSource>(AudioTrackListSource::class.java)
        val urls = listOf("a", "b", "c")
        playlist.setUrls(urls)
        playlist.updateTracks(urls.map { AudioTrack(url = it) })
        // The playlist starts at b, the middle of a, b, c.
        playlist.initTrack("b")
        assertEquals("b", playlist.selectTrack.first()?.url)

        playlist.next(false)
        // The first next moves from b to c; the second finds no track after c and, without
        // looping, stays on c.
        playlist.next(false)
        assertEquals("c", playlist.selectTrack.first()?.url)
        assertEquals(TrackPosition.LAST, playlist.trackPosition.value)

        playlist.setLooping(true)
        // With looping on, next from c wraps around to a.
        playlist.next(false)
        assertEquals("a", playlist.selectTrack.first()?.url)

        // Reversed, the first track of the list is shown last.
        playlist.setReverse(true)
        // Reversing keeps the selected track a.
        assertEquals("a", playlist.selectTrack.first()?.url)
        // In the reversed order a is at the end, so its position becomes LAST.
        assertEquals(TrackPosition.LAST, playlist.trackPosition.value)
    }
}
